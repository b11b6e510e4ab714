/*
 * Click listener that dismisses the rating Dialog it was built with, whichever view was clicked.
 */
package brinoria.marriage_service_library.java

import android.app.Dialog
import android.view.View

internal class DownInfoDismissListener(private val ratingDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        ratingDialog.dismiss()
    }
}
