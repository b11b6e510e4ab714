/*
 * Handles the reply to sending interest from the full-profile view. On success it marks the shown
 * profile as requested, both in the shared match list and in the fragment's interest controls.
 * Otherwise it shows a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class DeleteAccountInterestCallback(private val fragment: Mat_Match_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT).show()
            (Mat_Matched_profile.get_match_profiles[fragment.pos] as Mat_Get_Match_Profiles)
                .isrequest = "1"
            Mat_Matched_profile.adapter.notifyDataChanged()
            // The tag "1" matches the isrequest value written to the list entry above, which keeps
            // the button state and the list data in step. The cast there requires the entry at pos
            // to be a Mat_Get_Match_Profiles.
            fragment.intrest.tag = "1"
            fragment.intrest.isClickable = true
            fragment.line_intrest.isClickable = true
            fragment.txt_intrest.setText(R.string.interest_sent)
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
