/*
 * Runs on the UI thread and turns the shared response string into Order objects, each with its
 * status timeline and order items. It appends them to the activity's orders list and refreshes the
 * adapter. Non-order replies are sent to the empty state, and null or unparseable replies to the
 * failure state. Whatever branch is taken, the closing lines end the loading state and re-enable
 * swipe-to-refresh.
 */
package brinoria.book.store.library.activity;

import android.util.Log;
import android.view.View;

import brinoria.book.store.library.core.model.OrderItem;
import brinoria.book.store.library.core.model.Order;
import brinoria.book.store.library.core.model.OrderStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrdersParseTask implements Runnable {
    final OrdersHandler handler;

    OrdersParseTask(OrdersHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null reply means the post produced nothing, so the failure message is shown.
        if (handler.responses[0] != null) {
            try {
                // Plain substring checks apply only to a response that holds no order; one with an
                // "order_id" is always parsed, even when a status or remark says "failed".
                if (handler.responses[0].contains("\"order_id\"") || (!handler.responses[0].contains("failed") && !handler.responses[0].contains("no orders"))) {
                    // The top-level value must be a JSON array; a JSON object or other text throws
                    // JSONException, which leads to the failure message.
                    JSONArray orders = new JSONArray(handler.responses[0]);
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject o = orders.getJSONObject(i);
                        Order order = new Order();
                        // getString throws if any key is missing, which aborts the loop. Orders
                        // added before the bad entry stay in the list, but the failure message is
                        // shown.
                        order.setOrderId(o.getString("order_id"));
                        order.setAmountToPay(o.getString("amounttopay"));
                        order.setPayMethod(o.getString("paymethod"));
                        order.setStatus(o.getString("status"));
                        order.setDispatchNumber(o.getString("dispatch_number"));
                        order.setStatusRemarks(o.getString("status_remarks"));
                        order.setOrderAt(o.getString("order_at"));
                        order.setSequenceId(o.getString("sequenceid"));
                        order.setTrackUrl(o.getString("track_url"));
                        order.setAddress(o.getString("address"));
                        order.setFirstName(o.getString("firstname"));
                        order.setMobile(o.getString("mobile1"));
                        order.setInvoiceLink(o.getString("invoice_link"));
                        // Both nested arrays are required; a missing or non-array value throws and
                        // is handled like any other parse error.
                        JSONArray timeLine = o.getJSONArray("status_timeline");
                        ArrayList<OrderStatus> status = new ArrayList<>();
                        for (int j = 0; j < timeLine.length(); j++) {
                            JSONObject s = timeLine.getJSONObject(j);
                            OrderStatus orderStatus = new OrderStatus();
                            orderStatus.setMsg(s.getString("msg"));
                            orderStatus.setAt(s.getString("at"));
                            orderStatus.setIsConfirmed(s.getString("isconformed"));
                            status.add(orderStatus);
                        }
                        JSONArray oDetails = o.getJSONArray("order_details");
                        ArrayList<OrderItem> details = new ArrayList<>();
                        for (int k = 0; k < oDetails.length(); k++) {
                            JSONObject d = oDetails.getJSONObject(k);
                            OrderItem item = new OrderItem();
                            item.setId(d.getString("id"));
                            item.setTitle(d.getString("title"));
                            item.setThumbnail(d.getString("thumbnail_image"));
                            item.setQuantity(d.getString("quantity"));
                            item.setPrice(d.getString("price"));
                            item.setAppUrl(d.getString("app_url"));
                            details.add(item);
                        }
                        order.setStatusTimeline(status);
                        order.setOrderDetails(details);

                        // The order is appended to the activity's shared list. The adapter only
                        // redraws after the notify call below.
                        handler.activity.orders.add(order);

                    }
                    // When the array is empty, neither the list nor any message is changed here.
                    if (handler.activity.orders.size() > 0) {
                        handler.activity.adapter.notifyDataSetChanged();
                        handler.activity.ordersList.setVisibility(View.VISIBLE);
                    }
                } else {
                    handler.activity.showEmptyState(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.TAG, handler.activity.TAG3 + "first_load" + e);
                handler.activity.showLoadFailure(true);
            }
        } else {
            handler.activity.showLoadFailure(true);
        }
        // These lines run after every branch, errors included. They undo the hidden container and
        // disabled swipe set by loadOrders.
        handler.activity.loadingImage.setVisibility(View.GONE);
        handler.activity.loadingAnimation.stop();
        handler.activity.listContainer.setVisibility(View.VISIBLE);
        handler.activity.swipeRefresh.setEnabled(true);
    }
}
