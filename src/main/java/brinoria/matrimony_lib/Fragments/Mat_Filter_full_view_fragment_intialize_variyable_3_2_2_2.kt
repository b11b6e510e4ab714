/*
 * Saves a favorite note after the server replies; here only the status "already fav" counts as
 * success. On that status it copies the text of gens into note_message and shows the notes views.
 * It then sets isfavorite "1" and that note on the filter-list profile and on matched-list entries
 * with the same id, refreshes both adapters and dismisses confirm1. Any other status shows a
 * generic toast and leaves the dialog open.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment_intialize_variyable_3_2_2_2 internal constructor(private val fragment: Mat_Filter_full_view_fragment, private val gens: TextInputEditText?, private val confirm1: Dialog?) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "already fav") {
            // gens and confirm1 are nullable but required on this branch. After gens!! the later
            // gens calls need no further check, since gens is a private val.
            fragment.note_message = gens!!.getText().toString()
            fragment.notes.setVisibility(View.VISIBLE)
            fragment.notes_view.setVisibility(View.VISIBLE)
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setIsfavorite("1")
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.setFavNotes(gens.getText().toString())
            Mat_Filter_profile.adapter.notifyDataChanged()
            // Matching is by id, and the matched adapter is notified for each entry found.
            for (i in Mat_Matched_profile.get_match_profiles.indices) {
                if (Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.getId()) {
                    Mat_Matched_profile.get_match_profiles[i].setIsfavorite("1")
                    Mat_Matched_profile.get_match_profiles[i].setFavNotes(gens.getText().toString())
                    Mat_Matched_profile.adapter.notifyDataChanged()
                }
            }
            confirm1!!.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
