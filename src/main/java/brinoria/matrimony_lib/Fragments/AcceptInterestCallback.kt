/*
 * Applies an accept-interest reply to a matched profile's full view. On status "success" it hides
 * the accept and deny rows, shows the accepted text and a toast, and updates the shared match
 * list; any other status shows the generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class AcceptInterestCallback(private val fragment: Mat_Match_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE
            fragment.intrest_msg.setText(R.string.int_accept)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)
            Toasty.normal(fragment.requireContext(),R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_accept)
            (Mat_Matched_profile.get_match_profiles[fragment.pos] as Mat_Get_Match_Profiles).setUserIntrestRequest("2")
            Mat_Matched_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(),R.string.some_think).show()
        }
    }
}
