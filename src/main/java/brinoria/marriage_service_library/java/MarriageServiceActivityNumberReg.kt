/*
 * Runs a two-step sign-in in which both steps go through send(). The send card posts action
 * send_otp with the trimmed mobile number, and a reply status of "OTP Sent" reveals the OTP row.
 * The verify card then posts check_otp with the mobile field read again and the code typed in.
 * send() branches on the status of the first element in the reply. A registered number stores
 * user_reg_status and user_reg_id in the library preferences, which MarriageServiceActivityUserReg
 * later reads back as user_reg_id.
 */
package brinoria.marriage_service_library.java

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserReg
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * Sign-in of a service provider by mobile number and the OTP the server sends to it. A number that
 * already has a profile is registered at once (user_reg_status, user_reg_id); a new number goes
 * on to MarriageServiceActivityUserReg.
 */
class MarriageServiceActivityNumberReg : AppCompatActivity() {
    /**
     * The three lateinit views are assigned in onCreate before any click listener can fire, so the
     * listeners and callbacks can use them directly.
     */
    lateinit var editTextMobile: EditText
    lateinit var editTextOtp: EditText
    lateinit var layout_otp: LinearLayout
    /**
     * Built once in onCreate from the shared Retrofit client and reused for both the send_otp and
     * check_otp requests.
     */
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null
    var sharedPreference = MarriageServiceSharedPreference()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_number_reg)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("பதிவு செய்ய")
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)
        editTextMobile = findViewById(R.id.editTextMobile)
        editTextOtp = findViewById(R.id.editTextOtp)
        layout_otp = findViewById(R.id.layout_otp)
        val card_send = findViewById<CardView>(R.id.card_send)
        val card_verify = findViewById<CardView>(R.id.card_verify)
        card_send.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_verify.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_send.setOnClickListener {
            // The check counts characters only after trimming. For example, " 9876543210 " passes
            // as 10 characters, while a number typed with a space in the middle becomes 11
            // characters and is rejected.
            if (editTextMobile.text.toString().trim().length != 10) {
                MarriageServiceUtils.toast_center(this, "சரியான கைபேசி எண்ணை உள்ளிடவும்")
            } else if (MarriageServiceUtils.isNetworkAvailable(this)) {
                // The map becomes the form fields of the POST; the server tells the two requests
                // apart by "action".
                val map = HashMap<String, String>()
                map["action"] = "send_otp"
                map["mobile"] = editTextMobile.text.toString().trim()
                send(map)
            } else {
                MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        card_verify.setOnClickListener {
            // The OTP must be exactly 4 characters after trimming. The mobile number is taken from
            // the field again here rather than kept from the send step, so editing it in between
            // sends the new number.
            if (editTextOtp.text.toString().trim().length != 4) {
                MarriageServiceUtils.toast_center(this, "OTP ஐ உள்ளிடவும்")
            } else if (MarriageServiceUtils.isNetworkAvailable(this)) {
                val map = HashMap<String, String>()
                map["action"] = "check_otp"
                map["mobile"] = editTextMobile.text.toString().trim()
                map["otp"] = editTextOtp.text.toString().trim()
                send(map)
            } else {
                MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
    }

    private fun send(map: HashMap<String, String>) {
        // The dialog is held in MarriageServiceUtils.mProgress, which both callbacks dismiss with
        // a non-null assertion, so it has to be shown before the request is enqueued.
        MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        println("== map : $map")
        // enqueue runs the request off the main thread. The shared client posts the callbacks to
        // the main looper, so they can touch the views directly.
        marriageServiceRetrofitApiInterFace?.getUserReg(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetUserReg>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetUserReg>>, t: Throwable) {
                call.cancel()
                MarriageServiceUtils.mProgress!!.dismiss()
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityNumberReg, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetUserReg>>, response: Response<ArrayList<MarriageServiceGetUserReg>>) {
                MarriageServiceUtils.mProgress!!.dismiss()
                // A non-2xx reply, a null body and an empty array all end at the same generic
                // toast, which also keeps the [0] below from failing.
                if (!response.isSuccessful || response.body().isNullOrEmpty()) {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityNumberReg, "Something went wrong")
                    return
                }
                // Only the first element of the returned array is looked at.
                val result = response.body()!![0]
                // Statuses are matched as exact strings. Any other text, such as a wrong-OTP
                // message, is shown to the user as it stands.
                when (result.status) {
                    "OTP Sent" -> layout_otp.visibility = View.VISIBLE
                    "User Registered Successfully" -> {
                        // These are the same two keys that MarriageServiceActivityUserReg writes
                        // after a successful registration or update.
                        sharedPreference.putString(this@MarriageServiceActivityNumberReg, "user_reg_status", result.status)
                        sharedPreference.putString(this@MarriageServiceActivityNumberReg, "user_reg_id", result.userid)
                        finish()
                    }
                    "New User" -> {
                        // The number travels to the registration screen as an extra. map always
                        // holds "mobile" for both actions, so the "" + prefix yields the number
                        // itself and never "null".
                        val intent = Intent(this@MarriageServiceActivityNumberReg, MarriageServiceActivityUserReg::class.java)
                        intent.putExtra("from", "reg")
                        intent.putExtra("mobile", "" + map["mobile"])
                        startActivity(intent)
                        // finish() removes this screen from the back stack, so Back from the
                        // registration screen does not return to the OTP form.
                        finish()
                    }
                    else -> MarriageServiceUtils.toast_center(this@MarriageServiceActivityNumberReg, "" + result.status)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as Back, and the item is still passed to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
