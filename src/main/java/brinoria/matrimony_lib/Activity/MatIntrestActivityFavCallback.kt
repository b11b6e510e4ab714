package brinoria.matrimony_lib.Activity

import android.app.Dialog
import android.view.View

import com.google.android.material.textfield.TextInputEditText

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The statuses "success" and "already fav" count as success here; any other reply shows
 * the generic error and leaves the dialog open.
 */
class MatIntrestActivityFavCallback(private val confirm: Dialog, private val activity: Mat_Intrest_Activity, private val gen: TextInputEditText) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success" || value[0].status == "already fav") {
            confirm.dismiss()
            // The note text is copied from the field before the notes views are shown.
            activity.note_message = gen.text.toString()
            activity.notes.visibility = View.VISIBLE
            activity.notes_view.visibility = View.VISIBLE
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
