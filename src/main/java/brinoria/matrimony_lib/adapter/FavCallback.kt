package brinoria.matrimony_lib.adapter

import android.app.Dialog
import brinoria.matrimony_lib.Interface.CustomCallback

/**
 * The note of the standalone favourite dialog (Mat_Extra_Adapter.fav) is saved.
 */
class FavCallback(private val dialog: Dialog) : CustomCallback {
    override fun result(value: Boolean) {
        // Only closes the dialog; the result value is not read.
        dialog.dismiss()
    }
}
