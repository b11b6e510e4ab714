package brinoria.book.store.library.activity;

import android.content.Intent;
import android.util.Log;

import g.a.a.a.u.AppStrings;
import g.a.a.a.u.AppUtils;

class AddToCartRunnable implements Runnable {
    final AddToCartHandler handler;
    AddToCartRunnable(AddToCartHandler addToCartHandler){handler = addToCartHandler;}
    @Override
    public void run() {
        if (handler.response[0] != null) {
            try {
                if (handler.response[0].contains(AppStrings.errorTag) || handler.response[0].contains("[]")) {
                    if (AppUtils.isNetworkConnected(handler.activity)) {
                        AppUtils.toast(handler.activity, AppStrings.serverError);
                    } else {
                        AppUtils.toast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    Intent i = new Intent(handler.activity, BrinoriaBookStore_MainBookActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    handler.activity.startActivity(i);
                    handler.activity.finish();

                    AppUtils.pageToOpen = "view_cart";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerPrefix + "=== addToCart ===" + e);
            }
        } else {
            if (AppUtils.isNetworkConnected(handler.activity)) {
                AppUtils.toast(handler.activity, AppStrings.serverError);
            } else {
                AppUtils.toast(handler.activity, AppStrings.noInternet);
            }
        }
        AppUtils.loadingDialog.dismiss();
    }
}
