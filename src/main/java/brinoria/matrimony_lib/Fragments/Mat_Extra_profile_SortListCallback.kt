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

/**
 * Fills the sort bottom sheet with one TextView per option from the server and then shows the
 * sheet.
 */
internal class Mat_Extra_profile_SortListCallback(
    private val extraProfile: Mat_Extra_profile,
    private val rateAsc: LinearLayout,
    private val dialog: BottomSheetDialog
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val model: List<Mat_Get_Sortlist_Master?>? =
            response.body() as (List<Mat_Get_Sortlist_Master>?)?

        Mat_Utils.progressDismiss()

        if (model != null) {
            // The first element's status gates the whole list; an empty list throws here.
            if (model.get(0)!!.status == ("success")) {
                for (i in model.indices) {
                    val textView = TextView(extraProfile.requireActivity())

                    // The option id becomes the view id, and the click handler reads it back as
                    // sort_id, so ids must parse as Int.
                    textView.id = model.get(i)!!.id!!.toInt()
                    textView.text = model.get(i)!!.display
                    textView.setPadding(10, 30, 10, 30)
                    textView.textSize = 15f
                    textView.minHeight = 50

                    // Picking a sort option reloads the list from the first page
                    textView.setOnClickListener { v ->
                        dialog.dismiss()
                        Mat_Extra_profile.Companion.sort_id= v.id.toString() + ""
                        // Zeroing the counter lets the next first page set the other-caste title
                        // again.
                        Mat_Extra_profile.Companion.othercasteArrySizesee= 0
                        Mat_Extra_profile.Companion.adapter!!.loadMoreString = ""
                        Mat_Extra_profile.Companion.adapter!!.setMoreDataAvailable(false)

                        if (Mat_Utils.isNetworkAvailable(
                                extraProfile.requireActivity()
                            )
                        ) {
                            // Reloading from the first page uses the new sort_id set above.
                            Mat_Extra_profile.Companion.first_load(extraProfile.requireActivity())
                        } else {
                            Mat_Extra_profile.Companion.no_data_found!!.visibility = View.VISIBLE
                            Mat_Extra_profile.Companion.resend!!.setText(R.string.offline_msg)
                            Mat_Extra_profile.Companion.resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
                            Mat_Extra_profile.Companion.retry!!.visibility = View.VISIBLE
                            Mat_Extra_profile.Companion.center_avi!!.visibility = View.INVISIBLE
                        }
                    }

                    rateAsc.addView(textView)
                }
            }
        }

        // The sheet is shown even when the list is null or not successful, in which case it holds
        // no options.
        dialog.show()
    }

    /**
     * On failure the sheet is not shown.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        Toast.makeText(extraProfile.requireActivity(), R.string.some_think, Toast.LENGTH_SHORT)
            .show()

        Mat_Utils.progressDismiss()
    }
}
