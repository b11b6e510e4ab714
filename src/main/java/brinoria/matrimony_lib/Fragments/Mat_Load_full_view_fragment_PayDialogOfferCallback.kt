/*
 * Handles the reply to the pay-dialog offer. It always dismisses the dialog first, then uses the
 * first row's status to call the fragment's delete_account, show the server's own message, or show
 * a generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Load_full_view_fragment_PayDialogOfferCallback(
    private val confirm: Dialog,
    val fragment: Mat_Load_full_view_fragment
) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Dismissed before the status is checked, so the dialog closes even when the status is not
        // recognised.
        confirm.dismiss()

        if (value[0].status == "success") {
            fragment.delete_account("")
        } else if (value[0].status == "already_claimed") {
            Toasty.normal(fragment.requireContext(), value[0].message!!).show()
        } else {
            Toasty.normal(fragment.requireContext(), fragment.resources.getString(R.string.some_think)).show()
        }
    }
}
