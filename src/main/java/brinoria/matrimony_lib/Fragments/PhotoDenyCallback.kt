/*
 * On success, sets the photo request button to an approved label and shows the accept_msg toast, 0
 * being the short duration. Any other status shows the generic some_think toast.
 */
package brinoria.matrimony_lib.Fragments

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class PhotoDenyCallback(private val fragment: Mat_Match_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.photo_req_btn.text="Photo request approved"
            Toasty.normal(fragment.requireContext(),R.string.accept_msg, 0).show()
        } else {
            Toasty.normal(fragment.requireContext(),R.string.some_think).show()
        }
    }
}
