/*
 * Receives the search worker's completion message on the looper it was built with and runs
 * SearchResultRunnable on the activity's UI thread, sharing the activity and the one-element reply
 * array.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SearchHandler extends Handler {
    final BrinoriaBookStore_BookSearchActivity activity;
    final String[] results;

    SearchHandler(BrinoriaBookStore_BookSearchActivity activity, Looper looper, String[] results) {
        super(looper);
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void handleMessage(Message msg) {
        SearchResultRunnable runnable = new SearchResultRunnable(this);

        activity.runOnUiThread(runnable);
    }
}
