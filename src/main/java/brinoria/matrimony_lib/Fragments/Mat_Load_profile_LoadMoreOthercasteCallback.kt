/*
 * Receives one page of other-caste profiles and updates the list screen whose views live in
 * Mat_Load_profile's companion object. On an active account, success pages are appended to
 * get_see_profiles, and othercasteArrySizesee counts the rows added so that only the first page
 * gets a section title. A not-verified account status in the first row fills the no-data panel
 * with the server message. A final block then chooses between showing the list and the empty
 * state, and the progress bar is hidden after both success and failure.
 */
package brinoria.matrimony_lib.Fragments

import android.util.Log
import android.view.View

import com.google.gson.Gson

import kotlin.text.trimIndent

import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.adapter
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.get_see_profiles
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.line_fil_short
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.match_list
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.no_data_found
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.othercasteArrySizesee
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.progressBar
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.resend
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.retry
import brinoria.matrimony_lib.Fragments.Mat_Load_profile.Companion.swipe_layout
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class Mat_Load_profile_LoadMoreOthercasteCallback : Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        Log.e("Response ---- others", Gson().toJson(response.body()))
        // Stops the refresh spinner for every HTTP response, including one with a null body.
        swipe_layout.isRefreshing = false
        if (response.body() != null) {
            // The first row's acStatus and status stand for the whole page. An empty body throws
            // here.
            if (response.body()!![0].acStatus == "active") {
                if (response.body()!![0].status == "success") {
                    //The first page of other-caste results carries the section title.
                    if (othercasteArrySizesee == 0) {
                        // The first row is tagged before addAll, so the title row is added to the
                        // shared list together with the rest of the page.
                        response.body()!![0].showTitle = "otherCaste"
                        response.body()!![0].status = "success"
                    }

                    get_see_profiles.addAll(response.body()!!)
                    // Counts the rows received so far; for example, pages of 10 and then 8 leave
                    // it at 18. SortOptionsCallback resets it to 0, so the next first page is
                    // titled again.
                    othercasteArrySizesee += response.body()!!.size
                    println("Response sizee " + get_see_profiles.size)

                    // After every success page the adapter is told more data may follow, whatever
                    // the page size.
                    adapter.notifyDataChanged()
                    adapter.setMoreDataAvailable(true)
                }
            } else if (response.body()!![0].acStatus == "not_verify") {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                // The message comes from the first row of this response.
                resend.text = ("\n" + "                                \n" +
                        "                                \n" +
                        "                                " + response.body()!![0].msg + "\n" +
                        "                                ").trimIndent()
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.GONE

            } else if (response.body()!![0].acStatus == "not_verify_allow") {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                resend.text = ("\n" + "                                \n" +
                        "                                \n" +
                        "                                " + response.body()!![0].msg + "\n" +
                        "                                ").trimIndent()
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.GONE
            }

            // Runs for every non-null body except a not-verified account, so an empty list is
            // shown as empty while the not-verified text is kept.
            if(get_see_profiles.size>0 && response.body()!![0].acStatus != "not_verify") {
                match_list.visibility = View.VISIBLE
                if(response.body()!![0].acStatus == "not_verify_allow"){
                    line_fil_short.visibility = View.GONE
                }else{
                    line_fil_short.visibility = View.VISIBLE
                }
                resend.visibility = View.GONE
                no_data_found.visibility = View.GONE
            }else if (response.body()!![0].acStatus != "not_verify") {
                no_data_found.visibility = View.VISIBLE
                match_list.visibility = View.GONE
                line_fil_short.visibility = View.GONE
                resend.setText(R.string.no_information)
                retry.visibility = View.INVISIBLE
                line_fil_short.visibility = View.VISIBLE
            }
        }

        // Also runs when the body is null.
        progressBar.visibility = View.GONE
    }

    /**
     * On failure only the progress bar changes; the swipe_layout refresh state and the list are
     * left as they were.
     */
    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        progressBar.visibility = View.GONE
    }

}
