/*
 * Handles the server reply to a mark-as-favorite request from a row of the see-profile list. On
 * "success" it turns the row's heart on, sets isfavorite to "1" in the shared get_see_profiles
 * entry, and asks whether to add a note. Choosing yes opens a note dialog whose continue button
 * sends the note through Mat_Utils.fav_interest with a nested callback. On "already fav", that
 * callback stores the note in the see-profile entry and in every matched-profile entry with the
 * same id, refreshes both adapters and closes the dialog.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import android.widget.TextView
import android.widget.Toast

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/** Callback when a mark-as-favorite request completes. */
internal class AddFavoriteCallback(
    private val holder: Mat_See_Adapter.MovieHolder,
    private val position: Int
) : CustomCallback {
    /**
     * Only the first list element is read, so the reply must hold at least one; any status other
     * than "success" just shows a generic toast.
     */
    override fun onSucess(value: MutableList<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            holder.txt_favorite.setText(R.string.favorite_send)
            Mat_See_profile.get_see_profiles[position].isfavorite = "1"
            val builder = AlertDialog.Builder(Mat_See_Adapter.context)
            builder.setTitle(R.string.app_name_tamil)
            builder.setMessage(R.string.add_fav_note)
            // The button labelled "no" only closes the question; the "yes" label sits on the
            // negative button, which opens the note dialog.
            builder.setPositiveButton(Mat_See_Adapter.context.resources.getString(R.string.no)) { _, _ ->
            }
            builder.setNegativeButton(Mat_See_Adapter.context.resources.getString(R.string.yes)) { _, _ ->
                val dialog = Dialog(Mat_See_Adapter.context)
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val buttonedit = dialog.findViewById<TextView>(R.id.buttonContinue)
                val buttondelete = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val edtxt = dialog.findViewById<TextInputEditText>(R.id.edt_about)
                edtxt.setHint(R.string.write_note)
                buttondelete.setOnClickListener { dialog.dismiss() }
                buttonedit.setOnClickListener {
                    // Characters at or below space are trimmed before the length test, so a note
                    // of only whitespace shows the enter-note toast instead of sending a request.
                    if (edtxt.text.toString().trim { it <= ' ' }.length > 0) {
                        if (Mat_Utils.isNetworkAvailable(Mat_See_Adapter.context)) {
                            // Here position indexes Mat_See_Adapter.match_list, while elsewhere it
                            // indexes get_see_profiles, so both lists must keep the same order for
                            // the note to reach the intended profile.
                            val mat_fav_id = Mat_See_Adapter.match_list[position].id
                            Mat_Utils.fav_interest(Mat_See_Adapter.context, "favorite", "fid", mat_fav_id!!, edtxt.text.toString(), object : CustomCallback {
                                override fun onSucess(value: MutableList<Mat_Delete_Report_Verify>) {
                                    // For the note request, "already fav" rather than "success" is
                                    // the status that saves the note; any other status shows a
                                    // toast and leaves the dialog open.
                                    if (value[0].status == "already fav") {
                                        Mat_See_profile.get_see_profiles[position].favNotes = edtxt.text.toString()
                                        Mat_See_profile.adapter.notifyDataChanged()
                                        val length = Mat_Matched_profile.get_match_profiles.size
                                        // The whole matched list is walked without stopping at the
                                        // first hit, so every entry with this id gets the flag and
                                        // note, and the adapter is notified once per match.
                                        for (i in 0 until length) {
                                            if (Mat_Matched_profile.get_match_profiles[i].id != null && Mat_Matched_profile.get_match_profiles[i].id == Mat_See_profile.get_see_profiles[position].id) {
                                                Mat_Matched_profile.get_match_profiles[i].isfavorite = "1"
                                                Mat_Matched_profile.get_match_profiles[i].favNotes = edtxt.text.toString()
                                                Mat_Matched_profile.adapter.notifyDataChanged()
                                            }
                                        }
                                        dialog.dismiss()
                                    } else {
                                        Toasty.normal(Mat_See_Adapter.context, R.string.some_think).show()
                                    }
                                }
                            })
                        } else {
                            Toasty.normal(Mat_See_Adapter.context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toasty.normal(Mat_See_Adapter.context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.show()
            }
            builder.create().show()
        } else {
            Toasty.normal(Mat_See_Adapter.context, R.string.some_think).show()
        }
        // Runs as soon as the question dialog is shown, not after the user answers, and re-enables
        // the heart and its row for both success and failure replies.
        holder.favirates.isClickable = true
        holder.line_favirotes.isClickable = true
    }
}
