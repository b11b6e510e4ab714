/*
 * The reply leads to one of four screens, and the checks run in a fixed order: no body, then an
 * account not yet verified, then success, then the server's messages. All views and the list are
 * static members of Mat_Anto_profile that this callback writes to directly, so they must be set up
 * before first_load sends its request.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View

import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the first page of Mat_Anto_profile's list (first_load): the profiles go into the shared list
 * and its adapter, a page of 10 leaves paging on. A reply without profiles shows the server's
 * messages in the empty state; an account not yet verified shows its message in place of the list.
 */
class Mat_Anto_profile_FirstLoadCallback : Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        // Every reply first hides all the loading signs: the centre spinner, the paging bar and
        // the pull-to-refresh.
        Mat_Anto_profile.center_avi.visibility = View.GONE
        Mat_Anto_profile.progressBar.visibility = View.GONE
        Mat_Anto_profile.swipe_layout.isRefreshing = false
        val body = response.body()
        if (body == null || body.isEmpty()) {
            Mat_Anto_profile.no_data_found.visibility = View.VISIBLE
            Mat_Anto_profile.resend.setText(R.string.try_again)
            Mat_Anto_profile.retry.visibility = View.VISIBLE
        } else if (body[0].acStatus == "not_verify" || body[0].acStatus == "not_verify_allow") {
            Mat_Anto_profile.no_data_found.visibility = View.VISIBLE
            Mat_Anto_profile.match_list.visibility = View.GONE
            Mat_Anto_profile.resend.text = body[0].msg
            Mat_Anto_profile.retry.visibility = View.INVISIBLE
            Mat_Anto_profile.line_fil_short.visibility = View.GONE
        } else if (body[0].status == "success") {
            // The new profiles are appended to the shared list; it is not cleared here.
            Mat_Anto_profile.get_anto_profiles.addAll(body)
            Mat_Anto_profile.no_data_found.visibility = View.GONE
            Mat_Anto_profile.match_list.visibility = View.VISIBLE
            Mat_Anto_profile.line_fil_short.visibility = View.VISIBLE
            // Only a full page means more may follow: 10 profiles keep paging on, 7 end it.
            Mat_Anto_profile.adapter.setMoreDataAvailable(body.size >= 10)
            Mat_Anto_profile.adapter.notifyDataChanged()
        } else {
            // The messages become a numbered list, one per line.
            var msg = ""
            if (body[0].msg_array != null) {
                for (i in body[0].msg_array!!.indices) {
                    // For example, msg_array ["a", "b"] gives "1. a\n2. b\n".
                    msg = msg + (i + 1) + ". " + body[0].msg_array!![i] + "\n"
                }
            }
            Mat_Anto_profile.no_data_found.visibility = View.VISIBLE
            Mat_Anto_profile.match_list.visibility = View.GONE
            // When msg_array is null or empty, there is no text to show, so no_information is
            // shown instead.
            if (msg == "") {
                Mat_Anto_profile.resend.setText(R.string.no_information)
            } else {
                Mat_Anto_profile.resend.text = msg
            }
            Mat_Anto_profile.resend_img.setBackgroundResource(R.drawable.mat_match_not)
            Mat_Anto_profile.retry.visibility = View.INVISIBLE
            Mat_Anto_profile.line_fil_short.visibility = View.VISIBLE
        }
    }

    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        // A failed call ends like an empty reply: try_again text with retry shown.
        Mat_Anto_profile.center_avi.visibility = View.GONE
        Mat_Anto_profile.swipe_layout.isRefreshing = false
        Mat_Anto_profile.no_data_found.visibility = View.VISIBLE
        Mat_Anto_profile.resend.setText(R.string.try_again)
        Mat_Anto_profile.retry.visibility = View.VISIBLE
    }
}
