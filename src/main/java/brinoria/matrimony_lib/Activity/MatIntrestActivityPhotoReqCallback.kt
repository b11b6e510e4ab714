/*
 * On a successful photo-request reply, relabels photo_req_btn as sent and toasts request_success.
 * Unlike the approve and decline replies, it leaves the button's animation alone.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityPhotoReqCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {
            activity.photo_req_btn.text = "Photo request sent"
            Toasty.normal(activity, R.string.request_success, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }

}
