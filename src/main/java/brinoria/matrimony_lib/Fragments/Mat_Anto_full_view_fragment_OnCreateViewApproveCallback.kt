/*
 * On a "success" reply to approving a photo request, this relabels photo_req_btn as approved,
 * stops its animation and shows a confirmation toast. Any other status only shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Anto_full_view_fragment_OnCreateViewApproveCallback(private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.photo_req_btn.setText("Photo request approved")
            // cancel stops the running animation, and clearAnimation then detaches it from the
            // button. Together they leave the relabelled button still.
            fragment.photo_req_btn.getAnimation().cancel()
            fragment.photo_req_btn.clearAnimation()
            Toasty.normal(fragment.requireContext(), R.string.accept_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
