package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the first-page response to BooksListLoadRunnable on the UI thread. loadResult is the array
 * filled in by firstLoad's worker thread.
 */
class BooksListLoadHandler extends Handler {
  final BrinoriaBookStore_Books_list activity;
  final String[] loadResult;

  BooksListLoadHandler(
      BrinoriaBookStore_Books_list activity, Looper looper, String[] loadResult) {
    super(looper);
    this.activity = activity;
    this.loadResult = loadResult;
  }

  @Override
  public void handleMessage(Message msg) {
    // The message's contents are ignored. Any message sent here makes the runnable parse
    // loadResult[0], so the worker must fill that slot before sending.
    BooksListLoadRunnable runnable = new BooksListLoadRunnable(BooksListLoadHandler.this);

    // The response is applied to the views on the UI thread.
    activity.runOnUiThread(runnable);
  }
}
