/*
 * On a "success" reply to declining a photo request, this stops the photo_req_btn animation,
 * relabels the button as declined and shows a toast. Any other status only shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Anto_full_view_fragment_OnCreateViewDeclineCallback(private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            // Here the animation is stopped before the text changes, the reverse of the approve
            // callback's order.
            fragment.photo_req_btn.getAnimation().cancel()
            fragment.photo_req_btn.clearAnimation()
            fragment.photo_req_btn.setText("Photo request declined")
            Toasty.normal(fragment.requireContext(), R.string.deny_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
