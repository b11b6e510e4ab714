/*
 * On a successful decline reply, stops photo_req_btn's running animation, relabels the button as
 * declined and toasts deny_msg. Any other status toasts the generic error.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityOnCreateDenyCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {
            // cancel stops the animation; clearAnimation then detaches it from the button.
            activity.photo_req_btn.animation.cancel()
            activity.photo_req_btn.clearAnimation()
            activity.photo_req_btn.text = "Photo request declined"
            Toasty.normal(activity, R.string.deny_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
