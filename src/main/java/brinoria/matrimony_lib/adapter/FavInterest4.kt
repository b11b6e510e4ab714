/*
 * Runs once the favourite request succeeds. It updates the shared match_list entry at the stored
 * position, makes the heart and its row tappable again, and switches them to the favourite look.
 * clears_note lets a subclass choose whether the entry's note is wiped.
 */
package brinoria.matrimony_lib.adapter

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Made a favourite from the heart, which starts it without a note.
 */
open class FavInterest4(private val holder: Mat_Extra_Adapter.MovieHolder, private val position: Int) : CustomCallback {
    override fun result(value: Boolean) {
        if (clears_note()) {
            Mat_Extra_Adapter.match_list[position].favNotes = ""
        }
        Mat_Extra_Adapter.match_list[position].isfavorite = "1"
        holder.favirates.isClickable = true
        holder.line_favirotes.isClickable = true
        holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
        holder.txt_favorite.setText(R.string.favorite_send)
        Toasty.normal(holder.itemView.context, R.string.fave_msg, Toast.LENGTH_SHORT).show()
    }

    open fun clears_note(): Boolean {
        return true
    }
}
