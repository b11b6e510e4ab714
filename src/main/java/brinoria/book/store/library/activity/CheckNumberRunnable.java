/*
 * Turns the login reply into stored state and navigation on the UI thread. A null reply, or one
 * containing "[]" or AppStrings.noDataMarker, shows an error or no-internet toast depending on
 * connectivity. Otherwise the first object of the JSON array supplies status, otp and user_id,
 * which are saved or forwarded to the OTP screen together with the action and book id. A JSON
 * error is only logged. The progress dialog is dismissed on every path.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckNumberRunnable implements Runnable {
    private final CheckNumberHandler handler;

    CheckNumberRunnable(CheckNumberHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                // An empty "" reply, left after a thread exception, contains neither marker. It
                // reaches the JSONArray parse, throws JSONException, and is logged with no toast.
                if (handler.response[0].contains("[]") || handler.response[0].contains(AppStrings.noDataMarker)) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    JSONArray jsonArray = new JSONArray(handler.response[0]);
                    // An empty array or a missing key throws JSONException, caught below. A
                    // missing "user_id" fails only after the three prefs are already written.
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    handler.activity.prefs.putString(handler.activity, "books_reg_status", jsonObj.getString("status"));
                    handler.activity.prefs.putString(handler.activity, "books_reg_otp", jsonObj.getString("otp"));
                    // The number is read again from the field rather than from
                    // handler.mobileNumber, so an edit made while waiting is what gets stored.
                    handler.activity.prefs.putString(handler.activity, "books_mobile_num", "" + handler.activity.mobileInput.getText().toString());

                    AppUtils.showToast(handler.activity, AppStrings.otpSentMessage);

                    Intent intent = new Intent(handler.activity, BrinoriaBookStore_Main_otp.class);
                    intent.putExtra("mobile_no", handler.mobileNumber);
                    intent.putExtra("action", handler.activity.action);
                    intent.putExtra("book_id", handler.activity.bookId);
                    intent.putExtra("user_id", jsonObj.getString("user_id"));
                    handler.activity.finish();
                    handler.activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "=== checkNumber ===" + e);
            }
        } else {
            if (AppUtils.isNetworkAvailable(handler.activity)) {
                AppUtils.showToast(handler.activity, AppStrings.errorMessage);
            } else {
                AppUtils.showToast(handler.activity, AppStrings.noInternet);
            }
        }
        // This runs after every branch, including the caught exception. It assumes
        // AppUtils.progressDialog is the dialog shown by checkNumber.
        AppUtils.progressDialog.dismiss();
    }
} // End of CheckNumberRunnable class
