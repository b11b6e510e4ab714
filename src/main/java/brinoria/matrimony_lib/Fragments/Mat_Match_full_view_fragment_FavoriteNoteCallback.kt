/*
 * Handles the reply to adding a profile as a favourite with a note entered in the gena field of
 * the confirm1 dialog. A matching status closes the dialog, shows the note views, writes the text
 * to the fragment's note_message and to the list entry at pos, then refreshes the adapter. Any
 * other status only shows a generic toast.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Like Mat_Match_full_view_fragment_FavoriteCallback, but also sets isfavorite to "1" on the list
 * entry, because here the profile becomes a favourite along with its note.
 */
class Mat_Match_full_view_fragment_FavoriteNoteCallback(private val confirm1: Dialog, private val fragment: Mat_Match_full_view_fragment, private val gena: TextInputEditText) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Only the exact status "already fav" counts as handled, and the reply must hold at least
        // one element.
        if (value[0].status == "already fav") {
            confirm1.dismiss()
            fragment.note_message = gena.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            (Mat_Matched_profile.get_match_profiles[fragment.pos] as Mat_Get_Match_Profiles).isfavorite = "1"
            (Mat_Matched_profile.get_match_profiles[fragment.pos] as Mat_Get_Match_Profiles).favNotes = gena.text.toString()
            Mat_Matched_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(),R.string.some_think).show()
        }
    }
}
