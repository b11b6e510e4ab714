/*
 * Applies the reply to approving a photo request. On "success" it sets the request button's text
 * to the approved label, stops its animation and shows a toast; any other status shows the generic
 * error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Load_full_view_fragment_PhotoRequestApprovedCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.photo_req_btn.text = "Photo request approved"
            // cancel ends the running animation, and clearAnimation then detaches it from the
            // button.
            fragment.photo_req_btn.animation.cancel()
            fragment.photo_req_btn.clearAnimation()
            Toasty.normal(fragment.requireContext(), R.string.accept_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
