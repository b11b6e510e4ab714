/*
 * Handles the reply to a "don't show" request on the full-profile view, with the same list
 * handling as BlockProfileCallback but its own confirmation toast. On success the entry at the
 * fragment's pos leaves the shared match list and the adapter refreshes. A profile_reload flag is
 * then saved, and the next profile is chosen from the shrunk list.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Match_full_view_fragment_DontShowCallback(private val fragment: Mat_Match_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.pro_dont_msg, Toast.LENGTH_SHORT).show()
            Mat_Matched_profile.get_match_profiles.removeAt(fragment.pos)
            Mat_Matched_profile.adapter.notifyDataChanged()

            fragment.sp.putString(fragment.requireContext(),"profile_reload","yes")

            // An empty list closes the activity and switches the list screen to its no-data state,
            // with the retry control hidden.
            if (Mat_Matched_profile.get_match_profiles.size == 0) {
                fragment.requireActivity().finish()
                Mat_Matched_profile.no_data_found.visibility = View.VISIBLE
                Mat_Matched_profile.match_list.visibility = View.GONE
                Mat_Matched_profile.resend.setText(R.string.no_information)
                Mat_Matched_profile.retry.visibility = View.INVISIBLE
            } else if (fragment.pos < Mat_Matched_profile.get_match_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos > Mat_Matched_profile.get_match_profiles.size) {
                fragment.first_load()
            } else if (fragment.pos == Mat_Matched_profile.get_match_profiles.size) {
                if (Mat_Matched_profile.get_match_profiles.size == 0) {
                    fragment.requireActivity().finish()
                } else {
                    // With pos equal to the new size, pos steps back to the new last entry. For
                    // example, when a five-item list drops to four, pos goes from 4 to 3.
                    fragment.pos = fragment.pos - 1
                    fragment.first_load()

                }
            }
        } else {
            Toasty.normal(fragment.requireContext(),R.string.some_think).show()
        }
    }
}
