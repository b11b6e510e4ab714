/*
 * Passes the worker's reply in the shared response array to an AddToCartRunnable, run through the
 * OTP activity's runOnUiThread, so the result is handled on the UI thread.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OtpAddToCartHandler extends Handler {
    final BrinoriaBookStore_Main_otp activity;
    final String[] response;
    OtpAddToCartHandler(BrinoriaBookStore_Main_otp brinoriaBookStoreMainOtp, Looper looper, String[] ss){super(looper); activity = brinoriaBookStoreMainOtp;response = ss;}
    public void handleMessage(Message msg) {
        AddToCartRunnable addToCartRunnable = new AddToCartRunnable(this);
        activity.runOnUiThread(addToCartRunnable);
    }
}
