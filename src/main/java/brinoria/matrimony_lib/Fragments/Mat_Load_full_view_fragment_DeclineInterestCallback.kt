/*
 * On a successful decline reply, hides both interest buttons of Mat_Load_full_view_fragment, shows
 * the declined message and marks the profile at fragment.pos in Mat_Load_profile's list.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Reads only value[0].status, so value must not be empty. "3" marks a declined request, and the
 * adapter is refreshed so the list row shows it.
 */
class Mat_Load_full_view_fragment_DeclineInterestCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            fragment.line_int_accept.visibility = View.GONE
            fragment.line_int_deny.visibility = View.GONE
            fragment.intrest_msg.setText(R.string.int_deny)
            fragment.intrest_msg.setPadding(3, 20, 3, 20)
            fragment.txt_intrest.setText(R.string.interested_decline)
            Toasty.normal(fragment.requireContext(), R.string.int_deny_msg, Toast.LENGTH_SHORT).show()
            fragment.txt_intrest.setText(R.string.interested_decline)
            Mat_Load_profile.get_see_profiles[fragment.pos].user_intrest_request = "3"
            Mat_Load_profile.adapter.notifyDataChanged()
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
