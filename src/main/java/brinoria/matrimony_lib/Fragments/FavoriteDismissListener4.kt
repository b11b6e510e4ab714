/*
 * Makes fav and line_fav clickable again whenever the dialog it listens to closes, however it was
 * dismissed.
 */
package brinoria.matrimony_lib.Fragments

import android.content.DialogInterface

internal class FavoriteDismissListener4(fragment: Mat_Photo_full_view_fragment) : DialogInterface.OnDismissListener {
    val fragment: Mat_Photo_full_view_fragment

    init {
        this.fragment = fragment
    }

    override fun onDismiss(dialog: DialogInterface) {
        fragment.fav.setClickable(true)
        fragment.line_fav.setClickable(true)
    }
}
