/*
 * Counterpart of the approve callback for declining a photo request. On "success" it stops the
 * photo request button's animation, then sets the declined text and toasts. Any other status only
 * shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class PhotoRequestDeclineCallback(private val fragment: Mat_See_full_view_fragment) :
    CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {
            // The button must still carry an animation here, because animation is dereferenced
            // without a null check.
            fragment.photo_req_btn.animation.cancel()
            fragment.photo_req_btn.clearAnimation()
            fragment.photo_req_btn.text = "Photo request declined"
            Toasty.normal(
                fragment.requireContext(), R.string.deny_msg, Toast.LENGTH_SHORT
            ).show()
        } else {
            Toasty.normal(
                fragment.requireContext(), R.string.some_think
            ).show()
        }
    }
}
