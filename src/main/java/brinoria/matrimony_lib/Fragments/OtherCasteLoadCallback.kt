/*
 * Appends a batch of other-caste profiles to the shared list in Mat_Extra_profile.Companion and
 * updates that screen's views to match. The acStatus of the first row picks the branch. For active
 * with success, the rows are added, othercasteArrySizesee grows and load more is turned on again.
 * For not_verify and not_verify_allow, the list is hidden and the row's msg is shown. After that,
 * only the size of the shared list decides whether the list or the no-data views are visible. The
 * swipe refresh stops on every response, and the progress bar is hidden on both response and
 * failure.
 */
package brinoria.matrimony_lib.Fragments

import android.util.Log
import android.view.View
import com.google.gson.Gson
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class OtherCasteLoadCallback : Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        Log.e("Response ---- others", Gson().toJson(response.body()) + "")
        Mat_Extra_profile.Companion.swipe_layout.setRefreshing(false)

        if (response.body() != null) {
            // Every branch reads only the first row, so its acStatus and status stand for the
            // whole batch. An empty body list throws here.
            if (((response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0))!!.acStatus == ("active")) {
                if (((response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0))!!
                        .status == ("success")
                ) {
                    // The first batch of other-caste profiles carries the section title
                    if (Mat_Extra_profile.Companion.othercasteArrySizesee== 0) {
                        (response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(
                            0
                        )!!.showTitle = "otherCaste"
                        (response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(
                            0
                        )!!.status = "success"
                    }
                    // The whole batch is appended, including the first row when it carries the
                    // title, after any rows loaded earlier.
                    Mat_Extra_profile.Companion.get_extra_profiles!!.addAll(response.body()!!)

                    // This is a running count of other-caste rows. For example, 0 plus a batch of
                    // 10 gives 10, so the next batch gets no title.
                    // Mat_Extra_profile_SortListCallback resets it to 0 when the sort changes.
                    Mat_Extra_profile.Companion.othercasteArrySizesee= Mat_Extra_profile.Companion.othercasteArrySizesee + (
                            response.body() as List<Mat_Get_Filter_Profiles?>?)!!.size

                    println(("Response sizee " + Mat_Extra_profile.Companion.get_extra_profiles!!.size))
                    Mat_Extra_profile.Companion.adapter!!.notifyDataChanged()

                    Mat_Extra_profile.Companion.adapter!!.setMoreDataAvailable(true)
                }
            } else if (((response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0))!!
                    .acStatus == ("not_verify")
            ) {
                Mat_Extra_profile.Companion.no_data_found!!.visibility = View.VISIBLE
                Mat_Extra_profile.Companion.match_list!!.visibility = View.GONE
                // The message comes from the first row of this response.
                Mat_Extra_profile.Companion.resend!!.text = """
                                
                                
                                ${(response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0)!!.msg}
                                """.trimIndent()
                Mat_Extra_profile.Companion.retry!!.visibility = View.INVISIBLE
                Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.GONE
            } else if (((response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0))!!
                    .acStatus == ("not_verify_allow")
            ) {
                Mat_Extra_profile.Companion.no_data_found!!.visibility = View.VISIBLE
                Mat_Extra_profile.Companion.match_list!!.visibility = View.GONE
                // This branch sets the same views as not_verify. The difference comes in the size
                // check below, which keeps line_fil_short hidden for this status.
                Mat_Extra_profile.Companion.resend!!.text = """
                                
                                
                                ${(response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0)!!.msg}
                                """.trimIndent()
                Mat_Extra_profile.Companion.retry!!.visibility = View.INVISIBLE
                Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.GONE
            }

            // The list is shown only when it holds more than one row. A shared list with exactly
            // one profile falls through to the no-data views.
            if (Mat_Extra_profile.Companion.get_extra_profiles!!.size > 1) {
                Mat_Extra_profile.Companion.match_list!!.visibility = View.VISIBLE
                if (((response.body() as List<Mat_Get_Filter_Profiles?>?)!!.get(0))!!
                        .acStatus == ("not_verify_allow")
                ) {
                    Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.GONE
                } else {
                    Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.VISIBLE
                }
                Mat_Extra_profile.Companion.resend!!.visibility = View.GONE
                Mat_Extra_profile.Companion.no_data_found!!.visibility = View.GONE
            } else {
                // This branch is also reached after not_verify or not_verify_allow when the list
                // is small. In that case the msg text set above is replaced by no_information.
                Mat_Extra_profile.Companion.no_data_found!!.visibility = View.VISIBLE

                Mat_Extra_profile.Companion.match_list!!.visibility = View.GONE
                Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.GONE
                Mat_Extra_profile.Companion.resend!!.setText(R.string.no_information)

                Mat_Extra_profile.Companion.retry!!.visibility = View.INVISIBLE
                // This comes after the GONE above, so line_fil_short ends up visible in this
                // branch.
                Mat_Extra_profile.Companion.line_fil_short!!.visibility = View.VISIBLE
            }
        }

        // Hidden for every response, including a null body, which leaves the other views
        // unchanged.
        Mat_Extra_profile.Companion.progressBar!!.visibility = View.GONE
    }

    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        Mat_Extra_profile.Companion.progressBar!!.visibility = View.GONE
    }
}
