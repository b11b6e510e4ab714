/*
 * Handles No in the confirm dialog by inverting the row's switch_dnd and dismissing the dialog. It
 * stores nothing, makes no call and leaves textDnd unchanged.
 */
package brinoria.marriage_service_library.fragment

import android.app.Dialog
import android.view.View

class DndNoClickListener(private val listener: DndItemClickListener, private val dialogCheckbox: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked((listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked.not())
        dialogCheckbox.dismiss()
    }
}
