/*
 * Reverts the full-view profile to not favorited once the server confirms the unfavorite. On
 * "success" it restores the plain heart and favorite label, tags the heart "0", hides both notes
 * views and clears note_message. It also sets isfavorite "0" with empty notes on the filter-list
 * profile and on matched-list entries sharing its id, refreshing each adapter. Other statuses show
 * a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_RowUnfavoriteCallback internal constructor(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_heart)
            Toasty.normal(fragment.requireContext(), R.string.unfav_success, Toast.LENGTH_SHORT).show()
            // fragment.pos indexes the shared filter list, and the entry there must be non-null
            // for the !! to pass.
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setIsfavorite("0")
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setFavNotes("")
            // Notified after both fields change, so one refresh shows the new flag and the cleared
            // notes.
            Mat_Filter_profile.adapter.notifyDataChanged()
            fragment.fav.setTag("0")
            fragment.txt_favorite.setText(R.string.favorite)
            fragment.notes.setVisibility(View.GONE)
            fragment.notes_view.setVisibility(View.GONE)
            fragment.note_message = ""
            // Compares each matched entry's id with the filter-list profile's id, and notifies the
            // matched adapter once per hit.
            for (i in Mat_Matched_profile.get_match_profiles.indices) {
                if (Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.getId()) {
                    Mat_Matched_profile.get_match_profiles[i].setIsfavorite("0")
                    Mat_Matched_profile.get_match_profiles[i].setFavNotes("")
                    Mat_Matched_profile.adapter.notifyDataChanged()
                }
            }
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
        // Runs on both branches, so the heart and its row are clickable again after any reply.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
