/*
 * Mirrors one checkbox into the activity's avail_check_item list: each check change hides the soft
 * keyboard, then sets the selected flag of the MarriageServiceState at the checkbox's tag index.
 */
package brinoria.marriage_service_library.java

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import brinoria.marriage_service_library.model.MarriageServiceState
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * Stores the checkbox state in the avail_check_item entry at the checkbox's tag index.
 */
internal class AvailCheckItemCheckedListener(private val owner: GetCategoryResponseHandler, private val _chk_list: AppCompatCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // After this, a tag of "3" is parsed to index 3; a tag that is not an integer string makes
        // parseInt throw NumberFormatException.
        MarriageServiceUtils.hideKeyboardFrom(owner.activity, buttonView)
        (owner.activity.avail_check_item[Integer.parseInt(_chk_list.tag.toString())] as MarriageServiceState).setSelected(isChecked)
    }
}
