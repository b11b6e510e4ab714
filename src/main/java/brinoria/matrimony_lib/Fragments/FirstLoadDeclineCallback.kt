/*
 * Applies the reply to declining an interest request from the profile on screen. On "success" it
 * hides the accept and deny controls, sets the message and label to their declined texts, and
 * shows a toast. It then records "3" in the profile's user_intrest_request in Mat_See_profile's
 * shared list and refreshes that adapter. Any other status shows an error toast instead.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class FirstLoadDeclineCallback(private val fragment: Mat_See_full_view_fragment) :
    CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {

        if (value[0].status == "success") {

            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE
            fragment.intrest_msg.setText(R.string.int_deny)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)
            fragment.txt_intrest.setText(R.string.interested_decline)
            Toasty.normal(
                fragment.requireContext(), R.string.int_deny_msg, Toast.LENGTH_SHORT
            ).show()
            fragment.txt_intrest.setText(R.string.interested_decline)
            val model_request = Mat_See_profile.get_see_profiles[fragment.pos] as Mat_Get_Filter_Profiles
            // The entry at fragment.pos must be a Mat_Get_Filter_Profiles for this cast to
            // succeed.
            model_request.user_intrest_request = "3"
            Mat_See_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
