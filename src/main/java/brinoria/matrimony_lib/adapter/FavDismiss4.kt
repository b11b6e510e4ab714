package brinoria.matrimony_lib.adapter

import android.content.DialogInterface

/**
 * The unfavourite question closed either way: the heart and its row can be tapped again.
 */
open class FavDismiss4(private val holder: Mat_Extra_Adapter.MovieHolder) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // The heart and its row become tappable again, however the dialog closed.
        holder.favirates.isClickable = true
        holder.line_favirotes.isClickable = true
    }
}
