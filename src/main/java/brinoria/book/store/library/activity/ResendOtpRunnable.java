/*
 * Handles the reply to a resend request on the UI thread. The reply is parsed as a JSON array
 * whose first object supplies status, otp and user_id. Status and code are saved in PrefHelper
 * along with the mobile number, and user_id replaces the activity's userId, which verification and
 * later requests then use.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResendOtpRunnable implements Runnable {
    final ResendOtpHandler handler;
    ResendOtpRunnable(ResendOtpHandler resendOtpHandler){handler = resendOtpHandler;}
    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                // A no-data marker or an empty array is treated as failure; the placeholder that
                // resendOtp stored stays in place, so no earlier code can verify.
                if (handler.response[0].contains(AppStrings.noDataMarker) || handler.response[0].contains("[]")) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    JSONArray response_object = new JSONArray(handler.response[0]);
                    JSONObject ResObj = response_object.getJSONObject(0);

                    handler.activity.prefs.putString(handler.activity, "books_reg_status", ResObj.getString("status"));
                    handler.activity.prefs.putString(handler.activity, "books_reg_otp", ResObj.getString("otp"));
                    handler.activity.prefs.putString(handler.activity, "books_mobile_num", "" + handler.mobile);
                    handler.activity.userId = ResObj.getString("user_id");

                    AppUtils.showToast(handler.activity, "OTP has been resend");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerPrefix + "=== resendOTP ===" + e);
            }
        } else {
            if (AppUtils.isNetworkAvailable(handler.activity)) {
                AppUtils.showToast(handler.activity, AppStrings.errorMessage);
            } else {
                AppUtils.showToast(handler.activity, AppStrings.noInternet);
            }
        }
    }
}
