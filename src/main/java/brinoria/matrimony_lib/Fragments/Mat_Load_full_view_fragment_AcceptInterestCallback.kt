/*
 * On a successful accept reply, swaps the accept and decline buttons of
 * Mat_Load_full_view_fragment for a message and marks the shown profile as accepted in
 * Mat_Load_profile's list.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * value must hold at least one entry, since only value[0].status is read; "2" is the value written
 * for an accepted request.
 */
class Mat_Load_full_view_fragment_AcceptInterestCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE
            fragment.intrest_msg.setText(R.string.int_accept)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)
            Toasty.normal(fragment.requireContext(), R.string.int_accept_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_accept)
            Mat_Load_profile.get_see_profiles[fragment.pos].user_intrest_request = "2"
            Mat_Load_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
