/*
 * On a "success" reply to approving a photo request, it relabels photo_req_btn, stops its
 * animation and shows an acceptance toast. Any other status shows a generic error.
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
internal class Mat_Photo_full_view_fragment_PhotoRequestApprovedCallback(fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status == "success") {
            fragment.photo_req_btn.setText("Photo request approved")
            // Assumes an animation is attached. If getAnimation() returns null, cancel() throws
            // before clearAnimation() and the toast run, although the label has already changed.
            fragment.photo_req_btn.getAnimation().cancel()
            fragment.photo_req_btn.clearAnimation()
            Toasty.normal(fragment.requireContext(), R.string.accept_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
