/*
 * Handles a declined interest the same way as the acceptance callback. On a "success" reply it
 * hides both answer rows, shows the decline texts, writes "3" into the filter list entry at
 * fragment.pos and asks the filter adapter to redraw.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class IntrestDenyCallback(private val fragment: Mat_Filter_full_view_fragment) :
    CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify?>) {
        // As with acceptance, only value[0] is checked, and an empty list or a null first entry
        // throws.
        if (value[0]!!.status == "success") {
            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE

            fragment.intrest_msg.setText(R.string.int_deny)
            fragment.txt_intrest.setText(R.string.interested_decline)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)

            Toasty.normal(fragment.requireContext(), R.string.int_deny_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_decline)
            // Writing the shared list entry keeps the list screen in step with this fragment once
            // notifyDataChanged runs.
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.user_intrest_request = "3"

            Mat_Filter_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
