/*
 * Runs on the UI thread after the add-to-cart request from BrinoriaBookStore_Main_otp.addToCart
 * ends, reading the reply the worker thread left in the handler's shared one-element array. A
 * missing or empty-looking reply shows a toast chosen by current connectivity. Any other reply
 * opens the main book screen with the cart set as the pending destination.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

class AddToCartRunnable implements Runnable {
    final OtpAddToCartHandler handler;
    AddToCartRunnable(OtpAddToCartHandler addToCartHandler){handler = addToCartHandler;}
    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                // A reply that contains the no-data marker or an empty JSON array counts as a
                // failure even if it is otherwise valid.
                if (handler.response[0].contains(AppStrings.noDataMarker) || handler.response[0].contains("[]")) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    Intent i = new Intent(handler.activity, BrinoriaBookStore_MainBookActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    handler.activity.startActivity(i);
                    handler.activity.finish();

                    AppUtils.pendingRedirect = "view_cart";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerPrefix + "=== addToCart ===" + e);
            }
        } else {
            if (AppUtils.isNetworkAvailable(handler.activity)) {
                AppUtils.showToast(handler.activity, AppStrings.errorMessage);
            } else {
                AppUtils.showToast(handler.activity, AppStrings.noInternet);
            }
        }
        // Runs after every branch, including a caught exception, so the dialog shown by addToCart
        // is closed whatever the reply was.
        AppUtils.progressDialog.dismiss();
    }
}
