/*
 * Receives the sort options for Mat_Matched_profile and turns them into rows in a bottom sheet. On
 * a success status, each option becomes a clickable TextView added to rate_asc. The dialog is
 * shown once a response arrives, even when the body is null or the status is not "success".
 * Tapping a row closes the sheet, stores the choice as the new sort_id, resets the adapter's
 * paging state, and reloads the first page. If the device is offline, it shows the offline state
 * instead.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialog

import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Sortlist_Master
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mat_Matched_profile_SortCallback(
    private val matched_profile: Mat_Matched_profile,
    private val rate_asc: LinearLayout,
    private val dialog: BottomSheetDialog
) : Callback<List<Mat_Get_Sortlist_Master>> {
    override fun onResponse(
        call: Call<List<Mat_Get_Sortlist_Master>>,
        response: Response<List<Mat_Get_Sortlist_Master>>
    ) {
        val get_sort = response.body()
        Mat_Utils.progressDismiss()
        if (get_sort != null) {
            if (get_sort.isNotEmpty() && get_sort[0].status == "success") {
                // Every row is added, including row 0, whose status is also checked; an empty list
                // adds no rows.
                val cha_leng = get_sort.size
                for (i in 0 until cha_leng) {
                    val sub_sort = TextView(matched_profile.requireContext())
                    // The option id is parsed into the view id so the click handler can read it
                    // back from v.id; for example, option id "3" gives view id 3 and then sort_id
                    // "3".
                    sub_sort.id = get_sort[i].id!!.toInt()
                    sub_sort.text = get_sort[i].display
                    // setPadding and minHeight take pixels, and textSize 15f is in scaled pixels.
                    sub_sort.setPadding(10, 30, 10, 30)
                    sub_sort.textSize = 15f
                    sub_sort.minHeight = 50
                    rate_asc.addView(sub_sort)
                    sub_sort.setOnClickListener { v ->
                        dialog.dismiss()
                        Mat_Matched_profile.sort_id = "" + v.id
                        // The paging counters and the adapter's load-more flags are reset before
                        // the reload, so the first page under the new sort starts from a clean
                        // state.
                        Mat_Matched_profile.othercasteArrySize = 0
                        Mat_Matched_profile.adapter.setLoadMoreString("")
                        Mat_Matched_profile.adapter.setMoreDataLoading(true)
                        Mat_Matched_profile.adapter.setMoreDataAvailable(false)
                        Mat_Matched_profile.adapter.notifyDataChanged()
                        if (Mat_Utils.isNetworkAvailable(matched_profile.requireContext())) {
                            matched_profile.first_load_see_profile(matched_profile.requireContext())
                        } else {
                            // When offline, the previous list is left as it is, and the no-data
                            // panel with a retry button is shown over it.
                            Mat_Matched_profile.no_data_found.visibility = View.VISIBLE
                            Mat_Matched_profile.resend.setText(R.string.offline_msg)
                            Mat_Matched_profile.resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                            Mat_Matched_profile.retry.visibility = View.VISIBLE
                            Mat_Matched_profile.center_avi.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
        // Runs for any response body, so an empty or failed list still opens the sheet, just
        // without rows.
        dialog.show()
    }

    override fun onFailure(call: Call<List<Mat_Get_Sortlist_Master>>, t: Throwable) {
        // On failure only a toast appears and the progress dialog is dismissed; the bottom sheet
        // is never shown.
        Toast.makeText(matched_profile.requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
        Mat_Utils.progressDismiss()
    }

}
