/*
 * Removes a profile from view after the server confirms a block request. The matching entry is
 * first dropped from the matched profiles list by id. Then the entry at fragment.pos is removed
 * from the shared filter list, and the filter and pager adapters are notified. When no profiles
 * remain, the filter screen switches to its empty state and the activity closes; otherwise the
 * fragment reloads at a position that is still in range.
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

internal class Mat_Filter_full_view_fragment_block_2_1(
    private val fragment: Mat_Filter_full_view_fragment,
) :
    CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify?>) {
        if (value[0]!!.status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.pro_hide_msg, Toast.LENGTH_SHORT).show()

            // This search must run before the removeAt below, because it reads the id of the
            // profile still stored at fragment.pos. At most one matched entry is removed, and the
            // break stops iteration over the shrunken list.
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
            } else {
                // Example: with five profiles and pos 2, removal leaves four, and index 2 now
                // holds the next profile, so first_load shows it. With pos 4 the size becomes 4
                // and the last branch applies instead.
                if (fragment.pos < Mat_Match_List_New.get_filter_profiles.size) {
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
            }
        } else Toasty.normal(fragment.requireContext(), R.string.some_think).show()
    }
}
