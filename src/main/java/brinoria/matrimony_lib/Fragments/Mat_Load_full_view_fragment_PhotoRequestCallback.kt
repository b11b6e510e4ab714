/*
 * Handles a photo request reply: on a success status it relabels the fragment's request button and
 * shows a success toast, otherwise a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Load_full_view_fragment_PhotoRequestCallback(val fragment: Mat_Load_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first entry is read, so an empty list throws IndexOutOfBoundsException.
        if (value[0].status == "success") {
            fragment.photo_req_btn.text = "Photo request sent"
            Toasty.normal(fragment.requireContext(), R.string.request_success, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }

}
