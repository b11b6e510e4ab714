/*
 * Handles the reply to claiming a pay offer. The confirm dialog is dismissed before the status
 * check, so it closes whatever the outcome.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Match_full_view_fragment_PayOfferCallback(private val confirm: Dialog, private val fragment: Mat_Match_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value[0].status=="success"){
            // A success status goes on to the fragment's delete_account with an empty string
            // argument.
            fragment.delete_account("")
        }else if (value[0].status=="already_claimed"){
            // The server's message is asserted non-null here and shown as it is.
            Toasty.normal(fragment.requireContext(),value[0].message!!).show()
        } else{
            Toasty.normal(fragment.requireContext(),fragment.resources.getString(R.string.some_think)).show()
        }
    }
}
