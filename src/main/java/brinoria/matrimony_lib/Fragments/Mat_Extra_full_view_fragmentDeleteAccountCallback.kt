/*
 * Handles the reply to sending interest in the profile at fragment.pos. A "success" status shows a
 * confirmation toast, sets isrequest to "1" on that profile in the shared list, and refreshes the
 * adapter. It then switches the fragment's interest control to its sent state. Any other status
 * shows a generic error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.widget.Toast
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Extra_full_view_fragmentDeleteAccountCallback
(private val fragment: Mat_Extra_full_view_fragment) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value.get(0).status.equals("success")) {
            Toasty.normal(fragment.requireContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
            (Mat_Extra_profile.get_extra_profiles.get(fragment.pos) as Mat_Get_Filter_Profiles).setIsrequest("1")
            Mat_Extra_profile.adapter.notifyDataChanged();
            // The tag "1" matches the "1" written to the model, so the view and the list entry
            // hold the same sent state.
            fragment.intrest.setTag("1");
            fragment.txt_intrest.setText(R.string.interest_sent);
            fragment.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
        } else {
            Toasty.normal(fragment.requireContext(), R.string.some_think).show();
        }
    }
}
