/*
 * Carries the worker's reply and the user id being signed in to an OtpCheckNumberRunnable, which
 * runOnUiThread executes on the OTP activity's UI thread; the runnable stores that id as
 * books_user_id.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OtpCheckNumberHandler extends Handler {
    final BrinoriaBookStore_Main_otp activity;
    final String[] response;
    final String userId;
    OtpCheckNumberHandler(BrinoriaBookStore_Main_otp brinoriaBookStoreMainOtp, Looper looper, String[] ss, String userId){super(looper); activity = brinoriaBookStoreMainOtp;response = ss; this.userId = userId;}
    public void handleMessage(Message msg) {
        OtpCheckNumberRunnable checkNumberRunnable = new OtpCheckNumberRunnable(this);
        activity.runOnUiThread(checkNumberRunnable);
    }
}
