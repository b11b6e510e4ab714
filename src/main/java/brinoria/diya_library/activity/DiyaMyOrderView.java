/*
 * Shows the details of one order: it fetches the order by id through Retrofit, then fills a
 * horizontal product list, a vertical tracking timeline, the payment totals, the delivery address
 * and an optional invoice link. Three panels share the screen: progress, menu (the loaded content)
 * and warning. Every state change sets all three, so exactly one is visible. The first launch, the
 * warning button's Retry and the swipe-to-refresh all go through firstLoad, which empties the
 * shared lists before each request. The warning button's own label decides its action: "Shop now"
 * closes the screen, any other label reloads.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaOrderDetails;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.timeline_view.TimelineView;

public class DiyaMyOrderView extends AppCompatActivity {

    /**
     * Preference helper read in firstLoad for the mobile number, app and language sent with the
     * request, and written when the order status is not "Success".
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    RelativeLayout layout_progress, layout_menu, layout_warning, parentLayout;
    TextView warning_text, warning_text_click, text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount, text_order_id, text_status, text_date_time, text_track_id, text_track, text_invoice, text_pincode, text_name, text_address, text_number;
    ImageView warning_imageView, image_loading;
    Toolbar toolbar;
    /**
     * These five lists are filled from the first element of a successful response. The adapters
     * keep references to the product and track lists rather than copies, so clearing them in
     * firstLoad also empties what the adapters show.
     */
    ArrayList<DiyaOrderDetails> arrayListDiyaOrderDetails = new ArrayList<>();
    ArrayList<DiyaOrderDetails.ProductDetail> arrayListProductDetails = new ArrayList<>();
    ArrayList<DiyaOrderDetails.UserDetail> arrayListUserDetails = new ArrayList<>();
    ArrayList<DiyaOrderDetails.PaymentDetail> arrayListPaymentDetails = new ArrayList<>();
    ArrayList<DiyaOrderDetails.TrackDetail> arrayListTrackDetails = new ArrayList<>();
    RecyclerView recyclerView, recyclerViewTrack;
    RecyclerViewAdapter recyclerViewAdapter;
    RecyclerViewAdapterTrack recyclerViewAdapterTrack;
    SwipeRefreshLayout swipeRefreshLayout;
    DiyaAPIInterface diyaApiInterface;
    LinearLayout layout_track_id;
    CardView card_track, card_invoice;
    /**
     * Holds the "order_id" extra from the launching intent. If the extra is absent, getStringExtra
     * returns null, and firstLoad then sends the text "null" because of the "" + order_id
     * concatenation.
     */
    String order_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_myorder_view);

        // A single API proxy is created here and reused by every firstLoad call.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is non-null here only because setSupportActionBar has just
        // installed the toolbar.
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getStringExtra("order_id");
        }

        image_loading = (ImageView) findViewById(R.id.image_loading);
        // Loads the local loading animation into the progress panel's image, with the same
        // drawable fallback used elsewhere while it loads or if it fails.
        Glide.with(DiyaMyOrderView.this).load(R.drawable.diya_icon_loading).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(image_loading);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Products scroll sideways. RecyclerViewAdapter later casts this manager to
        // LinearLayoutManager, so it must be set before that adapter is built.
        recyclerView.setLayoutManager(new LinearLayoutManager(DiyaMyOrderView.this, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewTrack = (RecyclerView) findViewById(R.id.recyclerViewTrack);
        recyclerViewTrack.setLayoutManager(new LinearLayoutManager(DiyaMyOrderView.this, LinearLayoutManager.VERTICAL, false));

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);
        // Empty-cart image by default; the offline and error paths replace it with their own
        // images.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);

        text_total_items = (TextView) findViewById(R.id.text_total_items);
        text_total_items_quantity = (TextView) findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = (TextView) findViewById(R.id.text_total_items_amount);
        text_shipping_charge = (TextView) findViewById(R.id.text_shipping_charge);
        text_total_amount = (TextView) findViewById(R.id.text_total_amount);

        text_order_id = (TextView) findViewById(R.id.text_order_id);
        text_track_id = (TextView) findViewById(R.id.text_track_id);
        text_status = (TextView) findViewById(R.id.text_status);
        text_date_time = (TextView) findViewById(R.id.text_date_time);
        text_track = (TextView) findViewById(R.id.text_track);
        text_invoice = (TextView) findViewById(R.id.text_invoice);
        card_track = (CardView) findViewById(R.id.card_track);
        card_invoice = (CardView) findViewById(R.id.card_invoice);

        layout_track_id = (LinearLayout) findViewById(R.id.layout_track_id);
        // The track-id row starts hidden, and a successful load hides it again, so it never shows
        // on this screen.
        layout_track_id.setVisibility(View.GONE);

        text_name = (TextView) findViewById(R.id.text_name);
        text_address = (TextView) findViewById(R.id.text_address);
        text_number = (TextView) findViewById(R.id.text_number);
        text_pincode = (TextView) findViewById(R.id.text_pincode);

        // The screen opens on the progress panel. The block at the end of onCreate then either
        // starts a load or switches to the offline warning.
        layout_progress.setVisibility(View.VISIBLE);
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.GONE);

        // The Retry and "Shop now" cases share one button, told apart by its current text. Offline
        // clicks only show a snackbar and leave the warning panel as it is.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        finish();
                    } else {
                        layout_progress.setVisibility(View.VISIBLE);
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(view.getContext());
                    }
                } else
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The same theme color is passed for all three spinner color slots, so the refresh spinner
        // shows a single color.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // With a network, the screen shows progress and reloads. Without one, nothing is
                // requested, so the spinner has to be stopped here or it would keep turning.
                if (UseMe.isNetworkAvailable(DiyaMyOrderView.this)) {

                    // The current product adapter, if any, is notified before firstLoad clears and
                    // refills the lists.
                    if (recyclerViewAdapter != null)
                        recyclerViewAdapter.notifyDataSetChanged();

                    layout_progress.setVisibility(View.VISIBLE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.GONE);

                    firstLoad(DiyaMyOrderView.this);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    layout_progress.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    // Setting the label to "Retry" makes the warning button reload instead of
                    // closing the screen.
                    warning_text_click.setText("Retry");
                }
            }
        });

        // Opens the order's invoice in a custom tab. This reads element 0 of
        // arrayListDiyaOrderDetails, so it needs a successful load to have filled that list first;
        // an empty list would throw an IndexOutOfBoundsException.
        text_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UseMe.isNetworkAvailable(view.getContext())) {

                    String url = "";

                    // In both branches the URL ends up as the invoice value exactly as received,
                    // since appending to an empty string gives the same text.
                    if (!arrayListDiyaOrderDetails.get(0).getInvoice().contains("https://"))
                        url += arrayListDiyaOrderDetails.get(0).getInvoice();
                    else
                        url = arrayListDiyaOrderDetails.get(0).getInvoice();

                    UseMe.custom_tabs(view.getContext(), "" + url);
                } else
                    UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            }
        });

        // Starts the first load only when a network is present. Otherwise the offline warning,
        // with a Retry label, is shown straight away.
        if (UseMe.isNetworkAvailable(DiyaMyOrderView.this)) {
            layout_progress.setVisibility(View.VISIBLE);
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(DiyaMyOrderView.this);
        } else {
            layout_progress.setVisibility(View.GONE);
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    /**
     * Empties all five shared lists, then posts an "orders_details" request with the order id plus
     * the stored mobile number, app and language. The callback fills the lists and views, or shows
     * the warning panel, and in every case stops the refresh spinner.
     */
    private void firstLoad(Context context) {
        // Without this clearing, each refresh or Retry would append a second copy of the products
        // and tracking steps to the lists the adapters display.
        arrayListDiyaOrderDetails.clear();
        arrayListProductDetails.clear();
        arrayListUserDetails.clear();
        arrayListPaymentDetails.clear();
        arrayListTrackDetails.clear();

        System.out.println("== diya order_id " + order_id);

        // A raw Map holding only string values; the "" + prefix turns each value into text before
        // it is sent.
        Map jsonParams = new HashMap<>();
        jsonParams.put("action", "orders_details");
        jsonParams.put("order_id", "" + order_id);
        jsonParams.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        jsonParams.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        jsonParams.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));

        // enqueue runs the call in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can touch views directly.
        diyaApiInterface.getOrderDetails(jsonParams).enqueue(new Callback<List<DiyaOrderDetails>>() {
            @Override
            public void onFailure(Call<List<DiyaOrderDetails>> call, Throwable t) {
                // On failure the refresh spinner stops, a toast is shown and the warning view
                // offers "Retry".
                call.cancel();
                // The spinner is stopped here because the stop call at the end of onResponse does
                // not run on failure.
                swipeRefreshLayout.setRefreshing(false);
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
                showLoadError();
            }

            @Override
            public void onResponse(Call<List<DiyaOrderDetails>> call, Response<List<DiyaOrderDetails>> response) {
                // Three outcomes lead to the error panel: a null body, an empty list, or a
                // failure. A non-empty body whose first element does not have status "Success" is
                // handled separately as an empty cart.
                if (response.body() != null) {
                    if (response.body().size() > 0) {

                        // Only the first element of the response is used for the status and for
                        // every nested detail list, and getStatus() must not be null here.
                        if (response.body().get(0).getStatus().equals("Success")) {

                            // The whole response list is kept, but the product, user, payment and
                            // track details are all taken from element 0.
                            arrayListDiyaOrderDetails.addAll(response.body());
                            arrayListProductDetails.addAll(response.body().get(0).getProductDetails());
                            arrayListUserDetails.addAll(response.body().get(0).getUserDetails());
                            arrayListPaymentDetails.addAll(response.body().get(0).getPaymentDetails());
                            arrayListTrackDetails.addAll(response.body().get(0).getTrackDetails());

                            // A fresh adapter is built on every successful load and bound to the
                            // same lists that were just filled.
                            recyclerViewAdapter = new RecyclerViewAdapter(context, arrayListProductDetails, recyclerView);
                            recyclerView.setAdapter(recyclerViewAdapter);

                            // Load-more has no paging request. When offline it appends a footer
                            // row; when online it only logs the list size.
                            recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    if (!UseMe.isNetworkAvailable(context)) {
                                        // A null entry becomes a footer row, because
                                        // getItemViewType maps null to the loading type.
                                        // setLoadNoData(1) then makes onCreateViewHolder inflate
                                        // the no-data footer for it instead of the spinner row.
                                        arrayListProductDetails.add(null);
                                        recyclerViewAdapter.setLoadNoData(1);
                                        recyclerViewAdapter.notifyItemInserted(arrayListProductDetails.size() - 1);
                                    } else {
                                        System.out.println("=====load 2 " + arrayListProductDetails.size());
                                    }
                                }
                            });

                            // The tracking timeline is bound the same way, to
                            // arrayListTrackDetails, with its own adapter.
                            recyclerViewAdapterTrack = new RecyclerViewAdapterTrack(context, arrayListTrackDetails, recyclerViewTrack);
                            recyclerViewTrack.setAdapter(recyclerViewAdapterTrack);

                            // The totals come from payment detail 0, so the response must carry at
                            // least one payment entry; an empty list throws here.
                            text_total_items.setText("" + response.body().get(0).getPaymentDetails().get(0).getTotalCart());
                            text_total_items_quantity.setText("" + response.body().get(0).getPaymentDetails().get(0).getTotalQty());
                            text_total_items_amount.setText("₹" + response.body().get(0).getPaymentDetails().get(0).getProAmt());
                            text_shipping_charge.setText("₹" + response.body().get(0).getPaymentDetails().get(0).getShippingChages());
                            text_total_amount.setText("₹" + response.body().get(0).getPaymentDetails().get(0).getTotalAmt());

                            // The address card uses user detail 0. The address and state name go
                            // on two lines, and the phone and pincode get their own labels.
                            text_name.setText("" + response.body().get(0).getUserDetails().get(0).getName());
                            text_address.setText(response.body().get(0).getUserDetails().get(0).getAddress() + "\n" + response.body().get(0).getUserDetails().get(0).getStateName());
                            text_number.setText("Phone Number : " + response.body().get(0).getUserDetails().get(0).getMobile());
                            text_pincode.setText("Pincode : " + response.body().get(0).getUserDetails().get(0).getPincode());

                            text_order_id.setText("" + response.body().get(0).getOrderId());
                            text_status.setText("" + response.body().get(0).getProductStatus());
                            // Date and time are joined with one space, for example "12-03-2024"
                            // and "10:30 AM" give "12-03-2024 10:30 AM".
                            text_date_time.setText(response.body().get(0).getOrderDate() + " " + response.body().get(0).getOrderTime());

                            // The track-id row is hidden again, so a reload never reveals it.
                            layout_track_id.setVisibility(View.GONE);

                            // An invoice that is blank after trimming hides the invoice card, so
                            // text_invoice's click handler cannot be reached without a URL. For
                            // example, "  " trims to length 0 and hides the card.
                            if (response.body().get(0).getInvoice().trim().length() == 0)
                                card_invoice.setVisibility(View.GONE);
                            else
                                card_invoice.setVisibility(View.VISIBLE);

                            layout_progress.setVisibility(View.GONE);
                            layout_menu.setVisibility(View.VISIBLE);
                            layout_warning.setVisibility(View.GONE);
                        } else {
                            // A status other than "Success" resets the stored cart count to 0 and
                            // shows the empty-cart message.
                            diyaSharedPreference.putInt(DiyaMyOrderView.this, "USER_CART_COUNT", 0);

                            layout_progress.setVisibility(View.GONE);
                            layout_menu.setVisibility(View.GONE);
                            layout_warning.setVisibility(View.VISIBLE);
                            warning_text.setText("Your cart is empty!");
                            // With this label, the next tap on the warning button calls finish()
                            // instead of reloading.
                            warning_text_click.setText("Shop now");
                        }
                    } else {
                        // An empty response list is treated the same as a null body: a toast plus
                        // the error panel with Retry.
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                        showLoadError();
                    }
                } else {
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    showLoadError();
                }

                // Runs after every onResponse branch, so the swipe spinner stops whatever the
                // outcome.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Shared error state used by onFailure and by both bad-response branches. Its "Retry" label
     * sends the next warning-button tap back to firstLoad.
     */
    private void showLoadError() {
        layout_progress.setVisibility(View.GONE);
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.VISIBLE);
        warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
        warning_text.setText(UseString.RESPONSE_MSG);
        warning_text_click.setText("Retry");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Home is handled like the back key; the call to super below still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter for the horizontal product row. Non-null entries are order items; a null entry is a
     * footer row that shows either a spinner or a no-data message, depending on VIEW_TYPE_NO_DATA.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context activity;
        ArrayList<DiyaOrderDetails.ProductDetail> arrayListAdapter;

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * A mutable flag despite its constant-style name. 0 makes the footer a spinner row; any
         * other value, set through setLoadNoData, makes it the no-data row.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        /**
         * Once load-more fires, this stays true until setLoaded() is called, so onLoadMore runs at
         * most once per reset.
         */
        private boolean isLoading = false;
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        public RecyclerViewAdapter(Context activity, ArrayList<DiyaOrderDetails.ProductDetail> arrayListAdapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;

            // Requires the RecyclerView to already use a LinearLayoutManager; another manager type
            // would make this cast throw. The scroll listener is attached to the view itself, not
            // to the adapter.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // Fires when the last item is in view. For example, with 3 items and the last
                    // visible position 2, 3 <= 2 + 1 holds. A listener that is still null is
                    // skipped, but isLoading is set to true anyway.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                        if (mDiyaOnLoadMoreListener != null)
                            mDiyaOnLoadMoreListener.onLoadMore();
                        isLoading = true;
                    }
                }
            });
        }

        /**
         * Views for one ordered product: its image, title, price, quantity and a "view details"
         * link.
         */
        class DataViewHoldernew extends RecyclerView.ViewHolder {

            ImageView main_img;
            TextView text_title, text_amount, text_quantity, text_view_details;

            DataViewHoldernew(View itemView) {
                super(itemView);
                main_img = (ImageView) itemView.findViewById(R.id.main_img);
                text_title = (TextView) itemView.findViewById(R.id.text_title);
                text_amount = (TextView) itemView.findViewById(R.id.text_amount);
                text_quantity = (TextView) itemView.findViewById(R.id.text_quantity);
                text_view_details = (TextView) itemView.findViewById(R.id.text_view_details);
            }
        }

        /**
         * Footer row that shows either the offline message or the "no more" text.
         */
        class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View itemView) {
                super(itemView);
                id_no = (TextView) itemView.findViewById(R.id.id_no);
            }
        }

        /**
         * Spinner footer row; it needs no binding.
         */
        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, though getItemViewType would still throw on a null
            // list.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries are the footer rows added by onLoadMore; every other entry is a
            // product.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof DataViewHoldernew) {
                DataViewHoldernew dataViewHolder = (DataViewHoldernew) holder;

                // The product name, amount and quantity must be non-null, because toString() is
                // called on each of them.
                dataViewHolder.text_title.setText(arrayListAdapter.get(position).getProductName().toString());
                dataViewHolder.text_amount.setText("₹" + arrayListAdapter.get(position).getProductAmt().toString());
                dataViewHolder.text_quantity.setText("Quantity : " + arrayListAdapter.get(position).getProductQty().toString());


                // The image field may hold several comma-separated URLs, and only the first is
                // shown. For example, "a.jpg,b.jpg" loads "a.jpg", while an empty string gives
                // [""], so index 0 always exists.
                String[] productImage = arrayListAdapter.get(position).getProductImage().toString().split(",");

                Glide.with(activity).load(productImage[0]).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(dataViewHolder.main_img);

                // The row and its "view details" link both open DiyaProductFullView with the
                // product id. The position is captured when the row is bound and read again at
                // click time.
                dataViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {

                            Intent intent = new Intent(view.getContext(), DiyaProductFullView.class);
                            intent.putExtra("product_id", arrayListAdapter.get(position).getProId());
                            startActivity(intent);

                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                dataViewHolder.text_view_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {

                            Intent intent = new Intent(view.getContext(), DiyaProductFullView.class);
                            intent.putExtra("product_id", arrayListAdapter.get(position).getProId());
                            startActivity(intent);

                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

            } else if (holder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                // The footer text depends on connectivity at bind time, not at the time the footer
                // was added.
                if (!UseMe.isNetworkAvailable(activity))
                    noDataViewHolder.id_no.setText(UseString.NET_CHECK);
                else
                    noDataViewHolder.id_no.setText("No more admin details");
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder noDataViewHolder = (LoadingViewHolder) holder;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_myorder, parent, false);

                return new DataViewHoldernew(itemView);
            } else if (viewType == VIEW_TYPE_LOADING) {
                // Chooses the footer layout from the current flag when the view holder is created.
                // A holder inflated earlier keeps its old layout.
                if (VIEW_TYPE_NO_DATA == 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_cart_bottom, parent, false);
                    return new LoadingViewHolder(view);
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(view);
                }
            }
            return null;
        }

        /**
         * Switches the footer type used for footer rows created from now on.
         */
        public void setLoadNoData(int viewType) {
            VIEW_TYPE_NO_DATA = viewType;
        }

        /**
         * Re-arms the scroll trigger so onLoadMore can fire again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = onLoadMoreListener;
        }
    }

    /**
     * Adapter for the vertical tracking timeline. It colors each step according to its title and
     * dispatch flag, and shows a tappable tracking card where one applies.
     */
    public class RecyclerViewAdapterTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context activity;
        ArrayList<DiyaOrderDetails.TrackDetail> arrayListAdapter;

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private boolean isLoading = false;
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        public RecyclerViewAdapterTrack(Context activity, ArrayList<DiyaOrderDetails.TrackDetail> arrayListAdapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // Same last-item trigger as the product list; here onLoadMore runs only if a
                    // listener has been set.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                        if (mDiyaOnLoadMoreListener != null)
                            mDiyaOnLoadMoreListener.onLoadMore();
                        isLoading = true;
                    }
                }
            });
        }

        class DataViewHoldernew extends RecyclerView.ViewHolder {

            TimelineView timelineView;
            TextView text_track_title, text_track_status, text_track_date_time;
            CardView card_track;
            LinearLayout layout_track;

            DataViewHoldernew(View itemView) {
                super(itemView);
                timelineView = (TimelineView) itemView.findViewById(R.id.timelineView);
                text_track_title = (TextView) itemView.findViewById(R.id.text_track_title);
                text_track_status = (TextView) itemView.findViewById(R.id.text_track_status);
                text_track_date_time = (TextView) itemView.findViewById(R.id.text_track_date_time);
                card_track = (CardView) itemView.findViewById(R.id.card_track);
                layout_track = (LinearLayout) itemView.findViewById(R.id.layout_track);
            }
        }

        @Override
        public int getItemCount() {
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry maps to the loading type, which this adapter's onCreateViewHolder does
            // not inflate.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof DataViewHoldernew) {
                DataViewHoldernew dataViewHolder = (DataViewHoldernew) holder;

                dataViewHolder.text_track_title.setText(arrayListAdapter.get(position).getTitle().toString());
                dataViewHolder.text_track_status.setText(arrayListAdapter.get(position).getStatus().toString());
                dataViewHolder.text_track_date_time.setText(arrayListAdapter.get(position).getOrderDateTime().toString());

                // Matched case-insensitively, so "Order Placed" becomes "order placed" and takes
                // this green, fully opaque branch. That branch hides the tracking card even when
                // the step has a URL.
                if (arrayListAdapter.get(position).getTitle().toLowerCase().contains("order")) {
                    dataViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.green), 0);
                    dataViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.green), 0);
                    dataViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_active));
                    dataViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.green));
                    dataViewHolder.layout_track.setAlpha(1.0f);

                    dataViewHolder.card_track.setVisibility(View.GONE);
                } else if (arrayListAdapter.get(position).getIsDispatch().equals("1")) {
                    dataViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.green), 0);
                    dataViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.green), 0);
                    dataViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_active));
                    dataViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.green));
                    dataViewHolder.layout_track.setAlpha(1.0f);

                    if (arrayListAdapter.get(position).getTrackUrl().trim().length() != 0)
                        dataViewHolder.card_track.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.card_track.setVisibility(View.GONE);

                } else {
                    // Every other step is red, drawn with the inactive marker and at half opacity,
                    // and its tracking card is always visible.
                    dataViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.red), 0);
                    dataViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.red), 0);
                    dataViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_inactive));
                    dataViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.red));
                    dataViewHolder.layout_track.setAlpha(0.5f);

                    dataViewHolder.card_track.setVisibility(View.VISIBLE);
                }

                // Opens this step's track URL in a custom tab when online; offline it shows a
                // toast.
                dataViewHolder.card_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (UseMe.isNetworkAvailable(activity)) {
                            UseMe.custom_tabs(activity, "" + arrayListAdapter.get(position).getTrackUrl());
                        } else
                            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);

                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the item view type is inflated here.
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_track, parent, false);
                return new DataViewHoldernew(itemView);
            }
            return null;
        }

        public void setLoadNoData(int viewType) {
            VIEW_TYPE_NO_DATA = viewType;
        }

        public void setLoaded() {
            isLoading = false;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = onLoadMoreListener;
        }
    }
}
