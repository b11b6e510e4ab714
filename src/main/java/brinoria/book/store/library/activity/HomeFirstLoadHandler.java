/*
 * Bridges a message on this handler's looper to the activity's UI thread, where
 * HomeFirstLoadRunnable parses the first home-page response.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

    class HomeFirstLoadHandler extends Handler {
        final BrinoriaBookStore_MainHomeBook activity;
        final String[] results;
        HomeFirstLoadHandler(BrinoriaBookStore_MainHomeBook activity, Looper looper, String[] results) {
            super(looper);
            this.activity = activity;
            this.results = results;
        }
        @Override
        public void handleMessage(Message msg) {
            // The message itself is ignored; the runnable reads results[0] from the array shared
            // with whoever sent it.
            HomeFirstLoadRunnable a1 = new HomeFirstLoadRunnable(this);
            activity.runOnUiThread(a1);
        }
    }
