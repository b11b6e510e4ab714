package brinoria.matrimony_lib.Activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils

/**
 * The library's entry. A user whose number was verified by OTP goes on to the match list with the
 * go_to, user_id, action and noti_id the host passed; anyone else goes to sign-in by mobile number.
 * It shows nothing itself and closes once it has handed over.
 */
class Mat_Matrimony : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mat_Utils.local_lang(this)
        sp = Mat_SharedPreference()

        // These start as "", but Bundle.getString returns null for a missing key. Any extra the
        // host left out is passed on as null.
        var go_to: String? = ""
        var user_id: String? = ""
        var action: String? = ""
        var noti_id: String? = ""
        val extras = intent.extras
        if (extras != null) {
            go_to = extras.getString("go_to")
            user_id = extras.getString("user_id")
            action = extras.getString("action")
            noti_id = extras.getString("noti_id")
        }

        // Both conditions must hold. A user_id stored before the OTP was confirmed does not count,
        // and that user is sent back to sign-in.
        if (sp.getString(this, "user_id") != "" && sp.getString(this, "otp_verify") == "yes") {
            val intent = Intent(this, Mat_Match_List_New::class.java)
            intent.putExtra("screen", go_to)
            intent.putExtra("user_id", user_id)
            intent.putExtra("action", action)
            intent.putExtra("noti_id", noti_id)
            startActivity(intent)
        } else {
            startActivity(Intent(this, Mat_Mobile_Number::class.java))
        }
        // Finishing here means Back from the next screen leaves the library rather than landing on
        // this screen, which shows nothing.
        finish()
    }

    companion object {
        var sp: Mat_SharedPreference = Mat_SharedPreference()
    }
}
