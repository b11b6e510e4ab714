package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialog

import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.adapter
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.center_avi
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.first_load
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.no_data_found
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.othercasteArrySizesee
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.resend
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.resend_img
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.retry
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile.Companion.sort_id
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Model.Mat_Get_Sortlist_Master
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the sort bottom sheet with one TextView per sort option and shows the sheet whatever the
 * reply.
 */
class Mat_Anto_profile_SortListCallback(private val profile: Mat_Anto_profile,
                             private val rateAsc: LinearLayout,
                             private val dialog: BottomSheetDialog) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val aSringArray: List<Mat_Get_Sortlist_Master>? = response.body() as List<Mat_Get_Sortlist_Master>?
        Mat_Utils.progressDismiss()
        if (aSringArray != null) {

            // Status is checked on the first item only; an empty list throws here.
            if (aSringArray!![0].status == "success") {

                for (i in aSringArray!!.indices) {
                    val textView = TextView(profile.requireActivity())
                    // The option id becomes the view id, so it must parse as an Int and be
                    // non-null.
                    textView.id = aSringArray!![i].id!!.toInt()
                    textView.text = aSringArray!![i].display
                    textView.setPadding(10, 30, 10, 30)
                    textView.textSize = 15f
                    textView.minHeight = 50
                    textView.setOnClickListener { v ->
                        dialog.dismiss()
                        // The clicked view's id is read back as the chosen sort id, in string
                        // form.
                        sort_id = "" + v.id
                        // Resets the other-caste counter so the first other-caste page after the
                        // re-sort gets its title again.
                        othercasteArrySizesee=0;
                        adapter.setLoadMoreString("");
                        // Paging stays off until a loaded page sets it back to true.
                        adapter.setMoreDataAvailable(false);

                        var isNetworkAvilable = isNetworkAvailable(profile.requireActivity())

                        if (isNetworkAvilable) {
                            first_load(profile.requireActivity())
                        } else {
                            no_data_found.visibility = View.VISIBLE
                            resend.setText(R.string.offline_msg)
                            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                            retry.visibility = View.VISIBLE
                            center_avi.visibility = View.INVISIBLE
                        }
                    }
                    rateAsc.addView(textView)
                }
            }
        }
        // Shown even for a null or failed body; rows are added on each call, so repeated calls may
        // stack options.
        dialog.show()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // On failure the sheet is not shown, only a toast.
        Toast.makeText(profile.requireActivity(), R.string.some_think, Toast.LENGTH_SHORT).show()
        Mat_Utils.progressDismiss()
    }


}
