package brinoria.matrimony_lib.Activity

import android.content.Context
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's answer to a reply sent from a notification (Mat_Noti_Requesting's photo_accept and
 * interest_accept_deny): it closes the progress dialog and hands the answer to customCallback.
 */
class Mat_Noti_Requesting_AcceptCallback(
    private val customCallback: CustomCallback,
    private val context: Context
) : Callback<List<Mat_Delete_Report_Verify>> {

    /**
     * An empty or missing body is treated as a failure, so customCallback only ever gets a list
     * with at least one entry, which its value[0] relies on.
     */
    override fun onResponse(call: Call<List<Mat_Delete_Report_Verify>>, response: Response<List<Mat_Delete_Report_Verify>>) {
        Mat_Utils.progressDismiss()
        val body = response.body()
        if (body != null && body.isNotEmpty()) {
            customCallback.onSucess(body)
        } else {
            Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
        // The progress dialog is closed on failure as well, so it never stays up once the request
        // has ended.
        Mat_Utils.progressDismiss()
        Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show()
    }
}
