/*
 * On success, marks the shared match_list entry as not a favourite, makes the heart and its row
 * tappable again, and restores the empty heart and plain label; no toast is shown.
 */
package brinoria.matrimony_lib.adapter

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.R

/**
 * No longer a favourite.
 */
open class UnfavCallback4(private val holder: Mat_Extra_Adapter.MovieHolder, private val position: Int) : CustomCallback {
    override fun result(value: Boolean) {
        Mat_Extra_Adapter.match_list[position].isfavorite = "0"
        holder.favirates.isClickable = true
        holder.line_favirotes.isClickable = true
        holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart)
        holder.txt_favorite.setText(R.string.favorite)
    }
}
