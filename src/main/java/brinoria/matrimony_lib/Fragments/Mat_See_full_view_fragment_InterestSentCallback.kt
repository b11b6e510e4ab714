/*
 * Applies the reply to sending an interest to the profile on screen. On "success" it toasts, sets
 * isrequest to "1" on that profile in Mat_See_profile's shared list and refreshes its adapter. It
 * then gives the fragment's intrest view tag "1", the sent label and the star background. Any
 * other status shows an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_See_full_view_fragment_InterestSentCallback(private val fragment: Mat_See_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {
            Toasty.normal(
                fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT
            ).show()
            val model_request = Mat_See_profile.get_see_profiles[fragment.pos] as Mat_Get_Filter_Profiles
            model_request.isrequest = "1"
            Mat_See_profile.adapter.notifyDataChanged()
            // Tag "1" on the view matches the isrequest value written to the list entry above.
            fragment.intrest.tag = "1"
            fragment.txt_intrest.setText(R.string.interest_sent)
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
