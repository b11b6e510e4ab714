/*
 * Handles the reply to the pay-dialog offer on Mat_Image_show. The confirm dialog always closes
 * first. Then the first entry's status chooses between delete_account, the server's own message
 * and a generic error toast.
 */
package brinoria.matrimony_lib.Activity

import android.app.Dialog

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatImageShowPayDialogOfferCallback(private val confirm: Dialog, private val activity: Mat_Image_show) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss();

        if (value[0].status == "success") {
            activity.delete_account();

        } else if (value[0].status == "already_claimed") {
            // An "already_claimed" reply must carry a message, or !! throws.
            Toasty.normal(activity, value[0].message!!).show()
        } else {
            Toasty.normal(activity, activity.resources.getString(R.string.some_think))
                .show()
        }
    }
}
