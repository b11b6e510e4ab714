/*
 * Hands the worker thread's reply, shared through the one-element response array, to a
 * MoreCategoryRunnable posted with runOnUiThread, so the list update happens on the home
 * activity's UI thread.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MoreCategoryHandler extends Handler {
    final BrinoriaBookStore_MainHomeBook activity;
    final String[] response;

    MoreCategoryHandler(BrinoriaBookStore_MainHomeBook activity, Looper looper, String[] response) {
        super(looper);
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void handleMessage(Message rMessage) {
        MoreCategoryRunnable runnable = new MoreCategoryRunnable(this);
        activity.runOnUiThread(runnable);
    }
} // End of MoreCategoryHandler class
