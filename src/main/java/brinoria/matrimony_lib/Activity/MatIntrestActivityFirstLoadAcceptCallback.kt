/*
 * Applies a successful accept reply to Mat_Intrest_Activity. Both the accept and deny rows are
 * hidden, so neither button stays on screen. The message and interest label switch to the accepted
 * texts before a toast confirms.
 */
package brinoria.matrimony_lib.Activity

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityFirstLoadAcceptCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            activity.line_int_accept.visibility = View.GONE
            activity.line_int_deny.visibility = View.GONE
            activity.intrest_msg.setText(R.string.int_accept)
            // setPadding takes pixels: 3 left and right, 20 top and bottom around the new message.
            activity.intrest_msg.setPadding(3, 20, 3, 20)
            activity.txt_intrest.setText(R.string.interested_accept)
            Toasty.normal(activity, R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
