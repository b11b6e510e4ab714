/*
 * Applies a favorite request's server reply to the profile in the full view. On "success" it shows
 * the favorited heart and label, tags the heart "1", and sets isfavorite "1" in the shared filter
 * list and in matched-list entries with the same id. It then refreshes both adapters and calls
 * main_fav with that id. Any other status shows a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_FavoriteCallback internal constructor(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the first reply element is read, so the list must be non-empty.
        if (value[0].status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            fragment.txt_favorite.setText(R.string.favorite_send)
            fragment.fav.setTag("1")
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setIsfavorite("1")
            Mat_Filter_profile.adapter.notifyDataChanged()
            for (i in Mat_Matched_profile.get_match_profiles.indices) {
                if (Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.getId()) {
                    Mat_Matched_profile.get_match_profiles[i].setIsfavorite("1")
                    Mat_Matched_profile.adapter.notifyDataChanged()
                }
            }
            fragment.main_fav(Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.getId())
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
        // Runs on both branches, so the controls are clickable again after every reply.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
