/*
 * Handles a successful reply to accepting an incoming interest. The accept and deny rows are
 * hidden, and the message, with extra padding, and the interest label switch to the accepted
 * texts. The profile at fragment.pos gets user_intrest_request "2", and then the list adapter
 * refreshes. Other statuses only show an error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

internal class Mat_Anto_full_view_fragment_FirstLoadAcceptCallback(private val fragment: Mat_Anto_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.line_int_accept.setVisibility(View.GONE)
            fragment.line_int_deny.setVisibility(View.GONE)
            fragment.intrest_msg.setText(R.string.int_accept)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)
            Toasty.normal(fragment.requireContext(), R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_accept)
            (Mat_Anto_profile.get_anto_profiles[fragment.pos] as Mat_Get_Filter_Profiles).user_intrest_request = "2"
            Mat_Anto_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
