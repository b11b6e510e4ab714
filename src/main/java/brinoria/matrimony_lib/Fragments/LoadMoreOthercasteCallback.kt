/*
 * Handles the Retrofit reply for a page of other-caste profiles. It appends the returned rows to
 * the profile list held in Mat_Anto_profile's companion, refreshes the shared adapter, and
 * switches the shared views between the list and an empty or not-verified message. The counter
 * othercasteArrySizesee records how many other-caste rows have been appended so far. A failed call
 * only hides the progress bar.
 */
package brinoria.matrimony_lib.Fragments

import android.util.Log
import android.view.View

import com.google.gson.Gson

import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.adapter
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.get_anto_profiles
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.line_fil_short
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.match_list
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.no_data_found
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.othercasteArrySizesee
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.progressBar
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.resend
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.retry
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadMoreOthercasteCallback: Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        Log.e("Response ---- others", Gson().toJson((response.body())))
        // The pull-to-refresh spinner is stopped before the body is checked, so it also stops when
        // the body is null.
        Mat_Anto_profile.swipe_layout.isRefreshing = false
        if (response.body() != null) {
            // Every branch below reads element 0, so the reply is expected to hold at least one
            // row; that row's acStatus and status decide the outcome for the whole page.
            val response_array = response.body() as List<Mat_Get_Filter_Profiles>

            if (response_array[0].acStatus == "active") {
                if (response_array[0].status == "success") {

                    // Only while the counter is still 0 is the head row tagged with showTitle
                    // "otherCaste", so just the first other-caste page carries that tag.
                    if (othercasteArrySizesee==0){
                        response_array[0].showTitle = "otherCaste";
                        response_array[0].status = "success";
                    }
                    get_anto_profiles.addAll(response_array)

                    // Example: pages of 10 and then 8 rows leave the counter at 18, so the second
                    // page skips the tagging above.
                    othercasteArrySizesee += response_array.size
                    println("Response sizee ${get_anto_profiles.size}")
                    adapter.notifyDataChanged()
                    // This keeps load-more enabled after each successful page.
                    adapter.setMoreDataAvailable(true)
                }

            } else if (response_array[0].acStatus == "not_verify") {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                // trimIndent drops the blank first and last lines and the shared indent, so for a
                // one-line msg the text ends up as just msg.
                resend.text =
                    ("\n                                \n                                \n                                " + response_array[0].msg + "\n                                ").trimIndent()
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.GONE
            } else if (response_array[0].acStatus == "not_verify_allow") {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                resend.text =
                    ("\n                                \n                                \n                                " + response_array[0].msg + "\n                                ").trimIndent()
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.GONE
            }

            // This runs after the status branches, so with more than one profile in the list it
            // overrides the message views set above and shows the list again. Example: a size of 0
            // or 1 falls to the else branch, which shows the no-information text.
            if (get_anto_profiles.size > 1) {

                match_list.visibility = View.VISIBLE
                if (response_array[0].acStatus == "not_verify_allow") {
                    line_fil_short.visibility = View.GONE
                } else {
                    line_fil_short.visibility = View.VISIBLE
                }
                resend.visibility = View.GONE
                no_data_found.visibility = View.GONE
            } else {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                line_fil_short.visibility = View.GONE
                resend.setText(R.string.no_information)
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.VISIBLE
            }
        }

        // The progress bar is hidden whether or not a body arrived.
        progressBar.visibility = View.GONE
    }

    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        progressBar.visibility = View.GONE
    }
}
