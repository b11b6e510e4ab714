/*
 * On a "success" reply to declining a photo request, it stops photo_req_btn's animation, relabels
 * the button and shows a denial toast. Any other status shows a generic error.
 */
package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * This suppresses the lint warning for the literal English button text set below.
 */
@SuppressLint("SetTextI18n")
internal class Mat_Photo_full_view_fragment_PhotoRequestDeclinedCallback(fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status == "success") {
            // Assumes an animation is attached. Because the animation is stopped before
            // relabeling, a null getAnimation() throws here and leaves the old label in place.
            fragment.photo_req_btn.getAnimation().cancel()
            fragment.photo_req_btn.clearAnimation()
            fragment.photo_req_btn.setText("Photo request declined")
            Toasty.normal(fragment.requireContext(), R.string.deny_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
