/*
 * Handles Yes in the confirm dialog. When offline it dismisses the dialog, shows a centered toast
 * and inverts the switch the same way DndItemClickListener does. When online it maps the switch
 * state to a label and a dnd_value, and stores the row's id and that value in
 * MarriageServiceFragmentAdminView's shared fields. It then calls
 * commonClick.onClickCall("userStatusCheck") and dismisses the dialog.
 */
package brinoria.marriage_service_library.fragment

import android.app.Dialog
import android.view.View

import brinoria.marriage_service_library.support.MarriageServiceUtils

class DndYesClickListener(private val listener: DndItemClickListener, private val dialogCheckbox: Dialog) :View.OnClickListener {
    override fun onClick(v: View?) {
        // The network is checked again here because the dialog can stay open for any length of
        // time after the first check in DndItemClickListener.
        if (!MarriageServiceUtils.isNetworkAvailable(listener.adapter.activity)) {
            dialogCheckbox.dismiss()
            MarriageServiceUtils.toast_center(listener.adapter.activity, "இணையதள சேவையை சரிபார்க்கவும்")
            if ((listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked) {
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(false)
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Hide")
            } else {
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(true)
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Show")
            }
        }
        else {
            // An unchecked switch maps to label "Hide" and dnd_value "0", and a checked one maps
            // to "Show" and "1". The first block leaves the switch unchecked, so the second block
            // never also runs.
            if (!(listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked) {
                println("==== switch_dnd false")
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(false)
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Hide")
                // Throws if the item's id is null. The position used is the one captured when
                // DndItemClickListener was created.
                MarriageServiceFragmentAdminView.list_id = listener.adapter.arrayListAdapterMarriageService[listener.position].id!!
                MarriageServiceFragmentAdminView.dnd_value = "0"
            }
            if ((listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked) {
                println("==== switch_dnd true")
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(true)
                (listener.holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Show")
                MarriageServiceFragmentAdminView.list_id = listener.adapter.arrayListAdapterMarriageService[listener.position].id!!
                MarriageServiceFragmentAdminView.dnd_value = "1"
            }
            // list_id, dnd_value and check_user are assigned before onClickCall, so they hold this
            // row's values when that call runs. check_user is reset to 0 on every online Yes.
            MarriageServiceFragmentAdminView.check_user = 0
            listener.adapter.commonClick.onClickCall("userStatusCheck")
            dialogCheckbox.dismiss()
        }
    }
}
