/*
 * Lets the user report a profile. It loads report reasons from the server as radio buttons, checks
 * that a profile ID, a picked reason and a written reason are all present, then posts the report.
 * first_download runs once from onCreate and fills mRgAllButtons with buttons whose view IDs are
 * the server's option IDs. The Send button reads the checked ID back and passes it to
 * delete_account, which sends it with the reason text and the reported ID, then closes the screen
 * on success. The screen can also dial a customer care number or open an email app for feedback.
 */
package brinoria.matrimony_lib.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics

import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Option
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Network.Mat_ServerInstance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Report_Profile : AppCompatActivity(), View.OnClickListener
{

    lateinit var main_about: LinearLayout
    // Holds the written reason. Its length drives the count_c label, and its trimmed text is sent
    // as report_reason.
    lateinit var mEtNumOfRadioBtns: EditText
    lateinit var mRgAllButtons: RadioGroup
    lateinit var del: TextView
    lateinit var feed_tit: TextView
    lateinit var sp: Mat_SharedPreference
    lateinit var memb_name: TextView
    lateinit var img_delete: ImageView
    lateinit var count_c: TextView
    // Comes from the "pro_id" extra and is shown read-only in mat_id_one. When it is empty, the
    // user types the ID into mat_id instead.
    lateinit var pro_id: String
    lateinit var customer_care: TextView
    lateinit var call_us: LinearLayout
    lateinit var feedback_us: LinearLayout
    var email_feedback = "feedback@support.example"

    lateinit var edit_card: CardView
    lateinit var mat_id: EditText
    lateinit var mat_id_one: TextView
    // Comes from the "id" extra. When it is not empty, it is sent as reportid in place of anything
    // typed into mat_id.
    lateinit var re_id: String


    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of this window, and hides its content
        // in the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_report)

        sp = Mat_SharedPreference()

        mat_id = findViewById(R.id.mat_id)
        mat_id_one = findViewById(R.id.mat_id_one)

        mEtNumOfRadioBtns = findViewById(R.id.about_your_self)
        mEtNumOfRadioBtns.setHint(R.string.write_reason_one)
        main_about = findViewById(R.id.line_feedback)
        main_about.visibility = View.VISIBLE
        mRgAllButtons = findViewById(R.id.radiogroup)
        del = findViewById(R.id.buttonContinue)
        feed_tit = findViewById(R.id.feed_tit)

        memb_name = findViewById(R.id.member_name)
        img_delete = findViewById(R.id.img_delete)
        count_c = findViewById(R.id.count)
        edit_card = findViewById(R.id.edit_card)

        call_us = findViewById(R.id.call_us)
        customer_care = findViewById(R.id.custome_number)
        feedback_us = findViewById(R.id.feedback_us)

        edit_card.visibility = View.GONE
        del.setText(R.string.send_one)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.report_profile)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        // The request is asynchronous, so the reason buttons appear only when the response
        // arrives. Until then, nothing in the radio group can be checked.
        first_download()

        val intent = intent
        re_id = intent.getStringExtra("id").toString()
        pro_id = intent.getStringExtra("pro_id").toString()

        memb_name.setText(R.string.pick_reason)
        feed_tit.setText(R.string.del_three)


        mat_id_one.text = pro_id

        // Exactly one of the two ID views is shown. A passed-in ID gets a fixed label, and an
        // empty one gets an editable field.
        if (pro_id != "") {
            mat_id.visibility = View.GONE
            mat_id_one.visibility = View.VISIBLE
        } else {
            mat_id.visibility = View.VISIBLE
            mat_id_one.visibility = View.GONE
        }
        var customerCare = Mat_Match_List_New.get_fragments[0].customerCare!!

        // The customer care value is a comma-separated list, and only its first entry is
        // displayed. For example, "111,222" shows "111".
        val ss: Array<String> = customerCare.split("\\,".toRegex()).toTypedArray()
        customer_care.text = ss[0]


        del.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(this@Mat_Report_Profile)) {
                // Each ID text is reduced to digits and uppercase letters, and the check passes if
                // either result is non-empty. Because mat_id_one holds pro_id, a passed-in ID
                // satisfies the check even while mat_id is hidden and blank. For example, "ab-12"
                // reduces to "12" and passes, while "abc" reduces to "" and fails.
                if("[^0-9A-Z]".toRegex().replace(mat_id.text.toString(),"").trim() != "" || "[^0-9A-Z]".toRegex().replace(mat_id_one.text.toString(),"").trim() != "") {
                    // Each option button was given the server's option ID as its view ID, so this
                    // value is that option ID. The value -1 means no button is checked.
                    val rbId = mRgAllButtons.checkedRadioButtonId
                    if (rbId == -1) {
                        Toasty.normal(
                            this@Mat_Report_Profile,
                            "Select any reason"
                        ).show()
                    } else {
                        // The reason text is required as well as the radio choice. Whitespace
                        // alone counts as empty.
                        if (mEtNumOfRadioBtns.text.toString().trim() != "") {
                            delete_account(rbId)
                        } else {
                            Toasty.normal(this@Mat_Report_Profile, "Write your reason").show()
                        }
                    }
                }else{
                    Toasty.normal(
                        this@Mat_Report_Profile,
                        "Enter the Correct Profile ID"
                    ).show()
                }
            } else {
                Toasty.normal(this@Mat_Report_Profile, "Check Internet Connection").show()
            }
        }

        mEtNumOfRadioBtns.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

                count_c.text = "" + count + "/" + "250"
            }

            override fun afterTextChanged(s: Editable) {
                var s_lenth = s.toString().length
                // This runs after onTextChanged for the same edit, so the label ends on the full
                // text length. For example, typing a fifth character shows "5/250".
                count_c.text = "$s_lenth/250"
            }
        })



        call_us.setOnClickListener {
            var customerCare = Mat_Match_List_New.get_fragments[0].customerCare!!

            val ss: Array<String> = customerCare.split("\\,".toRegex()).toTypedArray()
            // With two or more numbers, the user picks one from a dialog. With a single number,
            // the dialer opens directly.
            if (ss.size > 1) {
                val builder = AlertDialog.Builder(this@Mat_Report_Profile)
                builder.setTitle(R.string.choose_number)
                    .setItems(ss) { dialog, which ->
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still presses call, so no call permission is needed.
                        callIntent.data = Uri.parse("tel:" + ss[which])
                        startActivity(callIntent)
                    }
                // Create the AlertDialog
                val dialog = builder.create()
                dialog.show()
            } else {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + ss[0])
                startActivity(callIntent)
            }

        }

        feedback_us.setOnClickListener {
            val to = "" + email_feedback
            val subject = ""
            val message = ""
            // ACTION_SENDTO with a mailto URI is matched only by email apps. The subject and body
            // are left blank for the user to fill.
            val email = Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", to, null)
            )

            email.putExtra(Intent.EXTRA_SUBJECT, subject)
            email.putExtra(Intent.EXTRA_TEXT, message)

            // If starting the chooser throws, a plain ACTION_SEND with type message/rfc822 is
            // tried instead.
            try {
                startActivity(Intent.createChooser(email, "Choose an Email client :"))
            } catch (e: Exception) {
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_EMAIL, "feedback@support.example")
                i.putExtra(Intent.EXTRA_SUBJECT, "")
                i.putExtra(Intent.EXTRA_TEXT, "")
                i.type = "message/rfc822"
                startActivity(
                    Intent.createChooser(
                        i,
                        "Choose an Email client :"
                    )
                )
            }


        }

    }

    // Fetches the report options with action get_report_options and turns each one into a radio
    // button. The progress dialog shown at the start is dismissed in both the success and the
    // failure callback.
    private fun first_download()
    {
        Mat_Utils.showProgressDialog(this@Mat_Report_Profile, resources.getString(R.string.loading), false)

        val retrofit = Mat_ServerInstance.getServerInstance()!!
        val apiService = retrofit.create(Get_Details_Api::class.java)

        val hashMap: HashMap<String, String> = HashMap()
        hashMap["action"] = "get_report_options"

        val encode = Mat_Utils.getOtherAppContentFromMetaData(this@Mat_Report_Profile)

        apiService.getProfiles(
            16,
            Mat_Utils.lang_code,
            sp.getString(this@Mat_Report_Profile, "v_code"),
            encode, hashMap
        ).enqueue(object : Callback<List<Mat_Delete_Report_Option>> {
            override fun onResponse(
                call: Call<List<Mat_Delete_Report_Option>>,
                response: Response<List<Mat_Delete_Report_Option>>
            ) {
                Mat_Utils.progressDismiss()
                var checkBox: RadioButton
                val res = response.body()
                // A null body loops zero times, so no buttons are added and no message is shown.
                for (i in 0 until (res?.size ?: 0)) {
                    checkBox = RadioButton(this@Mat_Report_Profile)
                    // An option with a null id throws here, because of the non-null assertion. The
                    // assigned id is what checkedRadioButtonId later returns.
                    checkBox.id = res!![i].id!!
                    checkBox.text = res[i].options
                    checkBox.setOnClickListener(this@Mat_Report_Profile)
                    mRgAllButtons.addView(checkBox)
                }

            }

            override fun onFailure(call: Call<List<Mat_Delete_Report_Option>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                Toast.makeText(this@Mat_Report_Profile, R.string.some_think, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    override fun onClick(v: View)
    {

    }

    // Sends the report_user request. It expects the Send button's checks to have passed already
    // and receives the checked option ID as del_id.
    private fun delete_account(del_id: Int)
    {
        Mat_Utils.showProgressDialog(
            this@Mat_Report_Profile,
            resources.getString(R.string.loading),
            false
        )

        val retrofit = Mat_ServerInstance.getServerInstance()!!
        val apiService = retrofit.create(Get_Details_Api::class.java)

        val hashMap: HashMap<String, String> = HashMap()

        hashMap["action"] = "report_user"
        // rmid carries the chosen option ID, and report_reason carries the trimmed text.
        hashMap["rmid"] = "" + del_id
        hashMap["report_reason"] = "" + mEtNumOfRadioBtns.text.toString().trim { it <= ' ' }
        // user_id is read from shared preferences, as v_code is for the request header arguments.
        hashMap["user_id"] = "" + sp.getString(this@Mat_Report_Profile,"user_id")

        // A passed-in ID takes priority. Otherwise only the digits typed into mat_id are kept; for
        // example, "M 12a" is sent as "12".
        if (re_id != "")
        {
            hashMap["reportid"] = "" + re_id
        } else
        {

            hashMap["reportid"] =
                "" + "[^0-9]".toRegex().replace(mat_id.text!!,"")
        }

        apiService.getVerify(
            16,
            Mat_Utils.lang_code,
            sp.getString(this@Mat_Report_Profile, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this@Mat_Report_Profile), hashMap
        ).enqueue(object : Callback<List<Mat_Delete_Report_Verify>> {
            override fun onResponse(
                call: Call<List<Mat_Delete_Report_Verify>>,
                response: Response<List<Mat_Delete_Report_Verify>>
            ) {
                Mat_Utils.progressDismiss()
                // Success is judged only from the first element's status, and the screen closes
                // after a successful report. A missing body or an empty list shows an error.
                val first = response.body()?.firstOrNull()
                // On success the form is cleared before finish() closes the screen.
                if (first != null && first.status == "success") {
                    Toasty.normal(this@Mat_Report_Profile, R.string.report_success).show()
                    mEtNumOfRadioBtns.setText("")
                    mRgAllButtons.clearCheck()
                    finish()
                } else
                    Toasty.normal(
                        this@Mat_Report_Profile,
                        first?.message ?: resources.getString(R.string.some_think)
                    ).show()
            }


            // A network or parsing failure dismisses the progress dialog and shows a generic
            // error. The form keeps its contents, so the user can press Send again.
            override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                Toast.makeText(this@Mat_Report_Profile, R.string.some_think, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    // Logs the screen view every time the activity returns to the foreground, including after
    // coming back from the dialer or the email app.
    override fun onResume() {
        super.onResume()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Mat_Utils.Fire_base_Analatics(mFirebaseAnalytics,"Report Profile Screen")
    }

}
