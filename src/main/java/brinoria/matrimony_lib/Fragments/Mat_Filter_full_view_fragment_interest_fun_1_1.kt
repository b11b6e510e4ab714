/*
 * Updates the full profile view after an interest request is answered. On "success", the button,
 * label and tag switch to the sent state, and the isrequest flag of the profile is set to "1" in
 * the filter list and in each matched entry with the same id. Whatever the status, the interest
 * controls are made clickable again.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Filter_full_view_fragment_interest_fun_1_1(
    private val fragment: Mat_Filter_full_view_fragment,
) :
    CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Here value is a list of non-null items, so only an empty list throws at value[0].
        if (value[0].status == "success") {
            fragment.txt_intrest.setText(R.string.interest_sent)
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT)
                .show()
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.isrequest = "1"
            Mat_Filter_profile.adapter.notifyDataChanged()
            fragment.intrest.tag = "1"

            for (i in Mat_Matched_profile.get_match_profiles.indices) if ((Mat_Matched_profile.get_match_profiles[i]).id == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.id) {
                (Mat_Matched_profile.get_match_profiles[i]).isrequest = "1"
                Mat_Matched_profile.adapter.notifyDataChanged()
            }
        } else Toasty.normal(fragment.requireContext(), R.string.some_think).show()

        // Re-enable the interest controls once the request has finished
        fragment.intrest.isClickable = true
        fragment.line_intrest.isClickable = true
    }
}
