/*
 * Handles the reply to a pay-offer request sent from a confirmation dialog. The dialog is
 * dismissed first. Then "success" calls fragment.delete_account(""), "already_claimed" shows the
 * server's message, and any other status shows a generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

internal class Mat_Photo_full_view_fragment_PayOfferCallback(confirm: Dialog, fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val confirm: Dialog
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.confirm = confirm
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value.get(0).status == "success") {
            fragment.delete_account("")
        } else if (value.get(0).status == "already_claimed") {
            // The !! throws if an "already_claimed" reply arrives with a null message.
            Toasty.normal(fragment.requireContext(), value.get(0).message!!).show()
        } else {
            Toasty.normal(fragment.requireContext(), fragment.getResources().getString(R.string.some_think)).show()
        }
    }
}
