package brinoria.matrimony_lib.Fragments

import android.view.View

import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes a next page of Mat_Extra_profile's list (load_more): its profiles are appended; a page short
 * of 10, or one without profiles, ends paging.
 */
class Mat_Extra_profile_LoadMoreCallback : Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        Mat_Extra_profile.progressBar.visibility = View.GONE
        val body = response.body()
        if (body != null && body.isNotEmpty() && body[0].status == "success") {
            Mat_Extra_profile.get_extra_profiles.addAll(body)
            Mat_Extra_profile.adapter.setMoreDataAvailable(body.size >= 10)
        } else {
            Mat_Extra_profile.adapter.setMoreDataAvailable(false)
        }
        Mat_Extra_profile.adapter.notifyDataChanged()
    }

    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        Mat_Extra_profile.progressBar.visibility = View.GONE
        Mat_Extra_profile.adapter.setMoreDataLoading(false)
    }
}
