/*
 * Applies a successful interest acceptance to the full profile view. The accept and deny rows are
 * hidden, the message and label take the accepted texts, and the shared filter list entry at
 * fragment.pos is updated before its adapter is notified.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class IntrestAcceptCallback(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify?>) {
        // Only the first reply entry is read. An empty list or a null first entry throws here, and
        // any status other than "success" shows the generic error toast.
        if (value[0]!!.status == "success") {
            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE

            fragment.intrest_msg.setText(R.string.int_accept)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)

            Toasty.normal(fragment.requireContext(), R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_accept)
            Mat_Match_List_New.get_filter_profiles.get(fragment.pos)!!.user_intrest_request = "2"

            Mat_Filter_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
