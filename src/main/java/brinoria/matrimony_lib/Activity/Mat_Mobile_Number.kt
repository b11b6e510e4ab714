package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Tables
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Sign-in by mobile number. The number is sent with the "login" action; LaunchHomeCallback reads
 * the reply, stores the user and the profile the server returns, and hands over to Mat_Mobile_Otp
 * through otp_verify. The companion holds what that callback reaches.
 */
class Mat_Mobile_Number : AppCompatActivity() {
    lateinit var edt_phone: TextInputEditText
    var close_act: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_mobile_screen_constrain)
        // The companion functions run from LaunchHomeCallback and reach this screen through
        // mobile_activity. They throw if no sign-in screen was ever created.
        mobile_activity = this
        sp = Mat_SharedPreference()
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        // The tables must exist before the callback writes the user and partner rows into
        // mydatabase.
        Mat_Tables.create(this, mydatabase!!)
        // This is forwarded unchanged to Mat_Mobile_Otp by otp_verify.
        close_act = intent.getStringExtra("close_act")

        edt_phone = findViewById(R.id.editTextPhone)
        // The true-caller sign-in is not offered; the number is always typed and checked by OTP.
        findViewById<LinearLayout>(R.id.line_true_call).visibility = View.GONE
        next = findViewById<TextView>(R.id.buttonContinue)
        next.setOnClickListener {
            val number = edt_phone.text.toString().trim()
            // The trimmed number must be exactly 10 digits. "+91..." or a number with spaces
            // inside is rejected. Char.isDigit accepts digits of any script, not only 0-9.
            if (number.length != 10 || !number.all { it.isDigit() }) {
                Toasty.normal(this, R.string.mobile_valid, Toast.LENGTH_SHORT).show()
            } else if (!Mat_Utils.isNetworkAvailable(this)) {
                Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else {
                send_number(number)
            }
        }
    }

    /**
     * The same "login" request Mat_Mobile_Otp sends for a new code. next stays unclickable until
     * LaunchHomeCallback answers.
     */
    private fun send_number(number: String) {
        next.isClickable = false
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val hashMap = HashMap<String, String>()
        hashMap["action"] = "login"
        hashMap["mobile1"] = number
        // In Kotlin, "" + null gives the text "null". With no token stored, fcm_id is sent as
        // "null".
        hashMap["fcm_id"] = "" + sp!!.getString(this, "token")
        hashMap["from_true_caller"] = "0"
        hashMap["from_exotel"] = "0"
        hashMap["country_code"] = ""
        hashMap["true_caller_signature"] = ""
        val api_interface = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api_interface.getMobile_Number(
            16, Mat_Utils.lang_code, sp!!.getString(this, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this), sp!!.getString(this, "ref_name"),
            sp!!.getString(this, "android_id"), hashMap
        ).enqueue(LaunchHomeCallback(number, "0", "0"))
    }

    override fun onResume() {
        super.onResume()
        Mat_Utils.Fire_base_Analatics(FirebaseAnalytics.getInstance(this), "Mobile Number Screen")
    }

    companion object {
        /**
         * This is lateinit in the companion so the callback can make the button clickable again.
         * Touching it before any onCreate throws.
         */
        lateinit var next: View
        var sp: Mat_SharedPreference? = null
        var mobile_activity: Activity? = null
        var mydatabase: SQLiteDatabase? = null

        /**
         * A deleted or inactive account: the server's message, with a button that calls customer
         * care.
         */
        fun dia_log(msg: String, customer_care: String) {
            // mobile_activity must be set, or this throws. The dialog is attached to the last
            // sign-in screen created.
            val context = mobile_activity!!
            val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
            dialog.setContentView(R.layout.mat_in_active)
            val message = dialog.findViewById<TextView>(R.id.message)
            val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
            val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
            val note_title = dialog.findViewById<TextView>(R.id.note_title)
            note_title.text = context.resources.getString(R.string.alert)
            message.text = msg
            buttonContinue.setText(R.string.call_help)
            buttonedit_one.setText(R.string.close)
            buttonContinue.setOnClickListener {
                dialog.dismiss()
                Mat_Utils.call_number(customer_care, context)
            }
            buttonedit_one.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        /**
         * Opens the OTP screen for the code the server sent. profile is "new_profile",
         * "exist_profile" or "incomplete"; Mat_Mobile_Otp decides from it where to go after the
         * code is verified.
         */
        fun otp_verify(profile: String, otp: String, number: String, truecall: String, exotel: String) {
            // The cast throws unless mobile_activity is a Mat_Mobile_Number. The truecall and
            // exotel values are not put into the intent.
            val activity = mobile_activity!! as Mat_Mobile_Number
            val intent = Intent(activity, Mat_Mobile_Otp::class.java)
            intent.putExtra("otp", otp)
            intent.putExtra("number", number)
            intent.putExtra("profile", profile)
            intent.putExtra("close_act", activity.close_act)
            activity.startActivity(intent)
        }

        /**
         * Writes the user's partner preferences row with every choice open, as the partner
         * preference screen's reset does: it updates the user's row when one exists and inserts it
         * otherwise.
         */
        fun partner_data_insert(tablename: String) {
            val context = mobile_activity!!
            // With no user_id stored, this becomes the text "null" and is used as the row ID.
            val user_id = "" + sp!!.getString(context, "user_id")
            val cv = ContentValues()
            cv.put("marital_status_name", context.resources.getString(R.string.does_not_matter))
            cv.put("marital_status_id", "")
            cv.put("having_dosham_name", context.resources.getString(R.string.does_not_matter))
            cv.put("having_dosham_id", "")
            cv.put("qualification_grouping_name", context.resources.getString(R.string.any))
            cv.put("qualification_grouping_id", "")
            cv.put("employed_in_name", context.resources.getString(R.string.any))
            cv.put("employed_in_id", "")
            cv.put("country_name", "Any")
            cv.put("country_id", "")
            cv.put("state_name", "Any")
            cv.put("state_id", "")
            cv.put("district_name", "Any")
            cv.put("district_id", "")
            cv.put("dosham_name", "Any")
            cv.put("dosham_id", "")
            // use closes the cursor even if the update or insert throws. Only the row count of the
            // query is looked at.
            mydatabase!!.rawQuery("select * from $tablename where ID=?", arrayOf(user_id)).use { c ->
                if (c.count != 0) {
                    // The update leaves count as it was, so only a newly inserted row starts from
                    // "0".
                    mydatabase!!.update(tablename, cv, "ID=?", arrayOf(user_id))
                } else {
                    cv.put("ID", user_id)
                    // no partner filter set yet: the home screen posts this count with its tabs request
                    cv.put("count", "0")
                    mydatabase!!.insert(tablename, null, cv)
                }
            }
        }
    }
}
