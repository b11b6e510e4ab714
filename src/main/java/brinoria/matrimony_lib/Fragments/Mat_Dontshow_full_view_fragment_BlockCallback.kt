/*
 * Does the same job as the blocked-profile callback for the "don't show" screen, without a success
 * toast. On success it removes the entry at fragment.pos from the shared
 * Mat_Match_List_New.get_black_profiles list. It then refreshes the Mat_Dontshow_profile adapter
 * and the Mat_Dontshow_full_view pager, and sets "profile_reload_one". Finally it closes the
 * screen or reloads the fragment.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View

import brinoria.matrimony_lib.Activity.Mat_Dontshow_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Dontshow_full_view_fragment_BlockCallback(
    private val fragment: Mat_Blocked_full_view_fragment
) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status.equals("success")) {
            // The list must shrink before the notify calls so both adapters redraw with the new
            // size.
            Mat_Match_List_New.get_black_profiles.removeAt(fragment.pos)
            Mat_Dontshow_profile.adapter.notifyDataChanged()
            Mat_Dontshow_full_view.pagerAdapter!!.notifyDataChanged()
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes")
            // An empty list switches the underlying list screen to its no-data state before this
            // screen closes, so the user returns to a consistent view.
            if (Mat_Match_List_New.get_black_profiles.size == 0) {
                Mat_Dontshow_profile.no_data_found.visibility = View.VISIBLE
                Mat_Dontshow_profile.match_list.visibility = View.GONE
                Mat_Dontshow_profile.resend.setText(R.string.no_information)
                Mat_Dontshow_profile.retry.visibility = View.INVISIBLE
                fragment.requireActivity().finish()
            } else if (fragment.pos < Mat_Match_List_New.get_black_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_Match_List_New.get_black_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_Match_List_New.get_black_profiles.size) {
                if (Mat_Match_List_New.get_black_profiles.size == 0) {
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
