/*
 * On a "success" reply, toasts add_success and switches the intrest view to its sent look. Any
 * other status only toasts the generic error.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import toasty.Toasty

class MatIntrestActivityDeleteAccountCallback(private val activity: Mat_Intrest_Activity) : CustomCallback {
    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
        if (value[0].status == "success") {
            Toasty.normal(activity, R.string.add_success, Toast.LENGTH_SHORT).show()
            // view and activity.intrest are the same widget, so the tag "1", the interest_sent
            // label and the star background all describe one button.
            val view = activity.intrest
            view.tag = "1"
            activity.txt_intrest.setText(R.string.interest_sent)
            activity.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
        } else {
            Toasty.normal(activity, R.string.some_think).show()
        }
    }
}
