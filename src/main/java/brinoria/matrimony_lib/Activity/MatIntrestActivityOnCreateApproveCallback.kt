/*
 * On a successful approval reply, stops photo_req_btn's running animation, relabels the button as
 * approved and toasts accept_msg. Other statuses toast the generic error.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityOnCreateApproveCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {
            // The button must still have an animation attached when this runs.
            activity.photo_req_btn.animation.cancel()
            activity.photo_req_btn.clearAnimation()
            activity.photo_req_btn.text = "Photo request approved"
            Toasty.normal(activity, R.string.accept_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }

}
