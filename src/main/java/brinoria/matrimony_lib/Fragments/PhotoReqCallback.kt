/*
 * Handles the reply to a photo request from the full profile view. On "success", the fragment's
 * request button text changes to say the request was sent and a success toast appears. Any other
 * status shows the generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class PhotoReqCallback(private val fragment: Mat_Anto_full_view_fragment):CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.photo_req_btn.text = "Photo request sent"
            Toasty.normal(fragment.requireContext(),R.string.request_success, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
