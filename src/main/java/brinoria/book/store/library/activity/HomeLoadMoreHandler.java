/*
 * Moves a load-more message from this handler's looper onto the activity's UI thread, where
 * HomeLoadMoreRunnable appends the next home page.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

    class HomeLoadMoreHandler extends Handler {
        final BrinoriaBookStore_MainHomeBook activity;
        final String[] results;
        HomeLoadMoreHandler(BrinoriaBookStore_MainHomeBook activity, Looper looper, String[] results) {
            super(looper);
            this.activity = activity;
            this.results = results;
        }
        @Override
        public void handleMessage(Message msg) {
            // msg is unused; the response travels through the shared results array.
            HomeLoadMoreRunnable a1 = new HomeLoadMoreRunnable(this);
            activity.runOnUiThread(a1);
        }
    }
