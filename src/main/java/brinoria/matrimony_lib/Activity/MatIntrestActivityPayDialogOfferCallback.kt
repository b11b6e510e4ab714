/*
 * Handles the pay-dialog offer reply for Mat_Intrest_Activity. The dialog closes whatever the
 * status. "success" calls delete_account with an empty string, and "already_claimed" toasts the
 * server's message.
 */
package brinoria.matrimony_lib.Activity

import android.app.Dialog

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityPayDialogOfferCallback(private val confirm: Dialog,
                                               private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value[0].status == "success") {
            activity.delete_account("")
        } else if (value[0].status == "already_claimed") {
            // message must be non-null for this status, or !! throws.
            Toasty.normal(activity, value[0].message!!).show()
        } else {
            Toasty.normal(activity, activity.resources.getString(R.string.some_think))
                .show()
        }
    }
}
