package brinoria.book.store.library.activity;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the payment setup reply to the payment activity on the UI thread. A reply containing
 * "status" is parsed as a JSON array whose first object gives the order id, response URL and
 * amount. These are stored on the activity, the amount is shown on the label and the pay button,
 * and the options and button become visible. A null reply, one without "status", or a parse
 * failure calls showFailure(true). The loader is hidden and stopped on every path.
 */
class ResponseRunnable implements Runnable {

    final ResponseHandler handler;
    ResponseRunnable(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if(handler.responses[0] != null) {
            // This is a substring test on the raw text. A reply only needs "status" somewhere to
            // be parsed.
            if (handler.responses[0].contains("status")){
                try {
                    JSONArray jSONArray = new JSONArray(handler.responses[0]);
                    JSONObject jSONObject = jSONArray.getJSONObject(0);
                    // Fields are assigned in order. If "pay" is missing, orderId and responseUrl
                    // are already set when the exception leads to showFailure.
                    handler.activity.orderId = jSONObject.getString("ORDER_ID");
                    handler.activity.responseUrl = jSONObject.getString("responceurl");
                    handler.activity.amount = jSONObject.getString("pay");
                    handler.activity.amountLabel.setText("₹ " + handler.activity.amount);
                    handler.activity.payButton.setText("PAY ₹ " + handler.activity.amount);
                    handler.activity.optionsLayout.setVisibility(View.VISIBLE);
                    handler.activity.payButton.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "=== upi_process ===" + e);
                    handler.activity.showFailure(true);
                }
            }
            else {
                handler.activity.showFailure(true);
            }
        }
        else{
            handler.activity.showFailure(true);
        }
        // Runs after success and every failure branch, so the loader never stays spinning once a
        // reply arrives.
        handler.activity.loaderView.setVisibility(View.GONE);
        handler.activity.loaderAnimation.stop();
    }
}
