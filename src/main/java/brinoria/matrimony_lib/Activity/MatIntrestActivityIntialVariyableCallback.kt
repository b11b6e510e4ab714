package brinoria.matrimony_lib.Activity

import android.app.Dialog
import android.view.View

import com.google.android.material.textfield.TextInputEditText

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Same handling as the favourite reply: "success" or "already fav" closes the dialog and shows the
 * typed note; everything else is an error.
 */
class MatIntrestActivityIntialVariyableCallback(private val confirm: Dialog, private val activity: Mat_Intrest_Activity, private val gend: TextInputEditText) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success" || value[0].status == "already fav") {
            confirm.dismiss()
            // Reads the field while the dialog's view still holds the typed text.
            activity.note_message = gend.text.toString()
            activity.notes.visibility = View.VISIBLE
            activity.notes_view.visibility = View.VISIBLE
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
