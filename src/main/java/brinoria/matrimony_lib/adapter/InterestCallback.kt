/*
 * On success, makes the star and its row tappable again, marks the shared match_list entry as
 * requested, and shows the sent state with a toast.
 */
package brinoria.matrimony_lib.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * The interest is sent: the card shows it, and its controls can be tapped again.
 */
class InterestCallback(
    private val intrest: View?,
    private val txt_intrest: View?,
    private val context: Context?,
    private val position: Int,
    private val line_intrest: View?
) : CustomCallback {
    override fun result(value: Boolean) {
        // Every view and the context are asserted with !!, and txt_intrest is cast to TextView, so
        // callers must pass real views of those kinds.
        intrest!!.isClickable = true
        line_intrest!!.isClickable = true
        Mat_Extra_Adapter.match_list[position].isrequest = "1"
        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
        (txt_intrest as TextView).setText(R.string.interest_sent)
        Toasty.normal(context!!, R.string.interset_msg, Toast.LENGTH_SHORT).show()
    }
}
