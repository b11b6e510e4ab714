/*
 * Receives the empty message that addToCart's worker thread sends when its request ends, and runs
 * a CartRunnable on the activity's UI thread. Its fields carry the shared response array, the row
 * position and the holder for that runnable to read.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CartHandler extends Handler {
  final BrinoriaBookStore_Books_list.BookAdapter adapter;
  final String[] response;
  final int position;
  final BrinoriaBookStore_Books_list.BookAdapter.BookViewHolder holder;

  CartHandler(
      BrinoriaBookStore_Books_list.BookAdapter adapter,
      Looper looper,
      String[] response,
      int position,
      BrinoriaBookStore_Books_list.BookAdapter.BookViewHolder holder) {
    super(looper);
    this.adapter = adapter;
    this.response = response;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void handleMessage(Message msg) {
    CartRunnable runnable = new CartRunnable(CartHandler.this);
    adapter.getActivity().runOnUiThread(runnable);
  }
}
