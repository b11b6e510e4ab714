/*
 * Saves the typed note and the favourite flag into the shared match_list entry at the stored
 * position, redraws the profile fragment's adapter, then closes the dialog; the note is read when
 * this runs.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Fragments.Mat_Extra_profile
import brinoria.matrimony_lib.Interface.CustomCallback

/**
 * A card's note is saved: the profile is a favourite with that note.
 */
class FavNoteCallback(private val position: Int, private val edt_about: TextInputEditText, private val dialog: Dialog) : CustomCallback {
    override fun result(value: Boolean) {
        Mat_Extra_Adapter.match_list[position].favNotes = edt_about.text.toString()
        Mat_Extra_Adapter.match_list[position].isfavorite = "1"
        Mat_Extra_profile.adapter.notifyDataChanged()
        dialog.dismiss()
    }
}
