/*
 * Fills the activity's district list from a Retrofit district-list response and then opens a
 * picker dialog over it. Each returned entry becomes a `MarriageServiceState` row in
 * `activity.district_array`, which the dialog's adapter shows. When the submit card is pressed,
 * the ids in `selectedDistrict` and the names in `selectedDistrictName` are joined into
 * comma-separated text. That text goes into `str_service_place` and `district_spinner_service`.
 * Both result paths dismiss the shared `MarriageServiceUtils.mProgress`, so it must have been
 * created before the request is sent, or the `!!` throws.
 */
package brinoria.marriage_service_library.java

import android.app.Dialog
import android.view.View
import android.widget.ListView

import androidx.cardview.widget.CardView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.model.MarriageServiceState
import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity
import brinoria.marriage_service_library.support.MarriageServiceUtils

import org.json.JSONException

class MarriageServiceDistrictLoadCallback (private val activity: MarriageServiceActivityAdd) :
        Callback<ArrayList<MarriageServiceGetDistrictCity>> {

    /**
     * Transport or conversion failure: after cancelling, only the progress dialog and a toast
     * change, and the district list and picker stay as they were.
     */
    override fun onFailure(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, t: Throwable) {
        println("=== onFailure : " + t.message)
        call.cancel()
        MarriageServiceUtils.mProgress!!.dismiss()
        MarriageServiceUtils.toast_center(activity, "Something went wrong")
    }

    override fun onResponse(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, response: Response<ArrayList<MarriageServiceGetDistrictCity>>) {
        if (response.isSuccessful) {
            try {
                // The list is cleared first so a repeated load replaces the rows instead of
                // appending to them; rows keep the server's order.
                activity.district_array.clear()
                for (i in response.body()!!.indices) {
                    println("=== service district id " + response.body()!![i].id)
                    println("=== service district name " + response.body()!![i].tamil)
                    val districtData = MarriageServiceState()
                    // The row title comes from the `tamil` field, and `eng_tit` is left empty.
                    districtData.title = response.body()!![i].tamil
                    districtData.eng_tit = ""
                    // The id arrives as text and is parsed with `toInt()`, so "12" becomes 12.
                    districtData.id = response.body()!![i].id!!.toInt()
                    activity.district_array.add(districtData)
                }
                MarriageServiceUtils.mProgress!!.dismiss()

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The dialog is created and shown before its views are looked up; `findViewById` works
            // once `setContentView` has run.
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.ms_layout_list_item_check)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
            val listview = dialog.findViewById<ListView>(R.id.list)
            activity.card_submit = dialog.findViewById<View>(R.id.card_submit) as CardView
            // The adapter is bound to the same `district_array` that was just filled, so it shows
            // exactly the rows from this response.
            activity.adapter = activity.Customs_Adapter_list(activity, R.layout.ms_layout_checkbox, activity.district_array)
            listview.adapter = activity.adapter
            activity.card_submit.setCardBackgroundColor(MarriageServiceUtils.get_color(activity))
            activity.card_submit.setOnClickListener {
                dialog.dismiss()
                // Join the selected district ids and names into comma-separated strings
                activity.str_service_place = ""
                // For example, `selectedDistrict` [3, 7] gives "3,7", and an empty selection
                // leaves "".
                for (i in activity.selectedDistrict.indices) {
                    activity.str_service_place = if (activity.str_service_place.isNotEmpty()) {
                        activity.str_service_place + "," + activity.selectedDistrict[i]
                    } else {
                        "" + activity.selectedDistrict[i]
                    }
                }
                var temp = ""
                // Names are joined the same way, so ["A", "B"] gives "A,B".
                for (i in activity.selectedDistrictName.indices) {
                    temp = if (temp.isNotEmpty()) {
                        temp + "," + activity.selectedDistrictName[i]
                    } else {
                        "" + activity.selectedDistrictName[i]
                    }
                }
                activity.district_spinner_service.text = "" + temp
                println("=== service seleted district id " + activity.str_service_place)
                println("=== service seleted district name " + temp)
            }
        } else {
            // A non-2xx status takes the same dismiss-and-toast path as `onFailure`.
            MarriageServiceUtils.mProgress!!.dismiss()
            MarriageServiceUtils.toast_center(activity, "Something went wrong")
        }
    }
}
