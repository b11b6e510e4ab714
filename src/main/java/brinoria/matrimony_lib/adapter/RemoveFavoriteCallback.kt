/*
 * Handles the server reply to a remove-favorite request from a see-profile row. On "success" it
 * resets the row's heart and label, and it clears isfavorite and favNotes in the shared
 * get_see_profiles entry. It also sets isfavorite to "0" on every matched profile with the same id
 * and refreshes both adapters. Any other status shows a generic toast.
 */
package brinoria.matrimony_lib.adapter

import android.widget.Toast
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/** Callback when a remove-favorite request completes. */
internal class RemoveFavoriteCallback(
    private val holder: Mat_See_Adapter.MovieHolder,
    private val position: Int
) : CustomCallback {
    /**
     * Only value[0] is read, so the reply list must not be empty.
     */
    override fun onSucess(value: MutableList<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart)
            holder.txt_favorite.setText(R.string.favorite)
            Toasty.normal(Mat_See_Adapter.context, R.string.unfav_success, Toast.LENGTH_SHORT).show()
            Mat_See_profile.get_see_profiles[position].isfavorite = "0"
            // favNotes is cleared only in the see-profile list; matched entries with this id lose
            // the favorite flag but keep their note text.
            Mat_See_profile.get_see_profiles[position].favNotes = ""
            Mat_See_profile.adapter.notifyDataChanged()
            val length = Mat_Matched_profile.get_match_profiles.size
            for (i in 0 until length) {
                if (Mat_Matched_profile.get_match_profiles[i].id != null && Mat_Matched_profile.get_match_profiles[i].id == Mat_See_profile.get_see_profiles[position].id) {
                    Mat_Matched_profile.get_match_profiles[i].isfavorite = "0"
                    Mat_Matched_profile.adapter.notifyDataChanged()
                }
            }
        } else {
            Toasty.normal(Mat_See_Adapter.context, R.string.some_think).show()
        }
        // The heart and its row become clickable again after both success and failure replies.
        holder.favirates.isClickable = true
        holder.line_favirotes.isClickable = true
    }
}
