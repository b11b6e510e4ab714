package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The answer to the user's reply, from a notification, to an interest sent to the user: status "2" accepted, "3"
 * declined. Once the server takes it, the notification goes away with the screen.
 */
class Mat_Noti_Requesting_InterestRequestCallback(
    private val status: String,
    private val activity: Mat_Noti_Requesting,
    private val noti_id: Int
) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // value[0] needs a non-empty list; Mat_Noti_Requesting_AcceptCallback passes only
        // non-empty ones.
        if (value[0].status == "success") {
            if (status == "2") {
                Toasty.normal(activity, R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
            } else if (status == "3") {
                Toasty.normal(activity, R.string.int_deny_msg, Toast.LENGTH_SHORT).show()
            }
            // Any other status shows no toast but still clears the notification.
            activity.noti_cancel(noti_id)
        } else {
            Toasty.normal(activity, R.string.some_think).show()
            // A refused reply closes the screen without cancelling the notification, so it stays.
            activity.finish()
        }
    }
}
