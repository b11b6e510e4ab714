/*
 * Handles the reply to claiming a pay offer. The confirm dialog closes first for every reply.
 * "success" then calls the fragment's delete_account with an empty string, "already_claimed"
 * toasts the server's own message, and any other status toasts a generic error.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_See_full_view_fragment_PayOfferCallback(private val confirm: Dialog, private val fragment: Mat_See_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value[0].status == "success") {
            fragment.delete_account("")

        }else if (value[0].status == "already_claimed") {
            // The message is forced non-null with !!, so an "already_claimed" reply without one
            // throws.
            Toasty.normal(
                fragment.requireContext(),
                value[0].message!!
            ).show()
        }
        else {
            Toasty.normal(
                fragment.requireContext(), fragment.resources.getString(R.string.some_think)
            ).show()
        }
    }
}
