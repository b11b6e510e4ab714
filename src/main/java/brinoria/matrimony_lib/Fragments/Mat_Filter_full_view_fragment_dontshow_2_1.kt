/*
 * Handles a confirmed "don't show" request the same way as the block callback, differing only in
 * the toast text. The profile is taken out of the matched list by id and out of the shared filter
 * list at fragment.pos. Both list adapters and the pager adapter are refreshed, and a reload flag
 * is stored. An empty list puts the filter screen into its no-data state and finishes the
 * activity; otherwise the fragment reloads at a valid position.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Filter_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Filter_full_view_fragment_dontshow_2_1(private val fragment: Mat_Filter_full_view_fragment) :
    CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify?>) {
        if (value[0]!!.status
                .equals("success")
        ) {
            Toasty.normal(fragment.requireContext(), R.string.pro_dont_msg, Toast.LENGTH_SHORT)
                .show()

            // The id lookup reads get_filter_profiles[fragment.pos], so it has to come before that
            // entry is removed. The loop breaks after the first match.
            for (i in Mat_Matched_profile.get_match_profiles.indices) if ((Mat_Matched_profile.get_match_profiles[i]).id == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.id) {
                (Mat_Matched_profile.get_match_profiles).removeAt(i)
                Mat_Matched_profile.adapter.notifyDataChanged()
                break
            }

            Mat_Match_List_New.get_filter_profiles.removeAt(fragment.pos)
            Mat_Filter_profile.adapter.notifyDataChanged()
            Mat_Filter_full_view.pagerAdapter.notifyDataChanged()

            fragment.sp.putString(fragment.requireContext(), "profile_reload_filter", "yes")
            if (Mat_Match_List_New.get_filter_profiles.size == 0) {
                Mat_Filter_profile.no_data_found.visibility = View.VISIBLE
                Mat_Filter_profile.match_list.visibility = View.GONE
                Mat_Filter_profile.resend.setText(R.string.no_information)
                Mat_Filter_profile.retry.visibility = View.INVISIBLE
                fragment.requireActivity().finish()
            } else if (fragment.pos < Mat_Match_List_New.get_filter_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_Match_List_New.get_filter_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_Match_List_New.get_filter_profiles.size) {
                // The removed profile was the last one: step back to the new last profile
                if (Mat_Match_List_New.get_filter_profiles.size == 0) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.pos = fragment.pos - 1
                    fragment.first_load()
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
