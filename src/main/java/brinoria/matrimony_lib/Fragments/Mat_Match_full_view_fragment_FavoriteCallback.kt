/*
 * Handles the reply to saving a favourite note. When the status is "already fav", it closes the
 * note dialog, copies the entered text into the fragment and into the shared list entry at pos,
 * shows the notes views and refreshes the adapter.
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

class Mat_Match_full_view_fragment_FavoriteCallback(private val confirm: Dialog, private val fragment: Mat_Match_full_view_fragment, private val gen: TextInputEditText ) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        // Any other status, "success" included, leaves the dialog open and shows only a generic
        // toast.
        if (value[0].status == "already fav") {
            confirm.dismiss()
            fragment.note_message = gen.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            (Mat_Matched_profile.get_match_profiles[fragment.pos] as Mat_Get_Match_Profiles).favNotes = gen.text.toString()
            Mat_Matched_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(),R.string.some_think).show()
        }
    }
}
