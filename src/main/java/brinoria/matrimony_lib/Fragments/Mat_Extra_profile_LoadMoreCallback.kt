package brinoria.matrimony_lib.Fragments

import android.view.View

import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes a next page of Mat_Extra_profile's list (load_more): its profiles are appended; a page short
 * of 10, or one without profiles, ends paging and asks for the other castes' profiles.
 */
class Mat_Extra_profile_LoadMoreCallback : Callback<List<Mat_Get_Filter_Profiles>> {
    override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
        Mat_Extra_profile.progressBar.visibility = View.GONE
        val body = response.body()
        if (body != null && body.isNotEmpty() && body[0].status == "success") {
            Mat_Extra_profile.get_extra_profiles.addAll(body)
            // Exactly 10 keeps paging on, and any fewer ends it.
            Mat_Extra_profile.adapter.setMoreDataAvailable(body.size >= 10)
        } else {
            Mat_Extra_profile.adapter.setMoreDataAvailable(false)
        }
        Mat_Extra_profile.adapter.notifyDataChanged()
        // The list ran out (a short page, or none): the other castes' profiles follow.
        if (body != null && (body.size < 10 || body[0].status != "success")) {
            // A null body never gets here. An empty one does, because size < 10 is true before
            // body[0] would be read.
            Mat_Extra_profile.load_more_othercaste(Mat_Extra_profile.match_list.context)
        }
    }

    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
        Mat_Extra_profile.progressBar.visibility = View.GONE
        // Only the loading flag is cleared; more-data availability keeps its earlier value.
        Mat_Extra_profile.adapter.setMoreDataLoading(false)
    }
}
