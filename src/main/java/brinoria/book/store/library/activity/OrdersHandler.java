/*
 * Runs on the looper it was built with, and, when signalled by the request thread, hands parsing
 * of the shared response array to OrdersParseTask through the activity's runOnUiThread.
 */
package brinoria.book.store.library.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OrdersHandler extends Handler {
    final BrinoriaBookStore_MyOrders_list activity;
    final String[] responses;

    OrdersHandler(BrinoriaBookStore_MyOrders_list activity, Looper looper, String[] responses) {
        super(looper);
        this.activity = activity;
        this.responses = responses;
    }

    @Override
    public void handleMessage(Message msg) {

        OrdersParseTask parseTask = new OrdersParseTask(this);
        activity.runOnUiThread(parseTask);
    }
}
