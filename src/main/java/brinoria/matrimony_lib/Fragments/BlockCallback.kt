/*
 * Handles the server reply to hiding the profile shown in the full-view fragment. On "success" it
 * removes that profile from the list it shares with Mat_See_profile and refreshes both that list's
 * adapter and the full-view pager adapter. It then writes a "profile_reload_one" flag and either
 * closes the screen when the list is empty or reloads the fragment at a valid position. Any other
 * status only shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Activity.Mat_See_full_view
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class BlockCallback(private val fragment: Mat_See_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {


        // Only the first entry of the reply is read, so an empty reply list would throw here.
        if (value[0].status == "success") {
            Toasty.normal(
                fragment.requireContext(), R.string.pro_hide_msg, Toast.LENGTH_SHORT
            ).show()
            // The removal happens before both notifications, so the adapters redraw from the
            // shortened list.
            Mat_See_profile.get_see_profiles.removeAt(fragment.pos)
            Mat_See_profile.adapter.notifyDataChanged()
            Mat_See_full_view.pagerAdapter!!.notifyDataChanged()
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes")
            if (Mat_See_profile.get_see_profiles.size == 0) {
                fragment.requireActivity().finish()
                Mat_See_profile.no_data_found.visibility = View.VISIBLE
                Mat_See_profile.match_list.visibility = View.GONE
                Mat_See_profile.resend.text = fragment.getString(R.string.no_information)
                Mat_See_profile.retry.visibility = View.INVISIBLE
            } else if (fragment.pos < Mat_See_profile.get_see_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_See_profile.get_see_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_See_profile.get_see_profiles.size) {
                if (Mat_See_profile.get_see_profiles.size == 0) {
                    fragment.requireActivity().finish()
                } else {
                    // The removed profile was the last one: step back to the previous one
                    fragment.pos--
                    fragment.first_load()
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
