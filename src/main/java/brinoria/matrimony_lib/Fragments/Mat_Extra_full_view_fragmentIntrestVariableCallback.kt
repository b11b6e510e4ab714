/*
 * Handles a favourite-note reply in the same way as the Fav callback, but with its own field gena
 * and dialog confirm1. When the status is exactly "already fav", it stores the note on the
 * fragment and shows the notes views. It marks the profile at fragment.pos as favourite with that
 * note, refreshes the adapter, and closes the dialog.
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

class Mat_Extra_full_view_fragmentIntrestVariableCallback
(private val fragment: Mat_Extra_full_view_fragment, private val gena: TextInputEditText,
 private val confirm1: Dialog) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Any status other than "already fav", including "success", takes the error branch.
        if (value.get(0).status.equals("already fav")) {
            fragment.note_message = gena.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setIsfavorite("1")
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setFavNotes(gena.text.toString())
            Mat_Extra_profile.adapter.notifyDataChanged()
            // Dismissing only on success keeps the dialog open after a failure, so the entered
            // note is not lost.
            confirm1.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
