/*
 * Shows the signed-in user's orders in a scrolling list, with a loading animation, a message panel
 * for the no-internet, no-orders and failure cases, and swipe-to-refresh. loadOrders puts the
 * screen into a loading state and sends a "my_orders" request with the stored user id on a
 * background thread. That thread writes the raw reply into a one-element array it shares with
 * OrdersHandler, then signals the handler, and OrdersParseTask fills the shared orders list and
 * restores the views. Swipe-to-refresh stays disabled while a load is pending. OrdersAdapter binds
 * each Order to a card whose two buttons open the order view page with that Order as an extra.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.model.Order;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_MyOrders_list extends AppCompatActivity {

    /**
     * Reads saved values; here only "books_user_id" is read, and it is sent with each orders
     * request.
     */
    PrefHelper userSession;
    /**
     * OrdersParseTask reads TAG and TAG3 for its log line, so renaming these also changes its
     * output.
     */
    String TAG = "dragon_test", TAG1 = "MyOrders_list Exception : ", TAG2 = "MyOrders_list Thread Response : ", TAG3 = "MyOrders_list Handler Response : ";
    Toolbar toolbar;
    TextView title;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView ordersList;
    /**
     * This is the same list instance that the adapter holds, and OrdersParseTask appends to it
     * through handler.activity.orders, so any change here must be followed by a notify call on the
     * adapter.
     */
    ArrayList<Order> orders;
    OrdersAdapter adapter;

    RelativeLayout messageLayout;
    TextView messageText;
    ImageView messageImage;
    LinearLayout listContainer;
    ImageView loadingImage;
    /**
     * Taken from loadingImage's drawable in onCreate, so the layout's loading image must be an
     * AnimationDrawable.
     */
    AnimationDrawable loadingAnimation;

    /**
     * Must be called on a thread that has a Looper (here the main thread), because the result
     * handler is bound to the caller's looper and parsing then touches views.
     */
    public void loadOrders() {
        // This blocks a second pull-to-refresh while a request is pending. It is turned back on at
        // the end of OrdersParseTask, or just below when there is no network.
        swipeRefresh.setEnabled(false);
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        listContainer.setVisibility(View.GONE);
        ordersList.setVisibility(View.GONE);

        // The parse task only appends, so without this clear a refresh would show every order
        // twice. Notifying first also keeps the adapter's count in step with the now-empty list.
        if (orders.size() != 0) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        messageLayout.setVisibility(View.GONE);
        // A one-element array lets the anonymous thread hand its result to the handler despite the
        // effectively-final rule. If the post throws, the array keeps its initial value and the
        // handler is still signalled.
        final String[] response = {""};
        // Looper.myLooper() returns the calling thread's looper, so messages are handled back on
        // that thread. requireNonNull throws at once if the caller has no looper.
        final Handler handler = new OrdersHandler(this, Objects.requireNonNull(Looper.myLooper()), response);

        Thread thread = new Thread() {
            public void run() {
                try {
                    ApiClient api = new ApiClient();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("action", "my_orders");
                        obj.put("user_id", userSession.getString(BrinoriaBookStore_MyOrders_list.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply may be null; OrdersParseTask treats null as a load failure.
                    response[0] = api.post(AppUtils.apiUrl, obj);

                    System.out.println(TAG + " " + TAG2 + response[0]);
                    Log.i(TAG, TAG2 + "first_load" + response[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, TAG1 + "first_load" + e.getMessage());
                }
                // This sits outside the try, so the handler is signalled even after an exception
                // and the loading state is always ended by the parse task. The message's what
                // value is not read by OrdersHandler.
                handler.sendEmptyMessage(0);
            }
        };

        // When offline the thread is never started and the handler never fires, so this branch
        // must stop the spinner itself and re-enable swipe.
        if (AppUtils.isNetworkAvailable(this))
            thread.start();
        else {
            showErrorState(true);
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Passing true hides and stops the loading animation and shows the no-internet text and image.
     * Passing false only swaps the message panel for the list and leaves the animation untouched.
     */
    public void showErrorState(boolean is_show) {
        if (is_show) {
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            messageLayout.setVisibility(View.VISIBLE);

            messageText.setText(AppStrings.noInternet);
            messageImage.setImageResource(DrawableIds.no_internet);
        } else {
            ordersList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * OrdersParseTask calls this when the reply holds no "order_id" but says "failed" or "no
     * orders". Unlike the other two message states, it also hides the list.
     */
    public void showEmptyState(boolean is_show) {
        if (is_show) {
            ordersList.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            messageLayout.setVisibility(View.VISIBLE);

            messageText.setText(AppStrings.NO_ORDERS);
            messageImage.setImageResource(DrawableIds.no_orders);
        } else {
            ordersList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the response is null or cannot be parsed.
     */
    public void showLoadFailure(boolean is_show) {
        // Unlike showEmptyState, the true branch leaves ordersList's visibility as it was.
        if (is_show) {
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            messageLayout.setVisibility(View.VISIBLE);

            messageText.setText(AppStrings.errorMessage);
            messageImage.setImageResource(DrawableIds.errorImage);
        } else {
            ordersList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every view id looked up below, since none of the lookups are
        // null-checked.
        setContentView(LayoutIds.activity_my_orders);

        userSession = new PrefHelper();
        // The list is created before the adapter so that both share one instance.
        orders = new ArrayList<>();

        title = findViewById(ViewIds.title_text);
        title.setText("My Orders");

        toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        // The action bar is non-null here only because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);

        swipeRefresh = findViewById(ViewIds.swipe_refresh);
        swipeRefresh.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);
        listContainer = findViewById(ViewIds.list_container);
        messageLayout = findViewById(ViewIds.message_layout);
        messageText = findViewById(ViewIds.message_text);
        messageImage = findViewById(ViewIds.message_image);

        loadingImage = findViewById(ViewIds.loading_image);
        // This cast throws if the loading image's drawable is not an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        ordersList = findViewById(ViewIds.orders_list);

        // The list is vertical and not reversed, so orders appear in the order the server returns
        // them.
        ordersList.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MyOrders_list.this, LinearLayoutManager.VERTICAL, false));
        ordersList.setVisibility(View.VISIBLE);
        adapter = new OrdersAdapter(this, orders);
        ordersList.setAdapter(adapter);

        TextView go_top = findViewById(ViewIds.go_top);
        go_top.setBackgroundResource(AppColors.go_top_background);
        // Tapping this button closes the screen, the same as the toolbar's up arrow.
        go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView downloads = findViewById(ViewIds.downloads);
        CardView cartWrapper = findViewById(ViewIds.cart_wrapper);
        // The downloads and cart controls from the shared layout are hidden on this screen.
        downloads.setVisibility(View.GONE);
        cartWrapper.setVisibility(View.GONE);

        // loadOrders shows its own animation, so the pull indicator is cleared right away
        // whichever branch runs. The network check here duplicates the one inside loadOrders.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MyOrders_list.this))
                    loadOrders();
                else
                    showErrorState(true);
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
            }
        });

        // The first load runs on creation, on the main thread, which satisfies the looper
        // requirement of loadOrders.
        if (AppUtils.isNetworkAvailable(this))
            loadOrders();
        else
            showErrorState(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow. The item is still passed to super after the
        // activity finishes.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This holds a reference to the activity's orders list, not a copy, so rows added by
     * OrdersParseTask appear once notifyDataSetChanged is called.
     */
    public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {
        Context context;
        private ArrayList<Order> orders;

        public OrdersAdapter(Context context, ArrayList<Order> orders) {
            this.orders = orders;
            this.context = context;
        }

        @Override
        public OrdersAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_my_order, parent, false);
            return new OrderViewHolder(v);
        }


        @Override
        public void onBindViewHolder(OrderViewHolder holder, final int position) {

            final Order order = orders.get(position);

            holder.orderIdText.setText("Order Id : " + (order.getOrderId()));
            holder.paidText.setText(":  " + (order.getAmountToPay()));
            holder.dateText.setText(":  " + (order.getOrderAt()));
            // getStatusRemarks must not return null here. Blank or whitespace-only remarks hide
            // the whole remarks row instead of showing ":  ".
            if (!order.getStatusRemarks().trim().isEmpty())
                holder.remarksText.setText(":  " + (order.getStatusRemarks()));
            else
                holder.remarksLayout.setVisibility(View.GONE);
            holder.statusText.setText(":  " + (order.getStatus()));
            // The Order is cast to Serializable when tapped, so Order must implement Serializable
            // or this throws ClassCastException. The page reads it back under the key
            // "order_details".
            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a connection the page is not opened and a no-internet toast is shown
                    // instead.
                    if (AppUtils.isNetworkAvailable(context)) {
                        Intent intent = new Intent(BrinoriaBookStore_MyOrders_list.this, BrinoriaBookStore_MyOrderViewPage.class);
                        // This uses the position captured when the row was bound, not the holder's
                        // current position.
                        intent.putExtra("order_details", (Serializable) orders.get(position));
                        BrinoriaBookStore_MyOrders_list.this.startActivity(intent);
                    } else {
                        AppUtils.showToast(context, AppStrings.noInternet);
                    }

                }
            });
            // This button does exactly what the details button does: it opens the same page with
            // the same extra.
            holder.trackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        Intent intent = new Intent(BrinoriaBookStore_MyOrders_list.this, BrinoriaBookStore_MyOrderViewPage.class);
                        intent.putExtra("order_details", (Serializable) orders.get(position));
                        BrinoriaBookStore_MyOrders_list.this.startActivity(intent);
                    } else {
                        AppUtils.showToast(context, AppStrings.noInternet);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it changes as soon as the parse
            // task appends or loadOrders clears.
            return orders.size();
        }

        // Every position gets its own view type, so holders are never shared between rows
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Each holder looks up its row's views once, when it is created.
         */
        public class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView orderIdText, paidText, dateText, remarksText, statusText;
            CardView detailsButton, trackButton;
            LinearLayout remarksLayout;

            public OrderViewHolder(View itemView) {
                super(itemView);
                orderIdText = itemView.findViewById(ViewIds.order_id_text);
                paidText = itemView.findViewById(ViewIds.paid_text);
                dateText = itemView.findViewById(ViewIds.date_text);
                remarksText = itemView.findViewById(ViewIds.remarks_text);
                detailsButton = itemView.findViewById(ViewIds.details_button);
                trackButton = itemView.findViewById(ViewIds.track_button);
                statusText = itemView.findViewById(ViewIds.status_text);
                remarksLayout = itemView.findViewById(ViewIds.remarks_layout);
            }
        }
    }
}
