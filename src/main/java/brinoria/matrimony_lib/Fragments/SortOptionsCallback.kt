/*
 * Fills a bottom sheet with sort options sent by the server and wires each option to restart
 * profile loading. When the first entry's status is success, each entry becomes a TextView whose
 * view id is the entry's id, so the click handler can read the chosen sort back from the clicked
 * view. Choosing an option dismisses the sheet, stores that id in the shared sort_id, and resets
 * the other-caste counter and adapter paging. It then reloads the first page, or shows the offline
 * panel when there is no network.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialog

import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.adapter
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.center_avi
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.no_data_found
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.othercasteArrySizesee
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.resend
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.resend_img
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.retry
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.sort_id
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Sortlist_Master
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SortOptionsCallback(
    private val loadProfile: Mat_Load_profile,
    private val rateAsc: LinearLayout,
    private val dialog: BottomSheetDialog
) : Callback<List<Mat_Get_Sortlist_Master>> {
    override fun onResponse(call: Call<List<Mat_Get_Sortlist_Master>>, response: Response<List<Mat_Get_Sortlist_Master>>) {
        val list = response.body()
        Mat_Utils.progressDismiss()

        if (list != null) {
            // Only the first entry's status is checked. Otherwise the sheet still opens, but no
            // options are added.
            if (list[0].status == "success") {

                val count = list.size

                for (i in 0 until count) {
                    val text = TextView(loadProfile.requireActivity())
                    // The id must parse as an integer and must be present; for example, "3"
                    // becomes view id 3 and later sort_id "3".
                    text.id = list[i].id!!.toInt()
                    text.text = list[i].display
                    text.setPadding(10, 30, 10, 30)
                    text.textSize = 15f
                    text.minHeight = 50
                    text.setOnClickListener { view ->
                        dialog.dismiss()
                        sort_id = "" + view.id
                        // Setting this to zero makes the next other-caste page carry the section
                        // title again.
                        othercasteArrySizesee = 0
                        adapter.setLoadMoreString("")
                        // Paging is switched off until the new first load brings in results.
                        adapter.setMoreDataAvailable(false)
                        if (Mat_Utils.isNetworkAvailable(loadProfile.requireActivity())) {
                            Mat_Load_profile.first_load(loadProfile.requireActivity())
                        } else {
                            no_data_found.visibility = View.VISIBLE
                            resend.setText(R.string.offline_msg)
                            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                            retry.visibility = View.VISIBLE
                            center_avi.visibility = View.INVISIBLE
                        }
                    }
                    rateAsc.addView(text)
                }
            }
        }
        // The sheet is shown after every response, including one with a null body or a non-success
        // status.
        dialog.show()
    }

    override fun onFailure(call: Call<List<Mat_Get_Sortlist_Master>>, t: Throwable) {
        // On failure the progress indicator is dismissed, but the sheet is not shown.
        Toast.makeText(loadProfile.requireActivity(), R.string.some_think, Toast.LENGTH_SHORT).show()
        Mat_Utils.progressDismiss()
    }
}
