/*
 * Handles the server's reply after a profile is unblocked from Mat_Blocked_full_view_fragment. On
 * success it removes the profile at fragment.pos from the shared
 * Mat_Match_List_New.get_black_profiles list. It then refreshes both the list adapter and the
 * pager adapter, sets "profile_reload_one" to "yes", and either closes the screen or reloads the
 * fragment at a valid position. A non-success status only shows a toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Block_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Blocked_full_view_fragment_BlockCallback(
    private val fragment: Mat_Blocked_full_view_fragment
) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status.equals("success")) {
            Toasty.normal(fragment.requireContext(),
                R.string.pro_un_success,
                Toast.LENGTH_SHORT
            ).show()
            // Removal has to come before the notify calls so both adapters see the shorter list.
            Mat_Match_List_New.get_black_profiles.removeAt(fragment.pos)
            Mat_Blocked_profile.adapter.notifyDataChanged()
            Mat_Block_full_view.pagerAdapter!!.notifyDataChanged()
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes")
            if (Mat_Match_List_New.get_black_profiles.size == 0) {
                Mat_Blocked_profile.no_data_found.visibility = View.VISIBLE
                Mat_Blocked_profile.match_list.visibility = View.GONE
                Mat_Blocked_profile.resend.setText(R.string.no_information)
                Mat_Blocked_profile.retry.visibility = View.INVISIBLE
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
