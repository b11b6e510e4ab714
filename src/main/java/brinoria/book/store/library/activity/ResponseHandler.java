package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the given looper that holds the payment activity and the shared reply array. Any
 * message runs a ResponseRunnable on that activity's UI thread.
 */
class ResponseHandler extends Handler {

    final BrinoriaBookStore_OnlinePaymentActivity activity;
    final String[] responses;
    ResponseHandler(BrinoriaBookStore_OnlinePaymentActivity activity, Looper looper, String[] responses) {
        super(looper);
        this.activity = activity;
        this.responses = responses;
    }
    @Override
    public void handleMessage(Message message) {
        Runnable runnable = new ResponseRunnable(this);
        activity.runOnUiThread(runnable);
    }
}
