/*
 * Handles the server reply to a photo request: if the first row's status is "success", it relabels
 * the fragment's photo request button and shows a success toast; otherwise it shows a generic
 * error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

internal class Mat_Extra_full_view_fragment_PhotoRequestCallback(private val fragment: Mat_Extra_full_view_fragment) :
    CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first row is read, so an empty list throws here before either toast.
        if (value.get(0).status == ("success")) {
            fragment.photo_req_btn.text = ("Photo request sent")
            Toasty.normal(fragment.requireContext(), R.string.request_success, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
