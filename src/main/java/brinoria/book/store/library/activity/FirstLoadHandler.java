/*
 * Receives the empty message from loadBook's worker thread and posts a FirstLoadRunnable to the UI
 * thread, sharing the one-element response array that the worker wrote.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FirstLoadHandler extends Handler {
    final BrinoriaBookStore_Books_View booksView;
    final String[] responses;
    FirstLoadHandler(BrinoriaBookStore_Books_View booksView, Looper looper, String[] firstResponse) {
        super(looper);
        this.booksView = booksView;
        responses = firstResponse;
    }
    @Override
    public void handleMessage(Message msg) {booksView.runOnUiThread(new FirstLoadRunnable(this));}
}
