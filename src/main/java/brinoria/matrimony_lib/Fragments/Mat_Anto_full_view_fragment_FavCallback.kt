/*
 * Handles the reply to saving a favourite note entered in a dialog. Only a status of "already fav"
 * is applied. In that case the text from gen is stored on the fragment and as favNotes on the
 * profile at fragment.pos, which is also marked isfavorite "1". The notes views are shown, the
 * adapter refreshes and the dialog closes.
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

internal class Mat_Anto_full_view_fragment_FavCallback(private val fragment: Mat_Anto_full_view_fragment, private val gen: TextInputEditText, private val confirm: Dialog) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "already fav") {
            fragment.note_message = gen.getText().toString()
            fragment.notes.setVisibility(View.VISIBLE)
            fragment.notes_view.setVisibility(View.VISIBLE)
            (Mat_Anto_profile.get_anto_profiles[fragment.pos] as Mat_Get_Filter_Profiles).isfavorite = "1"
            (Mat_Anto_profile.get_anto_profiles[fragment.pos] as Mat_Get_Filter_Profiles).favNotes = gen.getText().toString()
            Mat_Anto_profile.adapter.notifyDataChanged()
            // The dialog is dismissed only on this branch, so after any other status it stays open
            // with the text still entered.
            confirm.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
