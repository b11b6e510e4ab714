/*
 * Applies the reply to declining a photo request. On "success" it stops the request button's
 * animation, sets its text to the declined label and shows a toast; any other status shows the
 * generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Load_full_view_fragment_PhotoRequestDeclinedCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            // The animation is stopped before the label changes, so the button shows the declined
            // text without its effect.
            fragment.photo_req_btn.animation.cancel()
            fragment.photo_req_btn.clearAnimation()
            fragment.photo_req_btn.text = "Photo request declined"
            Toasty.normal(fragment.requireContext(), R.string.deny_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
