/*
 * Handles the server reply to adding the shown profile to favorites. On a "success" status it
 * marks the heart button and label as favorited, sets isfavorite to "1" on the shared list entry
 * at fragment.pos, refreshes that list's adapter and passes the entry's id to main_fav.
 */
package brinoria.matrimony_lib.Fragments

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

internal class FavoriteAddCallback5(fragment: Mat_Photo_full_view_fragment) : CustomCallback {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first reply element is checked. With an empty list, get(0) throws, and the
        // clickable reset at the end is never reached.
        if (value.get(0).status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            // Tag "1" on the button matches the isfavorite value written to the list entry below.
            fragment.fav.setTag("1")
            fragment.txt_favorite.setText(R.string.favorite_send)
            Mat_Photo_profile.get_see_profiles.get(fragment.pos).isfavorite = "1"
            Mat_Photo_profile.adapter.notifyAppendData()
            fragment.main_fav(Mat_Photo_profile.get_see_profiles.get(fragment.pos).id)
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
        // This runs on both success and failure, so the buttons always become usable again after
        // the reply.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
