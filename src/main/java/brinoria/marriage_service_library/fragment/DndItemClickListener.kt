/*
 * Handles a click on an admin list row's show/hide switch. When offline it does not ask anything:
 * it only inverts the row's switch_dnd and sets textDnd to match. When online it opens a confirm
 * dialog whose question depends on the switch's current state, and hands the answer to
 * DndYesClickListener or DndNoClickListener. Those handlers reach the adapter, holder and position
 * through this listener's public properties.
 */
package brinoria.marriage_service_library.fragment

import android.app.Dialog
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * holder must be a DataViewHoldernew, because every branch casts it to that type and a
 * ClassCastException follows otherwise. position indexes adapter.arrayListAdapterMarriageService
 * once Yes is pressed.
 */
class DndItemClickListener(val adapter: MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin, val holder: RecyclerView.ViewHolder, val position: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        // Offline path: a checked switch becomes unchecked with label "Hide", and an unchecked one
        // becomes checked with label "Show", so the label always matches the switch.
        if (!MarriageServiceUtils.isNetworkAvailable(adapter.activity)) {
            Toast.makeText(adapter.activity, "இணைய சேவையை சரிபார்க்கவும்...", Toast.LENGTH_SHORT).show()
            if ((holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked) {
                (holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(false)
                (holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Hide")
            } else {
                (holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.setChecked(true)
                (holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).textDnd.setText("Show")
            }
        }
        else {
            // The dialog cannot be closed by back or by an outside touch, so it closes only
            // through the Yes or No handler, each of which dismisses it.
            val dialogCheckbox = Dialog(adapter.activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
            dialogCheckbox.setContentView(R.layout.ms_nodate_dia2)
            dialogCheckbox.setCanceledOnTouchOutside(false)
            dialogCheckbox.setCancelable(false)
            // Look up the dialog's "yes"/"no" cards and its texts.
            val card_yes = dialogCheckbox.findViewById<View>(R.id.card_yes) as CardView
            val card_no = dialogCheckbox.findViewById<View>(R.id.card_no) as CardView
            val bt_no = dialogCheckbox.findViewById<View>(R.id.text_no) as AppCompatTextView
            val bt_yes = dialogCheckbox.findViewById<View>(R.id.text_yes) as AppCompatTextView
            val head = dialogCheckbox.findViewById<View>(R.id.text_head) as AppCompatTextView
            val content = dialogCheckbox.findViewById<View>(R.id.text_content) as AppCompatTextView
            bt_yes.text = "ஆம்"
            bt_no.text = "இல்லை"
            head.visibility = View.GONE
            // The switch state here picks which of the two questions is shown. DndYesClickListener
            // reads the same state to pick the value it stores, so the question and the stored
            // value agree.
            if ((holder as MarriageServiceFragmentAdminView.RecyclerViewAdapterAdmin.DataViewHoldernew).switch_dnd.isChecked) {
                content.text = "உங்களின் அனைத்து விவரங்களையும் மற்ற பயனர்களுக்கு காண்பிக்க விரும்புகிறீர்களா?"
            }
            else {
                content.text = "உங்களின் அனைத்து விவரங்களையும் மற்ற பயனர்களிடமிருந்து மறைக்க விரும்புகிறீர்களா?"
            }
            // Both handlers get this listener so they work on the same holder, adapter and
            // position as the click that opened the dialog.
            card_yes.setOnClickListener(DndYesClickListener(this, dialogCheckbox))
            card_no.setOnClickListener(DndNoClickListener(this, dialogCheckbox))
            dialogCheckbox.show()
        }
    }
}
