/*
 * Performs the same success handling as the interest callback in this package. It marks the
 * interest as sent in the view, sets isrequest to "1" in the filter list entry at fragment.pos and
 * in matched entries with the same id, and notifies both adapters. It does not change the
 * clickable state of the interest controls.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class RequestCallback(
    private val fragment: Mat_Filter_full_view_fragment,
) :
    CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.txt_intrest.setText(R.string.interest_sent)
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT)
                .show()
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.isrequest = "1"
            Mat_Filter_profile.adapter.notifyDataChanged()
            // The tag "1" keeps the sent state on the view itself.
            fragment.intrest.tag = "1"

            for (i in Mat_Matched_profile.get_match_profiles.indices) if ((Mat_Matched_profile.get_match_profiles[i]).id == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.id) {
                (Mat_Matched_profile.get_match_profiles[i]).isrequest = "1"
                Mat_Matched_profile.adapter.notifyDataChanged()
            }
        } else Toasty.normal(fragment.requireContext(), R.string.some_think).show()
    }
}
