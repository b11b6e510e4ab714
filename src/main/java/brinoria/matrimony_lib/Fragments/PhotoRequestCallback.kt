/*
 * Handles the reply to a photo request. When the first row's status is success, the button text
 * changes and a request_success toast appears. Any other status toasts the some_think string.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class PhotoRequestCallback(private val fragment: Mat_Match_full_view_fragment) : CustomCallback{
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // An empty list throws here, because only the first row is read.
        if (value[0].status == "success") {
            fragment.photo_req_btn.text = "Photo request sent"
            Toasty.normal(
                fragment.requireContext(),
                R.string.request_success,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
