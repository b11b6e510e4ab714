/*
 * Hands a tab-load message from its looper to the UI thread, where HomeTabRunnable fills the list
 * for the selected tab.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

    class HomeTabLoadHandler extends Handler {
        final BrinoriaBookStore_MainHomeBook activity;
        final String[] results;
        HomeTabLoadHandler(BrinoriaBookStore_MainHomeBook activity, Looper looper, String[] results) {
            super(looper);
            this.activity = activity;
            this.results = results;
        }
        @Override
        public void handleMessage(Message msg) {
            // msg carries nothing used; the runnable reads results[0] from the array shared with
            // the sender.
            HomeTabRunnable a1 = new HomeTabRunnable(this);
            activity.runOnUiThread(a1);
        }
    }
