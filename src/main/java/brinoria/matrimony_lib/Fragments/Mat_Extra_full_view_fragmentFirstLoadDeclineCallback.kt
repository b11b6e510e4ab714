/*
 * Handles the reply to declining an incoming interest. It mirrors the accept callback: on
 * "success" it hides the accept and deny rows, shows the declined message with the same padding,
 * and updates the label. It also toasts and stores request state "3" on the profile at
 * fragment.pos before refreshing the adapter. Any other status only shows the generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.view.View
import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Extra_full_view_fragmentFirstLoadDeclineCallback
(private val fragment: Mat_Extra_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status.equals("success")) {
            // Both action rows are hidden so the profile cannot be accepted or declined again from
            // this view.
            fragment.line_int_accept.setVisibility(View.GONE);
            fragment.line_int_deny.setVisibility(View.GONE);
            fragment.intrest_msg.setText(R.string.int_deny);
            fragment.intrest_msg.setPadding(3, 20, 3, 20);
            fragment.txt_intrest.setText(R.string.interested_decline);
            Toasty.normal(fragment.requireContext(), R.string.int_deny_msg, Toast.LENGTH_SHORT).show();
            fragment.txt_intrest.setText(R.string.interested_decline);
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setUser_intrest_request("3")
            Mat_Extra_profile.adapter.notifyDataChanged();
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show()
        }
    }
}
