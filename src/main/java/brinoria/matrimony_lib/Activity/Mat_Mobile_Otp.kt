/*
 * Runs the OTP step of mobile number verification. It reads the expected code, phone number,
 * profile kind and close flag from the launching intent, shows a 90-second countdown on the resend
 * label, and posts the entered code to the OTP_Verification action. The code is either typed or
 * filled in by an SMS Retriever broadcast, which also calls sms_verify itself. A success reply
 * stores the verified state and number in shared preferences, may schedule reminder alarms
 * depending on the profile kind, and moves on through go_to. send_number asks for a fresh code and
 * restarts the countdown. The SMS receiver is built in onCreate, registered in onResume and
 * released after a retrieved SMS or in onDestroy.
 */
package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ParseException
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.util.HashMap

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Mobile_Number
import brinoria.matrimony_lib.Model.Mat_Verify_Email
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver
import brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Mobile_Otp : AppCompatActivity() {
    /**
     * Phone number from the intent; it is shown formatted, stored on success and resent by
     * send_number, and onCreate dereferences it with !!.
     */
    var number: String? = null
    var profile: String? = null
    /**
     * Expected code from the intent or from the resend response; here only its length is used, to
     * decide when to hide the keyboard, and send_number clears it until a new one arrives.
     */
    var otp_num: String? = null
    var sp = Mat_SharedPreference()
    /**
     * Seconds shown on the resend label, shared by every countdown timer; send_number puts it back
     * to 90 before starting a new timer.
     */
    var counter = 90
    /**
     * Forwarded to the next screen by go_to; the value "1" also makes the back key open the main
     * activity.
     */
    var close_act: String? = null
    /**
     * Serves as both the countdown display and the resend button; its click handler acts only once
     * the countdown has replaced the number with a resend label.
     */
    lateinit var resend: TextView
    /**
     * Created by sms_auto and registered in onResume; set to null after unregistering so it is
     * never unregistered a second time.
     */
    var smsbroadcastreceiver: BroadcastReceiver? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen capture of the OTP screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_mobile_otp)
        val text = findViewById<TextView>(R.id.txt)
        val intent = intent
        edt_otp = findViewById(R.id.edt_otp)
        otp_num = intent.getStringExtra("otp")
        number = intent.getStringExtra("number")
        profile = intent.getStringExtra("profile")
        close_act = intent.getStringExtra("close_act")
        // Example: number "9876543210" is shown as "98765 43210 " between the two message strings.
        text.setText(getResources().getString(R.string.otp_msg) + " " + formatNumbersAsCode(number!!)+getResources().getString(R.string.otp_msg_one))
        resend = findViewById(R.id.resend)
        // Ticks about once a second for 90 s: each tick shows counter and then decrements it, so
        // the label reads 90, 89, and so on, until onFinish swaps in the resend text.
        object : CountDownTimer(90000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                resend.text = counter.toString()
                counter--
            }

            override fun onFinish() {
                resend.setText(R.string.otp_resend)
            }
        }.start()

        edt_otp!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Hides the keyboard as soon as the typed length equals the expected code's
                // length, e.g. on the sixth character for a six-digit code.
                if (s.length == otp_num!!.length) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edt_otp!!.windowToken, 0)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        val activity: Activity = this
        resend!!.setOnClickListener {
            if (!Mat_Utils.isNetworkAvailable(activity)) {
                Toasty.normal(activity, R.string.internet_toast).show()
            } else {
                // Taps are ignored unless the label text equals one of three fixed resend labels,
                // so they do nothing while the countdown number is showing.
                if (resend!!.text.toString() == "RESEND OTP" || resend!!.text.toString() == "OTP-யை திரும்ப அனுப்பு" || resend!!.text.toString() == "తిరిగి పంపు OTP") {
                    // Stays unclickable until send_number's callback turns it back on, in both
                    // onResponse and onFailure, so one tap sends one request.
                    resend!!.isClickable = false
                    edt_otp!!.setText("")
                    send_number()
                }
            }
        }

        findViewById<View>(R.id.buttonSignIn).setOnClickListener {
            if (!Mat_Utils.isNetworkAvailable(activity)) {
                Toasty.normal(activity, R.string.internet_toast).show()
            } else {
                // Verification runs only when the network check passes; otherwise a toast is
                // shown.
                sms_verify()
            }
        }

        try {
            // Starts the SMS Retriever listener; success or failure is only logged, because the
            // code itself arrives through the broadcast handled in sms_auto.
            val smsRetriever = SmsRetriever.getClient(this)
            val smsTask = smsRetriever.startSmsRetriever()
            smsTask.addOnSuccessListener { System.out.println("string message : api started") }
            smsTask.addOnFailureListener { System.out.println("string message : api failed") }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only builds the receiver; it is registered in onResume, which runs after onCreate.
        sms_auto()
    }


    /**
     * Posts the current field text with the stored user_id to the verify endpoint; the leading
     * call arguments (16, language code, stored v_code, metadata value) are passed as they stand.
     */
    private fun sms_verify() {
        // The progress dialog is dismissed in both onResponse and onFailure.
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val api_interface = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val hashMap = HashMap<String, String>()
        hashMap["action"] = "OTP_Verification"
        hashMap["totp"] = "" + edt_otp!!.text
        hashMap["user_id"] = "" + sp.getString(this, "user_id")
        hashMap["from_true_caller"] = "0"
        hashMap["from_exotel"] = "0"
        api_interface.verify_email(16,Mat_Utils.lang_code,sp.getString(
            this,
            "v_code"
        ),Mat_Utils.getOtherAppContentFromMetaData(this),hashMap)
            .enqueue(object : Callback<List<Mat_Verify_Email>> {
                override fun onResponse(call: Call<List<Mat_Verify_Email>>, response: Response<List<Mat_Verify_Email>>) {
                    Mat_Utils.progressDismiss()
                    Log.e("Response", Gson().toJson(response.body()))
                    // With a null body, only the dialog is dismissed and no message is shown.
                    if (response.body() != null) {
                        val getEmail = response.body() as List<Mat_Verify_Email>?
                        if (getEmail!![0].status == "success") {
                            Toasty.success(
                                this@Mat_Mobile_Otp,
                                "Mobile Number verified successfully"
                            ).show()
                            sp.putString(
                                this@Mat_Mobile_Otp,
                                "otp_verify",
                                "yes"
                            )
                            // Finishes the previous number-entry screen through its static
                            // reference, which must be non-null here.
                            Mat_Mobile_Number.mobile_activity!!.finish()
                            sp.putString(
                                this@Mat_Mobile_Otp, "mobile_number", "" + number
                            )
                            // The profile extra chooses the path: "new_profile" and "incomplete"
                            // both set the OTP reminder alarm when the profile is not yet verified
                            // and then go on with first_open "yes" and "" respectively; any other
                            // value, including null, resets the match alarm only for verified
                            // profiles.
                            if (profile == "new_profile") {
                                if (sp.getString(
                                        this@Mat_Mobile_Otp,
                                        "profile_verify"
                                    ) != "yes"
                                ) {
                                    val alarm = Mat_Otp_Alaram_Receiver()
                                    try {
                                        // Day is stored as 1 and then read back as the argument to
                                        // SetAlarm1.
                                        sp.putInt(this@Mat_Mobile_Otp, "day", 1)
                                        alarm.SetAlarm1(
                                            this@Mat_Mobile_Otp,
                                            sp.getInt(this@Mat_Mobile_Otp, "day")
                                        )
                                    } catch (e1: ParseException) {
                                        e1.printStackTrace()
                                    }
                                }
                                go_to("yes")
                            } else if (profile == "incomplete") {
                                if (sp.getString(
                                        this@Mat_Mobile_Otp,
                                        "profile_verify"
                                    ) != "yes"
                                ) {
                                    val alarm = Mat_Otp_Alaram_Receiver()
                                    try {
                                        sp.putInt(this@Mat_Mobile_Otp, "day", 1)
                                        alarm.SetAlarm1(
                                            this@Mat_Mobile_Otp,
                                            sp.getInt(this@Mat_Mobile_Otp, "day")
                                        )
                                    } catch (e1: ParseException) {
                                        e1.printStackTrace()
                                    }
                                }
                                go_to("")
                            } else {
                                if (sp.getString(
                                        this@Mat_Mobile_Otp,
                                        "profile_verify"
                                    ) == "yes"
                                ) {
                                    // Reached only when profile_verify is "yes", with a profile
                                    // value other than the two named ones.
                                    val mat_match_alaram_receiver = Mat_Match_Alaram_Receiver()
                                    // Reschedule the match alarm at most once per day
                                    if (sp.getString(
                                            this@Mat_Mobile_Otp,
                                            "match_alarm_five_day"
                                        ) != Mat_Utils.getTodaysDate()
                                    ) {
                                        // Today's date is saved before the alarm calls, so the
                                        // once-a-day guard holds even if those calls throw.
                                        sp.putString(
                                            this@Mat_Mobile_Otp,
                                            "match_alarm_five_day",
                                            Mat_Utils.getTodaysDate()
                                        )
                                        try {
                                            // Any existing alarm is cancelled before a new one is
                                            // set; each call has its own try, so a failed cancel
                                            // still lets the set run.
                                            mat_match_alaram_receiver.CancelAlarm(this@Mat_Mobile_Otp)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            mat_match_alaram_receiver.SetAlarm1(this@Mat_Mobile_Otp)
                                        } catch (e1: ParseException) {
                                            e1.printStackTrace()
                                        }
                                    }
                                }
                                go_to("")
                            }
                        } else {
                            Toasty.error(this@Mat_Mobile_Otp, "Please Enter Correct OTP").show()
                        }
                    }
                }

                // Network or conversion failure: the dialog is dismissed and a generic toast is
                // shown, and the typed code is kept.
                override fun onFailure(call: Call<List<Mat_Verify_Email>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_Mobile_Otp, R.string.some_think, Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    private fun sms_auto() {
        smsbroadcastreceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                println("string message : inner broadcast")
                // Same action that onResume registers for through
                // SmsRetriever.SMS_RETRIEVED_ACTION.
                if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                    val extras = intent.extras
                    val status = extras!![SmsRetriever.EXTRA_STATUS] as Status?
                    when (status!!.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Example: message "482913 is your code" gives indexOf(" is") = 6, so
                            // the code is substring(0, 6) = "482913".
                            val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                            println("string message : $message")
                            // The code is the text before " is" in the retrieved SMS
                            val verification_code =
                                message!!.substring(0, message.indexOf(" is")).toString()
                            edt_otp!!.setText("" + verification_code)
                            edt_otp!!.setSelection(verification_code.length)
                            // Verifies right away without a button press, and without the network
                            // check the button does.
                            sms_verify()
                            if (smsbroadcastreceiver != null) {
                                // Unregisters after the first retrieved code, so later SMS
                                // broadcasts are not handled again; setting it to null lets
                                // onDestroy skip it.
                                unregisterReceiver(smsbroadcastreceiver)
                                smsbroadcastreceiver = null
                            }
                        }

                        // Other statuses are only logged; on a timeout the user can still type the
                        // code.
                        CommonStatusCodes.NETWORK_ERROR -> println("string message : network error")
                        CommonStatusCodes.ERROR -> println("string message : error")
                        CommonStatusCodes.TIMEOUT -> println("string message : timeout")
                        CommonStatusCodes.API_NOT_CONNECTED -> println("string message : not connect")
                    }
                }
            }
        }
    }

    lateinit var edt_otp: EditText
    /**
     * Opens the match list with close_act and first_open extras, then finishes, so back does not
     * return to this screen.
     */
    fun go_to(str: String?) {
        val intent = Intent(this@Mat_Mobile_Otp, Mat_Match_List_New::class.java)
        intent.putExtra("close_act", close_act)
        intent.putExtra("first_open", str)
        startActivity(intent)
        finish()
    }

    /**
     * Requests a fresh code through the login action for the same number; otp_num stays empty
     * until the response supplies the new expected code.
     */
    fun send_number() {
        otp_num = ""
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val hashMap = HashMap<String, String>()
        hashMap["action"] = "login"
        hashMap["mobile1"] = number!!
        // Requires a stored "token"; the !! throws if it is absent.
        hashMap["fcm_id"] = sp.getString(this, "token")!!
        hashMap["from_true_caller"] = "0"
        hashMap["from_exotel"] = "0"
        hashMap["country_code"] = ""
        hashMap["true_caller_signature"] = ""
        val api_interface = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        api_interface.getMobile_Number(16,Mat_Utils.lang_code,sp.getString(
            this,
            "v_code"
        ),Mat_Utils.getOtherAppContentFromMetaData(this),sp.getString(
            this,
            "ref_name"
        ),sp.getString(this, "android_id"),hashMap)
            .enqueue(object : Callback<List<Mat_Get_Mobile_Number>> {
                override fun onResponse(call: Call<List<Mat_Get_Mobile_Number>>, response: Response<List<Mat_Get_Mobile_Number>>) {
                    // Resend is made clickable again whatever the reply is.
                    resend!!.isClickable = true
                    Mat_Utils.progressDismiss()
                    val res_otp = response.body() as List<Mat_Get_Mobile_Number>?
                    if (res_otp != null) {
                        // Takes the expected code from the first element only; if the body is
                        // null, otp_num stays empty.
                        otp_num = res_otp[0].otp
                    }
                    // The earlier timer has already finished, since resend only reacts after
                    // onFinish, so resetting the shared counter starts a clean 90-second count.
                    counter = 90
                    object : CountDownTimer(90000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            resend.text = counter.toString()
                            counter--
                        }

                        override fun onFinish() {
                            resend.setText(R.string.otp_resend)
                        }
                    }.start()
                }

                override fun onFailure(call: Call<List<Mat_Get_Mobile_Number>>, t: Throwable) {
                    resend!!.isClickable = true
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_Mobile_Otp, R.string.some_think, Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Logs the screen view and registers the SMS receiver on each resume; SEND_PERMISSION limits
     * delivery to senders holding that permission, and from Android 13 the exported flag must be
     * given explicitly.
     */
    override fun onResume() {
        super.onResume()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Mat_Utils.Fire_base_Analatics(mFirebaseAnalytics, "OTP Screen")
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(
                smsbroadcastreceiver,
                intentFilter,SmsRetriever.SEND_PERMISSION,null,RECEIVER_EXPORTED
            )
        else
            registerReceiver(smsbroadcastreceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Puts a space after every fifth character, including at the end: "9876543210" gives "98765
     * 43210 ", and "123456" gives "12345 6".
     */
    private fun formatNumbersAsCode(s: CharSequence): String {
        var mNumberStr = ""
        var cnt = 0
        for (i in 0 until s.length) {
            mNumberStr += s[i]
            cnt++
            if (cnt == 5) {
                mNumberStr += ' '
                cnt = 0
            }
        }
        return mNumberStr
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With close_act "1" this screen closes and the activity class given by
            // Mat_Utils.main_activity is started; otherwise it just closes. In both cases
            // returning true consumes the back key.
            if (close_act != null && close_act == "1") {
                finish()
                startActivity(
                    Intent(
                        this,
                        Mat_Utils.main_activity(this@Mat_Mobile_Otp)
                    )
                )
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if the receiver was not already released after a retrieved SMS.
        if (smsbroadcastreceiver != null) {
            unregisterReceiver(smsbroadcastreceiver)
            smsbroadcastreceiver = null
        }
    }
}
