/*
 * Applies the reply to saving a favorite with a note typed in a dialog. On an accepted status it
 * copies the field's text into the fragment, shows the notes views, marks the shared browse-list
 * entry at fragment.pos as favorite with that note, refreshes the list and closes the dialog.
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
 * The statuses "success" and "already fav" count as success here, and any other status
 * shows the generic error.
 */
class Mat_Load_full_view_fragment_FavoriteCallback(
    private val fragment: Mat_Load_full_view_fragment,
    private val gen: TextInputEditText,
    private val confirm: Dialog
) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success" || value[0].status == "already fav") {
            fragment.note_message = gen.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            Mat_Load_profile.get_see_profiles[fragment.pos].isfavorite = "1"
            Mat_Load_profile.get_see_profiles[fragment.pos].favNotes = gen.text.toString()
            Mat_Load_profile.adapter.notifyDataChanged()
            // The dialog is dismissed only on an accepted status. On failure it stays open with
            // the typed text still in the field.
            confirm.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
