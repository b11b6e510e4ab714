/*
 * Reverts the full-view profile to not favorited when the unfavorite reply says "success". It sets
 * isfavorite "0" and empty notes on the filter-list profile and on matched-list entries with the
 * same id, and refreshes both adapters. It then resets the label, tags the heart "0", hides the
 * notes views and clears note_message. Other statuses show a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_UnfavoriteCallback internal constructor(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_heart)
            Toasty.normal(fragment.requireContext(), R.string.unfav_success, Toast.LENGTH_SHORT).show()
            // The filter-list entry at fragment.pos must be non-null; only the first reply element
            // was checked above.
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setIsfavorite("0")
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setFavNotes("")
            Mat_Filter_profile.adapter.notifyDataChanged()
            // Each matched entry whose id equals the filter-list profile's id is updated, with one
            // adapter notification per match.
            for (i in Mat_Matched_profile.get_match_profiles.indices) {
                if (Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.getId()) {
                    Mat_Matched_profile.get_match_profiles[i].setIsfavorite("0")
                    Mat_Matched_profile.get_match_profiles[i].setFavNotes("")
                    Mat_Matched_profile.adapter.notifyDataChanged()
                }
            }
            fragment.txt_favorite.setText(R.string.favorite)
            fragment.fav.setTag("0")
            fragment.notes.setVisibility(View.GONE)
            fragment.notes_view.setVisibility(View.GONE)
            fragment.note_message = ""
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
        // Re-enabled on success and failure alike.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
