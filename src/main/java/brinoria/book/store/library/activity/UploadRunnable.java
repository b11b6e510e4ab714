/*
 * Finishes the wishlist upload on the UI thread and routes the user onward. A usable reply is
 * parsed as a JSON array. When its first object reports status "success", every row of fav_table
 * is deleted so the same ids are not sent again. Routing then goes ahead whatever the status was.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadRunnable implements Runnable {
    final UploadHandler handler;
    UploadRunnable(UploadHandler uploadHandler){handler = uploadHandler;}
    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                // On a failed or empty reply only a toast is shown; the rows stay in fav_table and
                // the activity stays on screen.
                if (handler.response[0].contains(AppStrings.noDataMarker) || handler.response[0].contains("[]")) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    JSONArray response_object = new JSONArray(handler.response[0]);
                    JSONObject ResObj = response_object.getJSONObject(0);

                    if (ResObj.getString("status").equals("success")) {
                        handler.database.execSQL("delete from fav_table");
                    }

                    // Same routing that uploadWishlist uses when there is nothing to upload: a
                    // pending action goes through openPage, otherwise this screen closes and the
                    // main book screen opens on a cleared task.
                    if (!handler.activity.action.isEmpty()) {
                        handler.activity.openPage(handler.activity.action, handler.activity.bookId);
                    } else {
                        handler.activity.finish();

                        Intent i = new Intent(handler.activity, BrinoriaBookStore_MainBookActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.activity.startActivity(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerPrefix + "=== uploadToServer ===" + e);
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
