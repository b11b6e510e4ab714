/*
 * Handles the reply to saving a favourite note from a dialog. The success branch runs only when
 * the status is "already fav". It then copies the note typed in gen onto the fragment, reveals the
 * notes views, and marks the shared-list profile at fragment.pos as favourite with the same note.
 * Finally it refreshes the adapter and dismisses the dialog.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Extra_full_view_fragmentFavCallback
(private val fragment: Mat_Extra_full_view_fragment, private val gen: TextInputEditText,
 private val confirm: Dialog) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status.equals("already fav")) {
            // The text is read from gen here and again for the model below, so the fragment and
            // the list entry receive the same note.
            fragment.note_message = gen.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setIsfavorite("1")
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setFavNotes(gen.text.toString())
            Mat_Extra_profile.adapter.notifyDataChanged()
            // The dialog closes only on this branch, so after the error toast it stays open with
            // the typed text still in place.
            confirm.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
