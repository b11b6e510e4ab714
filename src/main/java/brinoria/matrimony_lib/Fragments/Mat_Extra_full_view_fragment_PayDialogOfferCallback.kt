/*
 * Handles the server reply to a request made from a confirm dialog. The dialog is closed first,
 * then the status of the first row alone decides the outcome: delete_account runs on success, the
 * server message is toasted on already_claimed, and the some_think string is toasted for any other
 * status.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

internal class Mat_Extra_full_view_fragment_PayDialogOfferCallback(
    private val confirm: Dialog,
    private val fragment: Mat_Extra_full_view_fragment
) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        // Only the first row is read, so an empty list throws here.
        if (value.get(0).status == ("success")) {
            fragment.delete_account("")
        } else if (value.get(0).status == ("already_claimed")) {
            Toasty.normal(fragment.requireContext(), value.get(0).message!!).show()
        } else {
            Toasty.normal(fragment.requireContext(), fragment.resources.getString(R.string.some_think))
                .show()
        }
    }
}
