/*
 * Applies the reply to a hide-profile request from the full-view pager and follows the same
 * removal flow as the don't-show handler, differing only in its toast. On "success" the profile
 * leaves the shared browse list, both adapters refresh, and the screen either closes on an empty
 * list or reloads at a valid position.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Activity.Mat_Load_full_view
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class HideProfileCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.pro_hide_msg, Toast.LENGTH_SHORT).show()
            Mat_Load_profile.get_see_profiles.removeAt(fragment.pos)
            Mat_Load_profile.adapter.notifyDataChanged()
            Mat_Load_full_view.pagerAdapter!!.notifyDataChanged()
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes")
            if (Mat_Load_profile.get_see_profiles.size == 0) {
                fragment.requireActivity().finish()
                Mat_Load_profile.no_data_found.visibility = View.VISIBLE
                Mat_Load_profile.match_list.visibility = View.GONE
                Mat_Load_profile.resend.text = Mat_Load_profile.resend.resources.getString(R.string.no_information)
                Mat_Load_profile.retry.visibility = View.INVISIBLE
            } else if (fragment.pos < Mat_Load_profile.get_see_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_Load_profile.get_see_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_Load_profile.get_see_profiles.size) {
                if (Mat_Load_profile.get_see_profiles.size == 0) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.pos -= 1
                    fragment.first_load()
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
