/*
 * Carries a resend request's shared reply array and mobile number to the UI thread, where
 * ResendOtpRunnable reads them after the worker thread signals it has finished.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResendOtpHandler extends Handler {
    final BrinoriaBookStore_Main_otp activity;
    final String[] response;
    final String mobile;
    ResendOtpHandler(BrinoriaBookStore_Main_otp brinoriaBookStoreMainOtp, Looper looper, String[] ss, String mobile){super(looper); activity = brinoriaBookStoreMainOtp;response = ss; this.mobile = mobile;}
    public void handleMessage(Message msg) {
        ResendOtpRunnable resendOtpRunnable = new ResendOtpRunnable(this);
        activity.runOnUiThread(resendOtpRunnable);
    }
}
