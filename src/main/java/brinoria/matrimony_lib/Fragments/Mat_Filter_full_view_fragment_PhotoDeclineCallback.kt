/*
 * Applies the server reply to a photo request decline. A "success" status in the first reply
 * element sets the request button to "Photo request declined" and shows the deny toast. Any other
 * status shows a generic toast and leaves the button text as it was.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_PhotoDeclineCallback internal constructor(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.photo_req_btn.text = "Photo request declined"
            Toasty.normal(fragment.requireContext(), R.string.deny_msg, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
