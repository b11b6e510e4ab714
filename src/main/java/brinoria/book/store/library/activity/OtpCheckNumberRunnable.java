/*
 * Completes sign-in for an existing number on the UI thread. A reply holding user data is stored
 * as the registered state (profile, address, user id and first name), the first address becomes
 * the delivery address, and the guest wishlist upload starts. A null, no-data or empty-array reply
 * only shows a toast, chosen by whether the network is available, and the progress dialog is
 * dismissed at the end.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OtpCheckNumberRunnable implements Runnable {
    final OtpCheckNumberHandler handler;
    OtpCheckNumberRunnable(OtpCheckNumberHandler checkNumberHandler){handler = checkNumberHandler;}
    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                // Unlike the books list, [] is matched here only when the whole trimmed reply is
                // an empty array.
                if (handler.response[0].contains(AppStrings.noDataMarker) || handler.response[0].trim().equals("[]")) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    JSONArray response_object = new JSONArray(handler.response[0]);
                    JSONObject ResObj = response_object.getJSONObject(0);

                    // Preferences are written one by one, so a JSONException partway through, such
                    // as a missing address key, leaves the earlier ones saved and skips
                    // uploadWishlist.
                    handler.activity.prefs.putString(handler.activity, "books_reg_status", "Registration complete");
                    handler.activity.prefs.putString(handler.activity, "books_profile", ResObj.getString("profile"));
                    handler.activity.prefs.putString(handler.activity, "books_address", ResObj.getString("address"));
                    handler.activity.prefs.putString(handler.activity, "books_user_id", handler.userId);
                    JSONArray profile_list_object = ResObj.getJSONArray("profile");
                    handler.activity.prefs.putString(handler.activity, "book_profile_name", profile_list_object.getJSONObject(0).getString("firstname"));
                    JSONArray address_list_object = new JSONArray(handler.activity.prefs.getString(handler.activity, "books_address"));

                    // With no addresses, delivery_address keeps whatever value it had before.
                    if (address_list_object.length() > 0) {
                        JSONObject address = address_list_object.getJSONObject(0);
                        handler.activity.prefs.putString(handler.activity, "delivery_address", "" + address.getString("id"));
                    }

                    handler.activity.uploadWishlist();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerPrefix + "=== checkNumber ===" + e);
            }
        } else {
            if (AppUtils.isNetworkAvailable(handler.activity)) {
                AppUtils.showToast(handler.activity, AppStrings.errorMessage);
            } else {
                AppUtils.showToast(handler.activity, AppStrings.noInternet);
            }
        }

        // The dialog is dismissed on every branch, including after a JSONException.
        AppUtils.progressDialog.dismiss();
    }
}
