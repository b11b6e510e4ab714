/*
 * Shows one order passed in as the serializable extra "order_details": header fields, money
 * totals, a vertical status timeline and a horizontal list of the ordered items. Everything is
 * filled in once in onCreate, and only when the intent carries extras. The paid amount is the sum
 * of the item prices, and the balance is the order's amount to pay minus that sum. ItemAdapter
 * binds each OrderItem to a card that loads its thumbnail with Glide and, when online, opens a
 * link for that item on tap. The invoice card and each item card check the network at tap time and
 * show a toast when it is down.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.adapter.TimelineAdapter;
import brinoria.book.store.library.core.model.Order;
import brinoria.book.store.library.core.model.OrderItem;
import brinoria.book.store.library.core.model.OrderStatus;
import brinoria.book.store.library.core.model.TimelineStep;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;

public class BrinoriaBookStore_MyOrderViewPage extends AppCompatActivity {
    RecyclerView itemsRecycler;
    BrinoriaBookStore_MyOrderViewPage.ItemAdapter itemAdapter;
    TextView orderIdText, dateText, nameText, addressText, phoneText, paidText, balanceText, totalText,
            titleText, statusText, deliveryText, paymentText;
    LinearLayout deliveryLayout;
    Toolbar toolbar;
    Order order;
    /**
     * Running sum of the item prices, added up in onCreate. It starts at 0 for each new activity.
     */
    int itemsTotal = 0;
    ArrayList<OrderItem> items;
    CardView invoiceCard;
    ArrayList<OrderStatus> statusList;
    /**
     * This list object is passed to TimelineAdapter and only filled afterwards, in the loop that
     * builds the timeline steps.
     */
    ArrayList<TimelineStep> timeline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_order_view);
        items = new ArrayList<>();
        statusList = new ArrayList<>();
        timeline = new ArrayList<>();
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);

        titleText = (TextView) findViewById(ViewIds.title_text);
        titleText.setText("Order details");
        orderIdText = (TextView) findViewById(ViewIds.order_id_text);
        nameText = (TextView) findViewById(ViewIds.customer_name_text);
        addressText = (TextView) findViewById(ViewIds.address_text);
        phoneText = (TextView) findViewById(ViewIds.phone_text);
        paidText = (TextView) findViewById(ViewIds.paid_text);
        balanceText = (TextView) findViewById(ViewIds.balance_text);
        totalText = (TextView) findViewById(ViewIds.total_text);
        TextView titleLabel = (TextView) findViewById(ViewIds.item_title_text);
        statusText = (TextView) findViewById(ViewIds.status_text);
        dateText = (TextView) findViewById(ViewIds.date_text);
        invoiceCard = (CardView) findViewById(ViewIds.invoice_card);
        deliveryText = findViewById(ViewIds.delivery_text);
        paymentText = findViewById(ViewIds.payment_text);
        deliveryLayout = findViewById(ViewIds.delivery_layout);
        itemsRecycler = (RecyclerView) findViewById(ViewIds.items_recycler);

        Bundle bundle = getIntent().getExtras();
        // All order-based content sits inside this block. Without extras, every view keeps its
        // layout default and the click handlers are never set.
        if (bundle != null) {

            order = (Order) bundle.getSerializable("order_details");

            orderIdText.setText(":  " + order.getOrderId());
            dateText.setText(":  " + order.getOrderAt());
            statusText.setText(":  " + order.getStatus());

            // A dispatch number that is blank after trimming hides the whole delivery row instead
            // of showing an empty value.
            if (!order.getDispatchNumber().trim().isEmpty()) {
                deliveryText.setText(":  " + order.getDispatchNumber());
            } else {
                deliveryLayout.setVisibility(View.GONE);
            }
            paymentText.setText(":  " + order.getPayMethod());

            invoiceCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The network is checked when the card is tapped, not when the screen opens.
                    // Offline, the invoice is not opened and a toast is shown instead.
                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MyOrderViewPage.this)) {
                        AppUtils.openWebPage(BrinoriaBookStore_MyOrderViewPage.this, "Invoice Details", order.getInvoiceLink());

                    } else {
                        AppUtils.showToast(BrinoriaBookStore_MyOrderViewPage.this, AppStrings.noInternet);

                    }
                }
            });
            // Replaces the empty list made at the start of onCreate with the order's own list.
            // That list is later handed to ItemAdapter.
            items = order.getOrderDetails();
            totalText.setText("₹ " + order.getAmountToPay());
            nameText.setText(order.getFirstName().trim());
            phoneText.setText(order.getMobile().trim());
            addressText.setText(order.getAddress().trim());

            // Each price must be an integer string, because parseInt is used. Example: prices
            // "120" and "80" give itemsTotal 200, shown as "₹ 200".
            int size = items.size();
            for (int i = 0; i < size; i++) {
                itemsTotal += Integer.parseInt(items.get(i).getPrice());
            }
            paidText.setText("₹ " + itemsTotal);
            // Continuing the example, an amount to pay of "250" gives a balance of "₹ 50". The
            // amount must also parse as an int, and the balance goes negative when the items add
            // up to more.
            balanceText.setText("₹ " + (Integer.parseInt(order.getAmountToPay()) - itemsTotal));


            statusList = order.getStatusTimeline();
            int statusSize = statusList.size();

            RecyclerView timelineList = findViewById(ViewIds.timeline_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            timelineList.setLayoutManager(layoutManager);
            TimelineAdapter timelineAdapter = new TimelineAdapter(this, timeline);
            timelineList.setAdapter(timelineAdapter);
            // Each OrderStatus becomes a TimelineStep built from its title, status and date, in
            // the same order.
            for (int i = 0; i < statusSize; i++) {
                TimelineStep timelineStep = new TimelineStep(statusList.get(i).getTitle(), statusList.get(i).getStatus(), statusList.get(i).getDate());
                timeline.add(timelineStep);
            }
            // With fewer than two steps a pending dispatch step is appended
            if (timeline.size() < 2) {
                // Example: an order with only one status gets this second row, so the timeline
                // always shows at least two steps. Its date is the string "0".
                TimelineStep timelineStep = new TimelineStep("Waiting for Dispatch", "Processing", "0");
                timeline.add(timelineStep);
            }
            // The ordered items scroll sideways, unlike the vertical timeline.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            itemsRecycler.setLayoutManager(linearLayoutManager);
            itemAdapter = new BrinoriaBookStore_MyOrderViewPage.ItemAdapter(this, items);
            itemsRecycler.setAdapter(itemAdapter);


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is an inner, non-static class, so its click handler can use the enclosing activity for
     * the network check and the toast. It keeps a reference to the list it is given.
     */
    public class ItemAdapter extends RecyclerView.Adapter<BrinoriaBookStore_MyOrderViewPage.ItemAdapter.ItemViewHolder> {
        private ArrayList<OrderItem> items;
        Context context;

        public ItemAdapter(Context context, ArrayList<OrderItem> items) {

            this.items = items;
            this.context = context;
        }

        @Override
        public BrinoriaBookStore_MyOrderViewPage.ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the card itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.order_item_card, parent, false);

            BrinoriaBookStore_MyOrderViewPage.ItemAdapter.ItemViewHolder bookViewHolder = new BrinoriaBookStore_MyOrderViewPage.ItemAdapter.ItemViewHolder(v);

            return bookViewHolder;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            TextView titleText, quantityText, priceText;
            CardView itemCard;

            public ItemViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(ViewIds.item_image);
                titleText = (TextView) itemView.findViewById(ViewIds.item_title_text);
                quantityText = (TextView) itemView.findViewById(ViewIds.quantity_text);
                priceText = (TextView) itemView.findViewById(ViewIds.price_text);
                itemCard = (CardView) itemView.findViewById(ViewIds.item_card);


            }
        }

        /**
         * Using the position as the view type gives each row its own type. RecyclerView therefore
         * reuses a holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {

            holder.titleText.setText(items.get(position).getTitle() + "");
            holder.quantityText.setText("Quantity : " + items.get(position).getQuantity() + "");
            holder.priceText.setText("₹ " + items.get(position).getPrice() + "");
            // A new ImageView is created on every bind just to get a running AnimationDrawable. It
            // is used as both Glide's placeholder and its error image, so the spinner stays if
            // loading fails.
            ImageView loading = new ImageView(context);
            loading.setImageResource(DrawableIds.loading_animation);
            AnimationDrawable frameAnimation = (AnimationDrawable) loading.getDrawable();
            frameAnimation.start();
            Glide.with(context).load(items.get(position).getThumbnail() + "").placeholder(frameAnimation).error(frameAnimation).into(holder.thumbnail);
            // The listener captures this bind's position. It passes the trimmed item id joined
            // with "&view_order", and the tag "my_order_view", to AppUtils.openLink.
            holder.itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MyOrderViewPage.this)) {
                        AppUtils.openLink(context, items.get(position).getId().trim() + "&" + "view_order", "my_order_view");


                    } else {
                        AppUtils.showToast(BrinoriaBookStore_MyOrderViewPage.this, AppStrings.noInternet);
                    }
                }
            });
        }

        /**
         * The count follows the order's item list, so an order with no items shows an empty row.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
