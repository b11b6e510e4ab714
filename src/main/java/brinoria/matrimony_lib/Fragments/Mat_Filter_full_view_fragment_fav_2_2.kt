/*
 * Saves a favourite note once the server reply is processed. The text in gen becomes the
 * fragment's note and is copied into the filter list entry at fragment.pos and into every matched
 * profile with the same id. After that the note views are shown and the confirm dialog closes.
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

internal class Mat_Filter_full_view_fragment_fav_2_2(
    private val fragment: Mat_Filter_full_view_fragment,
    private val gen: TextInputEditText,
    private val confirm: Dialog,
) :
    CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify?>) {
        // Only the status "already fav" takes this path. Any other status leaves the dialog open
        // and shows the generic toast.
        if (value[0]!!.status == "already fav") {
            fragment.note_message =
                gen.getText().toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.isfavorite = "1"
            Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.favNotes = gen.getText()
                .toString()
            Mat_Filter_profile.adapter.notifyDataChanged()

            // Unlike the removal callbacks, this loop has no break, so every matched entry sharing
            // the id is updated and its adapter notified.
            for (i in Mat_Matched_profile.get_match_profiles.indices) if ((Mat_Matched_profile.get_match_profiles[i]).id == Mat_Match_List_New.get_filter_profiles[fragment.pos]!!.id) {
                (Mat_Matched_profile.get_match_profiles[i]).isfavorite = "1"
                Mat_Matched_profile.get_match_profiles[i]!!.favNotes =
                    gen.getText().toString()
                Mat_Matched_profile.adapter.notifyDataChanged()
            }

            confirm.dismiss()
        } else Toasty.normal(fragment.requireContext(), R.string.some_think).show()
    }
}
