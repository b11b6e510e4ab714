/*
 * Receives the wishlist worker's completion message and runs WishlistResultRunnable on the
 * activity's UI thread. It carries the reply array, the add or remove flag (1 adds, 0 removes),
 * the row position and its view holder, so the runnable can update that row and its map.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WishlistHandler extends Handler {
    final BrinoriaBookStore_BookSearchActivity.BookAdapter adapter;
    final String[] results;
    final int flag;
    final BrinoriaBookStore_BookSearchActivity.BookAdapter.BookViewHolder holder;
    final int position;

    WishlistHandler(BrinoriaBookStore_BookSearchActivity.BookAdapter adapter, Looper looper, String[] results, int flag, BrinoriaBookStore_BookSearchActivity.BookAdapter.BookViewHolder holder, int position) {
        super(looper);
        this.adapter = adapter;
        this.results = results;
        this.flag = flag;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        WishlistResultRunnable runnable = new WishlistResultRunnable(this);

        adapter.getActivity().runOnUiThread(runnable);
    }
}
