/*
 * Marks the full-view profile as a favorite once the server confirms it. On "success" it switches
 * the heart and label, tags the heart "1", and sets isfavorite "1" on the filter-list profile at
 * fragment.pos and on matched-list entries sharing its id. It then refreshes both adapters and
 * calls main_fav with the id. Other statuses give a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_RowFavoriteCallback internal constructor(private val fragment: Mat_Filter_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            fragment.txt_favorite.setText(R.string.favorite_send)
            fragment.fav.setTag("1")
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setIsfavorite("1")
            Mat_Filter_profile.adapter.notifyDataChanged()
            // Entries are matched by id, and the matched adapter is notified once for each match.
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
        // Both controls are re-enabled whatever the status.
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
