/*
 * Lists the signed-in user's orders from the orders_list action of the shop's Retrofit API.
 * firstLoad sends the user fields kept in preferences, and its callback shows one of three states:
 * the list, an empty-orders notice, or an error. showWarning swaps the list pane for a notice
 * whose button label decides what a tap does. A pull to refresh and a tap on Retry or Try again
 * both call firstLoad again. The inner OrderAdapter reads arrayListOrders directly and opens
 * DiyaMyOrderView for a tapped order. Back goes to the shop's main page when the screen was opened
 * after a payment.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaOrderDetails;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The signed-in user's orders, newest first; a tap opens one in DiyaMyOrderView. */
public class DiyaMyOrder extends AppCompatActivity {

    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    DiyaAPIInterface diyaApiInterface;
    ArrayList<DiyaOrderDetails> arrayListOrders = new ArrayList<>();
    RelativeLayout layout_menu, layout_warning;
    ImageView warning_imageView;
    TextView warning_text, warning_text_click;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    String activity_from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_myorder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        // Prefixing "" turns a missing extra into the text "null", so the equals check in
        // onBackPressed never meets null.
        activity_from = "" + getIntent().getStringExtra("activity_from");
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        warning_imageView = findViewById(R.id.warning_imageView);
        warning_text = findViewById(R.id.warning_text);
        warning_text_click = findViewById(R.id.warning_text_click);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads arrayListOrders directly, so each change to that list must be followed
        // by a notify call.
        recyclerView.setAdapter(new OrderAdapter());
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pulling to refresh reloads with the same request as the first load.
        swipeRefreshLayout.setOnRefreshListener(this::firstLoad);
        warning_text_click.setOnClickListener(v -> {
            // The button's label carries the state. Only the no-orders notice sets "Shop now",
            // which leaves the screen; Retry and Try again reload. A change to these labels
            // changes this branch.
            if (warning_text_click.getText().toString().equals("Shop now")) {
                onBackPressed();
            } else {
                firstLoad();
            }
        });
        firstLoad();
    }

    private void firstLoad() {
        if (!UseMe.isNetworkAvailable(this)) {
            // Stops a pull-to-refresh spinner that the gesture may have started.
            swipeRefreshLayout.setRefreshing(false);
            showWarning(R.drawable.diya_image_net_check, UseString.NET_CHECK_LOAD, "Retry");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "orders_list");
        // Prefixing "" keeps null out of the request map.
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        diyaApiInterface.getOrderDetails(map).enqueue(new Callback<List<DiyaOrderDetails>>() {
            @Override
            public void onResponse(Call<List<DiyaOrderDetails>> call, Response<List<DiyaOrderDetails>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // An empty or missing body counts as an error. Otherwise the first element's
                // status decides, and any value other than exactly "Success" shows the
                // empty-orders notice.
                if (response.body() == null || response.body().isEmpty()) {
                    showWarning(R.drawable.diya_image_something_wrong, UseString.RESPONSE_MSG, "Try again");
                } else if (!response.body().get(0).getStatus().equals("Success")) {
                    showWarning(R.drawable.diya_image_cart_empty, "You have no orders yet!", "Shop now");
                } else {
                    // Replaced only on success, so after a failure the old rows stay in memory
                    // behind the notice.
                    arrayListOrders.clear();
                    arrayListOrders.addAll(response.body());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The title counts the rows: 3 orders give "My Orders (3)".
                    getSupportActionBar().setTitle("My Orders (" + arrayListOrders.size() + ")");
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOrderDetails>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                showWarning(R.drawable.diya_image_something_wrong, UseString.RESPONSE_MSG, "Try again");
            }
        });
    }

    private void showWarning(int image, String text, String action) {
        // Hides the list pane so that only the notice is shown.
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.VISIBLE);
        warning_imageView.setImageResource(image);
        warning_text.setText(text);
        warning_text_click.setText(action);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After a payment this is the only screen of its task: back goes to the shop.
        if (activity_from.equals("payment")) {
            // A fresh main page is started with the same marker, and finish() removes this screen,
            // so back from there does not return to the order list.
            Intent intent = new Intent(this, DiyaMainPage.class);
            intent.putExtra("activity_from", "payment");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView text_order_id, text_title, text_status, text_date_time, text_total_amount;

            OrderViewHolder(View itemView) {
                super(itemView);
                text_order_id = itemView.findViewById(R.id.text_order_id);
                text_title = itemView.findViewById(R.id.text_title);
                text_status = itemView.findViewById(R.id.text_status);
                text_date_time = itemView.findViewById(R.id.text_date_time);
                text_total_amount = itemView.findViewById(R.id.text_total_amount);
            }
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated with its parent for layout params but not attached;
            // RecyclerView attaches it.
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diya_layout_list_item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            final DiyaOrderDetails order = arrayListOrders.get(position);
            holder.text_order_id.setText("Order ID : " + order.getOrderId());
            // Shows the first product's name and a count of the rest: products A, B and C give "A
            // and 2 more", and a single product gives just its name.
            holder.text_title.setText(order.getProductDetails().get(0).getProductName()
                    + (order.getProductDetails().size() > 1 ? " and " + (order.getProductDetails().size() - 1) + " more" : ""));
            holder.text_status.setText(order.getProductStatus());
            holder.text_date_time.setText(order.getOrderDate() + " " + order.getOrderTime());
            // The total comes from the first payment entry and is shown with a rupee sign.
            holder.text_total_amount.setText("₹" + order.getPaymentDetails().get(0).getTotalAmt());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), DiyaMyOrderView.class);
                // Only the order id is passed on to the order view.
                intent.putExtra("order_id", order.getOrderId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return arrayListOrders.size();
        }
    }
}
