/*
 * On a "success" reply to sending a photo request, it relabels photo_req_btn and shows a success
 * toast. Other statuses show the generic error toast, and the button's animation is not touched.
 */
package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * This suppresses the lint warning for the hard-coded button text below.
 */
@SuppressLint("SetTextI18n")
internal class PhotoRequestSentCallback(fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status == "success") {
            fragment.photo_req_btn.setText("Photo request sent")
            Toasty.normal(fragment.requireContext(), R.string.request_success, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
