/*
 * Receives the empty message that addOrRemoveWish's worker thread sends when its request ends, and
 * runs a WishRunnable on the activity's UI thread. addFlag holds isAdd: 1 when adding to the
 * wishlist, 0 when removing.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WishHandler extends Handler {
  final BrinoriaBookStore_Books_list.BookAdapter adapter;
  final String[] response;
  final int addFlag;
  final BrinoriaBookStore_Books_list.BookAdapter.BookViewHolder holder;
  final int position;

  WishHandler(
      BrinoriaBookStore_Books_list.BookAdapter adapter,
      Looper looper,
      String[] response,
      int isAdd,
      BrinoriaBookStore_Books_list.BookAdapter.BookViewHolder holder,
      int position) {
    super(looper);
    this.adapter = adapter;
    this.response = response;
    addFlag = isAdd;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void handleMessage(Message msg) {
    WishRunnable runnable = new WishRunnable(WishHandler.this);
    adapter.getActivity().runOnUiThread(runnable);
  }
}
