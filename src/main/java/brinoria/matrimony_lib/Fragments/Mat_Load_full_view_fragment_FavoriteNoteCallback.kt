/*
 * Applies the reply to saving a favorite note from its own dialog. It copies the typed note into
 * the fragment, shows the notes views, and sets isfavorite and favNotes on the shared browse-list
 * entry at fragment.pos before refreshing the list.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.view.View

import com.google.android.material.textfield.TextInputEditText

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Works like Mat_Load_full_view_fragment_FavoriteCallback with its own dialog and field. It accepts
 * only the status "already fav".
 */
class Mat_Load_full_view_fragment_FavoriteNoteCallback(
    private val fragment: Mat_Load_full_view_fragment,
    private val gena: TextInputEditText,
    private val confirm1: Dialog
) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "already fav") {
            fragment.note_message = gena.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            Mat_Load_profile.get_see_profiles[fragment.pos].isfavorite = "1"
            Mat_Load_profile.get_see_profiles[fragment.pos].favNotes = gena.text.toString()
            Mat_Load_profile.adapter.notifyDataChanged()
            // Closing comes after the list update, and a rejected reply skips it, so the dialog
            // and its text stay in place for another attempt.
            confirm1.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
