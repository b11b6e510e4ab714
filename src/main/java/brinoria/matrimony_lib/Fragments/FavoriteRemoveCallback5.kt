/*
 * Handles the server reply to removing the shown profile from favorites. On "success" it restores
 * the plain heart, tag "0" and label, clears isfavorite and favNotes on the shared entry at
 * fragment.pos, refreshes the adapter, hides both note views and empties note_message. Any other
 * status shows a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

internal class FavoriteRemoveCallback5(fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_heart)
            Toasty.normal(fragment.requireContext(), R.string.unfav_success, Toast.LENGTH_SHORT).show()
            Mat_Photo_profile.get_see_profiles.get(fragment.pos).isfavorite = "0"
            // Notes are cleared together with the favorite flag, so the list entry agrees with the
            // note views hidden below.
            Mat_Photo_profile.get_see_profiles.get(fragment.pos).favNotes = ""
            Mat_Photo_profile.adapter.notifyAppendData()
            fragment.fav.setTag("0")
            fragment.txt_favorite.setText(R.string.favorite)
            fragment.notes.setVisibility(View.GONE)
            fragment.notes_view.setVisibility(View.GONE)
            fragment.note_message = ""
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
        // This runs after either branch, so the buttons are re-enabled whatever the result.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
