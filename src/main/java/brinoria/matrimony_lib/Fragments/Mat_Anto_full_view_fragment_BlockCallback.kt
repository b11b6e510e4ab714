/*
 * Handles the server reply after the user hides the open profile. On a "success" status it removes
 * that profile from the shared list in Mat_Anto_profile, refreshes both the list adapter and the
 * pager adapter, and sets "profile_reload_one" to "yes" in preferences. It then either finishes
 * the activity, when no profiles remain, or calls first_load at a position that is still valid.
 * Any other status only shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Anto_full_view
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Anto_full_view_fragment_BlockCallback(private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first element of the reply is read, so an empty reply list throws here.
        if (value[0].status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.pro_hide_msg, Toast.LENGTH_SHORT).show()
            // The removal comes before the size checks below, so they compare pos against the
            // shortened list. For example, with three profiles and pos 1 the list drops to two,
            // and pos 1 now holds what was the third profile.
            Mat_Anto_profile.get_anto_profiles.removeAt(fragment.pos)
            Mat_Anto_profile.adapter.notifyDataChanged()
            Mat_Anto_full_view.pagerAdapter!!.notifyDataChanged()
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes")
            if (Mat_Anto_profile.get_anto_profiles.size == 0) {
                fragment.requireActivity().finish()
                Mat_Anto_profile.no_data_found.setVisibility(View.VISIBLE)
                Mat_Anto_profile.match_list.setVisibility(View.GONE)
                Mat_Anto_profile.resend.setText(R.string.no_information)
                Mat_Anto_profile.retry.setVisibility(View.INVISIBLE)
            } else if (fragment.pos < Mat_Anto_profile.get_anto_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_Anto_profile.get_anto_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_Anto_profile.get_anto_profiles.size) {
                if (Mat_Anto_profile.get_anto_profiles.size == 0) {
                    fragment.requireActivity().finish()
                } else {
                    // The removed profile was the last one; step back to the previous profile
                    fragment.pos = fragment.pos - 1
                    // For example, with three profiles and pos 2 the list drops to two, so pos
                    // equals size and becomes 1.
                    fragment.first_load()
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
