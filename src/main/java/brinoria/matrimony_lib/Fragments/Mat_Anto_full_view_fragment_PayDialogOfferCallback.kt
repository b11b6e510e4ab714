/*
 * Handles the offer-claim result from the pay dialog. The confirmation dialog closes first. On
 * success the fragment's delete_account flow runs with an empty argument; any other status shows a
 * toast.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Anto_full_view_fragment_PayDialogOfferCallback(private val confirm: Dialog, private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value[0].status == "success") {
            fragment.delete_account("")
        } else if (value[0].status == "already_claimed") {
            // The server message is force-unwrapped, so an already_claimed reply without a message
            // throws.
            Toasty.normal(fragment.requireContext(), value[0].message!!).show()
        } else {
            Toasty.normal(fragment.requireContext(), fragment.resources.getString(R.string.some_think)).show()
        }
    }
}
