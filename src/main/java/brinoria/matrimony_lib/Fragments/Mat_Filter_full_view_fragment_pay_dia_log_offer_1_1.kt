/*
 * Handles the reply to a request made from the confirm dialog. The dialog is dismissed first on
 * every reply. "success" then calls delete_account with an empty string, "already_claimed" toasts
 * the server's own message, and any other status shows a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_pay_dia_log_offer_1_1 internal constructor(private val confirm: Dialog, private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        confirm.dismiss()
        if (value[0].status == "success") {
            fragment.delete_account("")
        } else if (value[0].status == "already_claimed") {
            // The server's message must be non-null for this status.
            Toasty.normal(fragment.requireContext(), value[0].message!!).show()
        } else {
            Toasty.normal(fragment.requireContext(), fragment.resources.getString(R.string.some_think)).show()
        }
    }
}
