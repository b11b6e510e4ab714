/*
 * Keeps the activity's selected-district lists in step with one row's checkbox and enables the
 * submit card only while a district is picked. At most one district is held. Checking a row while
 * the list is empty adds the row's id and title as strings and enables submit. Checking a row
 * while one is already held calls down_info and redraws the list instead.
 */
package brinoria.marriage_service_library.java

import android.widget.CompoundButton

import brinoria.marriage_service_library.model.MarriageServiceState

internal class CustomsAdapterCheckedChangeListener(private val adapter: MarriageServiceActivityAdd.Customs_Adapter_list, private val position: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        println("== array size " + adapter.activity.selectedDistrict.size)

        if (isChecked) {
            if (adapter.activity.selectedDistrict.size < 1) {
                adapter.activity.card_submit.alpha = 1f
                adapter.activity.card_submit.isEnabled = true
                adapter.activity.selectedDistrict.add("" + (adapter.arraylist.get(position) as MarriageServiceState).id)
                adapter.activity.selectedDistrictName.add("" + (adapter.arraylist.get(position) as MarriageServiceState).title)
            } else {
                adapter.down_info()
                adapter.notifyDataSetChanged()
            }
        } else {
            // Removal uses the same string form as the add, so a row with id 7 removes the entry
            // "7".
            adapter.activity.selectedDistrict.remove("" + (adapter.arraylist.get(position) as MarriageServiceState).id)
            adapter.activity.selectedDistrictName.remove("" + (adapter.arraylist.get(position) as MarriageServiceState).title)
            // Dropping back to zero selections sets submit to half opacity and disables it,
            // reversing the add path.
            if (adapter.activity.selectedDistrict.size == 0) {
                adapter.activity.card_submit.alpha = 0.5f
                adapter.activity.card_submit.isEnabled = false
            }
        }
    }
}
