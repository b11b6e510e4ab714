/*
 * Handles the server reply to hiding the profile shown in the full-view fragment. On a "success"
 * status it drops that profile from the shared Mat_Extra_profile list, refreshes the list adapter
 * and the full-view pager, and sets the "profile_reload_one" preference. An empty list closes the
 * activity and puts the list screen into its no-data state. Otherwise the fragment reloads at a
 * position still inside the list. Any other status shows a generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Activity.Mat_Extra_full_view
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Extra_full_view_fragmentBlockCallback
(private val fragment: Mat_Extra_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first element's status decides the outcome, so the reply must hold at least one
        // entry.
        if (value.get(0).status.equals("success")) {
            Toasty.normal(fragment.requireContext(), R.string.pro_hide_msg, Toast.LENGTH_SHORT).show();
            // The removal must come before both notify calls so the adapter and pager see the
            // shorter list. Afterwards fragment.pos still holds the removed index, which the
            // position checks below rely on.
            Mat_Extra_profile.get_extra_profiles.removeAt(fragment.pos);
            Mat_Extra_profile.adapter.notifyDataChanged();
            Mat_Extra_full_view.pagerAdapter!!.notifyDataChanged();
            fragment.sp.putString(fragment.requireContext(), "profile_reload_one", "yes");
            // The activity finishes first, and the list screen's shared views are then switched so
            // the empty state is already showing when the user returns to it.
            if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                fragment.requireActivity().finish();
                Mat_Extra_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Extra_profile.match_list.setVisibility(View.GONE);
                Mat_Extra_profile.resend.setText(R.string.no_information);
                Mat_Extra_profile.retry.setVisibility(View.INVISIBLE);
            } else {
                // Reload the view for the current position, stepping back if the last profile was removed
                if (fragment.pos < Mat_Extra_profile.get_extra_profiles.size) {
                    fragment.first_load();
                } else if (fragment.pos > Mat_Extra_profile.get_extra_profiles.size) {
                    fragment.first_load();
                } else if (fragment.pos == Mat_Extra_profile.get_extra_profiles.size) {
                    if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                        fragment.requireActivity().finish();
                    } else {
                        // Example: with 4 profiles and pos 3, the removal leaves size 3, so pos
                        // equals size and steps back to 2, the new last profile.
                        fragment.pos = fragment.pos - 1;
                        fragment.first_load();
                    }
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show();
        }
    }
}
