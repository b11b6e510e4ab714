/*
 * Applies the reply to sending an interest from the full view. On "success" it sets isrequest to
 * "1" on the shared browse-list entry at fragment.pos, refreshes the list, and switches the
 * interest button to its sent text, tag and star background.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class InterestRequestCallback(private val fragment: Mat_Load_full_view_fragment) : CustomCallback {

    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT).show()
            Mat_Load_profile.get_see_profiles[fragment.pos].isrequest = "1"
            Mat_Load_profile.adapter.notifyDataChanged()
            // The tag "1" mirrors the entry's isrequest value, so the button's state matches the
            // list after this reply.
            fragment.intrest.tag = "1"
            fragment.txt_intrest.setText(R.string.interest_sent)
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
