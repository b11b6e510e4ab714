/*
 * Click listener that dismisses the Dialog it was built with, whichever view was clicked.
 */
package brinoria.marriage_service_library.java

import android.app.Dialog
import android.view.View

internal class BackWarnDismissListener(private val noDatefun: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        noDatefun.dismiss()
    }
}
