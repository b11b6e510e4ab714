/*
 * Handles an action chosen on a photo-request or interest-request notification. It reads the
 * notification id, action and status from the launching intent, marks the notification read, turns
 * the status into a server code and posts it. Both request methods show a progress dialog and send
 * a form map through getVerify, with the reply going to Mat_Noti_Requesting_AcceptCallback. That
 * callback wraps a per-action callback built from the status code, this activity and the
 * notification id. sharedPreference must be set in onCreate before either request method runs,
 * because both dereference it with !!.
 */
package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Noti_Requesting : AppCompatActivity() {
    var sharedPreference: Mat_SharedPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)


        // A touch outside the window does not close the activity, so it stays open until code
        // calls finish.
        setFinishOnTouchOutside(false)
        sharedPreference = Mat_SharedPreference()

        val extras = intent.extras
        if (extras != null) {
            // getInt returns 0 when "noti_id" is missing, so a later cancel would target id 0.
            val noti_id = extras.getInt("noti_id")
            val action = extras.getString("action")
            val uid = extras.getString("user_id")
            val status = extras.getString("status")
            val context = this@Mat_Noti_Requesting

            Mat_Utils.noti_read(context, noti_id.toString() + "")

            if (Mat_Utils.isNetworkAvailable(context)) {
                if (action == "photo_request") {
                    var actionsts: String? = ""

                    // Server status codes: "2" accept, "3" cancel, "1" otherwise
                    if (status == "accept") {
                        actionsts = "2"
                    } else if (status == "cancel") {
                        actionsts = "3"
                    } else {
                        actionsts = "1"
                    }
                    // The key "view_id" receives the logged-in user's id, and the notification's
                    // uid is sent as "user_id".
                    photo_accept(context, "photo_request_action", "view_id", uid, actionsts, Mat_Noti_Requesting_PhotoRequestCallback(actionsts, this, noti_id))
                } else if (action == "request") {
                    var actionsts = ""
                    if (status == "accept") {
                        actionsts = "2"
                    } else if (status == "cancel") {
                        actionsts = "3"
                    } else {
                        actionsts = "1"
                    }
                    interest_accept_deny(context, actionsts, uid, Mat_Noti_Requesting_InterestRequestCallback(actionsts, this, noti_id))
                } else {
                    // For an unrecognised action, the system notification is dismissed and the
                    // activity finishes.
                    noti_cancel(noti_id)
                    Toasty.normal(context, R.string.some_think).show()
                }
            } else {
                // Without a network, the activity is not finished and the notification is not
                // cancelled on this path.
                Toasty.normal(context, R.string.internet_toast).show()
            }
        } else {
            Toasty.normal(this@Mat_Noti_Requesting, R.string.some_think).show()
            finish()
        }
    }

    fun noti_cancel(noti_id: Int) {

        val nMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancel(noti_id)
        finish()
    }

    fun photo_accept(context: Context, action: String, value: String, id: String?, status: String, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(context as Activity, resources.getString(R.string.loading), false)

        val get_details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val parammm = HashMap<String, String>()
        parammm.put("action", action)
        // `value` names the key under which the stored user id is sent. The photo path passes
        // "view_id". The `!!` throws if no user_id is stored.
        parammm.put(value, sharedPreference!!.getString(context, "user_id")!!)
        // Throws a NullPointerException if the intent had no "user_id" extra.
        parammm.put("user_id", id!!)
        parammm.put("status", status)


        get_details_Api.getVerify(16, Mat_Utils.lang_code, sharedPreference!!.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), parammm).enqueue(Mat_Noti_Requesting_AcceptCallback(customCallback, context))
    }

    fun interest_accept_deny(context: Context, action: String?, id: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(context as Activity, resources.getString(R.string.loading), false)

        val get_details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val parammm = HashMap<String, String>()

        // Builds the same request shape as photo_accept, but with a fixed action name and the
        // "view_id" key. Here the `action` parameter carries the status code, which is sent as
        // "status".
        parammm.put("action", "intrest_request_action")
        parammm.put("view_id", sharedPreference!!.getString(context, "user_id")!!)
        parammm.put("user_id", id!!)
        parammm.put("status", action!!)


        get_details_Api.getVerify(16, Mat_Utils.lang_code, sharedPreference!!.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), parammm).enqueue(Mat_Noti_Requesting_AcceptCallback(customCallback, context))
    }
}
