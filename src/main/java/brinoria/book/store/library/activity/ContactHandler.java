/*
 * Handler that turns the empty message from showContactInfo's worker thread into a
 * ContactDialogTask run on the activity's UI thread, sharing the one-element response array that
 * the thread writes and the task reads.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ContactHandler extends Handler {
    final BrinoriaBookStore_MainBookActivity activity;
    final String[] responses;

    ContactHandler(BrinoriaBookStore_MainBookActivity activity, Looper looper, String[] response) {
        super(looper);
        this.activity = activity;
        responses = response;
    }

    @Override
    public void handleMessage(Message msgIn) {
        ContactDialogTask task = new ContactDialogTask(this);
        activity.runOnUiThread(task);
    }
}
