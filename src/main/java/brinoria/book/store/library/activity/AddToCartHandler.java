/*
 * Receives the completion signal from the add-to-cart worker thread and hands the reply to
 * AddToCartResultRunnable on the activity's UI thread. It carries the shared one-element reply
 * array, the tapped row's position and its view holder, so the runnable can update that one row.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AddToCartHandler extends Handler {
    final BrinoriaBookStore_BookSearchActivity.BookAdapter adapter;
    final String[] results;
    final int position;
    final BrinoriaBookStore_BookSearchActivity.BookAdapter.BookViewHolder holder;

    AddToCartHandler(BrinoriaBookStore_BookSearchActivity.BookAdapter adapter, Looper looper, String[] results, int position, BrinoriaBookStore_BookSearchActivity.BookAdapter.BookViewHolder holder) {
        super(looper);
        this.adapter = adapter;
        this.results = results;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        AddToCartResultRunnable runnable = new AddToCartResultRunnable(this);

        adapter.getActivity().runOnUiThread(runnable);
    }
}
