/*
 * Applies a successful interest-send reply to the open profile. The profile at fragment.pos gets
 * isrequest "1", the list adapter refreshes, and the interest button is tagged "1", relabelled as
 * sent and given the star background. Any other status only shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Anto_full_view_fragment_DeleteAccountCallback(private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT).show()
            (Mat_Anto_profile.get_anto_profiles[fragment.pos] as Mat_Get_Filter_Profiles).isrequest = "1"
            Mat_Anto_profile.adapter.notifyDataChanged()
            // The tag uses the same "1" value just written to isrequest.
            fragment.intrest.setTag("1")
            fragment.txt_intrest.setText(R.string.interest_sent)
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)

        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
