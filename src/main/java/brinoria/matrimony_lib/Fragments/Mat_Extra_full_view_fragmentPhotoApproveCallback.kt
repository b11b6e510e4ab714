/*
 * Handles the reply to approving a photo request. On "success" it changes the request button's
 * text to an approved message, stops and clears its animation, and shows a confirmation toast. Any
 * other status shows the generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Extra_full_view_fragmentPhotoApproveCallback
(private val fragment: Mat_Extra_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status.equals("success")) {
            fragment.photo_req_btn.setText("Photo request approved");
            // Precondition: the button must have an animation set, since animation is used
            // directly before clearAnimation detaches it.
            fragment.photo_req_btn.animation.cancel();
            fragment.photo_req_btn.clearAnimation();
            Toasty.normal(fragment.requireContext(), R.string.accept_msg, Toast.LENGTH_SHORT).show();
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show();
        }
    }
}
