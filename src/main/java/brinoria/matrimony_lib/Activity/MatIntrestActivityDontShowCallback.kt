/*
 * A successful "don't show" reply toasts pro_dont_msg, sets "profile_reload" to "yes" through
 * activity.sp and finishes Mat_Intrest_Activity. Any other status shows the generic error and
 * leaves the screen open.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityDontShowCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(activity, R.string.pro_dont_msg, Toast.LENGTH_SHORT).show()
            activity.sp.putString(activity, "profile_reload", "yes");
            activity.finish();

        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
