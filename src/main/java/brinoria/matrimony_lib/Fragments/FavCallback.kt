/*
 * Handles the reply to saving the current profile as a favourite with a note taken from gen. On an
 * accepted status it copies the note into the fragment and shows the notes views. It then marks
 * the profile in Mat_See_profile's shared list as favourite with that note, refreshes the list
 * adapter and closes confirm. Otherwise the dialog stays open and an error toast appears.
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

class FavCallback(
    private val fragment: Mat_See_full_view_fragment,
    private val gen: TextInputEditText,
    private val confirm: Dialog
) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        // The statuses "success" and "already fav" are handled as success here; any other status
        // falls to the error toast.
        if (value[0].status == "success" || value[0].status == "already fav") {
            fragment.note_message = gen.text.toString()
            fragment.notes.visibility = View.VISIBLE
            fragment.notes_view.visibility = View.VISIBLE
            // The cast requires the entry at fragment.pos to be a Mat_Get_Filter_Profiles, or it
            // throws.
            val model_request = Mat_See_profile.get_see_profiles[fragment.pos] as Mat_Get_Filter_Profiles
            model_request.isfavorite = "1"
            model_request.favNotes = gen.text.toString()
            Mat_See_profile.adapter.notifyDataChanged()
            confirm.dismiss()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
