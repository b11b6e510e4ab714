/*
 * Receives the empty message from addToCart's worker thread and posts a CartResponseRunnable to
 * the UI thread. The runnable reads the activity, the shared response array and the mode (1 for
 * add, any other value for buy) from this handler.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CartResponseHandler extends Handler {
    final BrinoriaBookStore_Books_View booksView;
    final String[] responses; final int mode;
    CartResponseHandler(BrinoriaBookStore_Books_View booksView, Looper looper, String[] responsee, int mode) {
        super(looper);
        this.booksView = booksView;
        responses = responsee;
        this.mode = mode;
    }
    @Override
    public void handleMessage(Message msg) {booksView.runOnUiThread(new CartResponseRunnable(this));}
}
