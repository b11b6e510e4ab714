package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the given looper that carries the activity, the shared reply array and the entered
 * number. Any message, whatever its content, posts a CheckNumberRunnable to the activity's UI
 * thread.
 */
class CheckNumberHandler extends Handler {
    final BrinoriaBookStore_Main_num_reg activity;
    final String[] response;
    final String mobileNumber;

    CheckNumberHandler(BrinoriaBookStore_Main_num_reg activity, Looper looper, String[] response, String mobileNumber) {
        super(looper);
        this.activity = activity;
        this.response = response;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void handleMessage(Message rMessage) {
        CheckNumberRunnable runnable = new CheckNumberRunnable(this);
        activity.runOnUiThread(runnable);
    }
} // End of CheckNumberHandler class
