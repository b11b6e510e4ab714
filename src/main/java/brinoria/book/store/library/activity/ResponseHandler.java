package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResponseHandler extends Handler {
    final BrinoriaBookStore_MainHomeBook activity;
    final String[] response;

    ResponseHandler(BrinoriaBookStore_MainHomeBook activity, Looper looper, String[] response) {
        super(looper);
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void handleMessage(Message rMessage) {
        ResponseRunnable runnable = new ResponseRunnable(this);
        activity.runOnUiThread(runnable);
    }
} // End of ResponseHandler class
