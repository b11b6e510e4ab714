/*
 * Shows the signed-in user's shopping cart, fetched from a server with Retrofit, as a list of
 * product rows followed by one order summary row. firstLoad fills two shared lists,
 * arrayListProduct and arrayListPaymentItem, and then builds a new adapter over them. The inner
 * adapter reads the same lists when it binds rows. Removing an item or changing a quantity sends a
 * server call, and on success firstLoad runs again. placeOrder saves both lists as JSON in shared
 * preferences, opens either the registration screen or the order screen, and sets the load flag so
 * that onResume reloads the cart when the user comes back.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import like.LikeButton;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Three containers share the screen and are switched on each outcome: layout_menu holds the list,
 * layout_included holds the activity-level summary views, and layout_warning shows an image, a
 * message and a clickable action text.
 */
public class DiyaMyCard extends AppCompatActivity {
    Toolbar toolbar;
    SQLiteDatabase sqLiteDatabase;
    TextView menu_text_total_amount;
    RecyclerView recyclerView;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * The current text of warning_text_click also acts as state: its click listener compares it
     * with "Shop now" to choose between leaving for the main page and reloading.
     */
    TextView warning_text, warning_text_click, text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount;
    ImageView warning_imageView;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    RelativeLayout layout_menu;
    RelativeLayout layout_warning;
    RelativeLayout parentLayout, layout_included;
    /**
     * This exact list object is handed to the adapter, so any change here also changes what the
     * adapter binds. After a successful load its last element is a null marker for the summary
     * row.
     */
    ArrayList<DiyaCartList.CartListDetail> arrayListProduct = new ArrayList<>();
    /**
     * Holds the server's totals; only element 0 is ever read, by firstLoad's summary views and by
     * the adapter's summary row.
     */
    ArrayList<DiyaCartList.ItemDetail> arrayListPaymentItem = new ArrayList<>();
    DiyaAPIInterface diyaApiInterface;
    SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Set to 1 by placeOrder and set back to 0 by onResume, so that returning from the order flow
     * triggers exactly one reload.
     */
    int load = 0;
    String category_id = "";

    private void firstLoad(final Context c) {
        // Both lists are cleared before the request and the shown adapter is told, so it holds
        // no stale rows until the new adapter is set in onResponse.
        arrayListProduct.clear();
        arrayListPaymentItem.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        // The shimmer placeholder is started on every load but is stopped only in the success
        // branch of onResponse.
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_card_list");
        map.put("mobileno", "" + diyaSharedPreference.getString(c, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(c, "USER_ID"));
        map.put("from_app", "" + diyaSharedPreference.getString(c, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(c, "USER_LANGUAGE"));
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
        // below can touch views directly.
        Call<List<DiyaCartList>> call = diyaApiInterface.getCartList(map);
        call.enqueue(new Callback<List<DiyaCartList>>() {
            @Override
            public void onFailure(Call<List<DiyaCartList>> call, Throwable t) {
                // The failure state shows "Try again", which is not "Shop now", so tapping it
                // sends the warning click listener down its reload path.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_included.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle("My Cart");
            }

            @Override
            public void onResponse(Call<List<DiyaCartList>> call, Response<List<DiyaCartList>> response) {
                // Clearing again means the response replaces the list contents instead of adding
                // to whatever the lists hold when the reply arrives.
                arrayListProduct.clear();
                arrayListPaymentItem.clear();
                if (response.body() != null) {
                    // Expects a non-empty body whose first element has at least one cart detail.
                    // The status of that first detail decides between a filled cart and an empty
                    // one, and any value other than "Success" is treated as an empty cart.
                    if (response.body().get(0).getCartDetails().get(0).getStatus().equals("Success")) {
                        arrayListProduct.addAll(response.body().get(0).getCartDetails());
                        arrayListPaymentItem.addAll(response.body().get(0).getItemDetails());
                        // a null entry marks the order summary row at the end of the list
                        arrayListProduct.add(null);
                        // A fresh adapter is built on every successful load; its constructor also
                        // registers a scroll listener on recyclerView.
                        recyclerViewAdapter = new RecyclerViewAdapter(c, arrayListProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);

                        // The stored cart count is parsed from the server's totalCart string with
                        // Integer.parseInt, so a non-numeric value throws NumberFormatException
                        // here.
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getItemDetails().get(0).getTotalCart()));

                        // These summary views belong to the activity layout and repeat the figures
                        // that the summary row in the list also shows.
                        text_total_items.setText("" + response.body().get(0).getItemDetails().get(0).getTotalCart());
                        text_total_items_quantity.setText("" + response.body().get(0).getItemDetails().get(0).getTotalQty());
                        text_total_items_amount.setText("\u20b9" + response.body().get(0).getItemDetails().get(0).getProAmt());
                        text_shipping_charge.setText("\u20b9" + response.body().get(0).getItemDetails().get(0).getShippingChages());
                        text_total_amount.setText("\u20b9" + response.body().get(0).getItemDetails().get(0).getTotalAmt());
                        if (menu_text_total_amount != null)
                            menu_text_total_amount.setText("\u20b9" + response.body().get(0).getItemDetails().get(0).getTotalAmt());

                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);
                        // The null marker has just been added, so the size is at least 1 at this
                        // point and the title always gets the count in brackets.
                        if (arrayListProduct.size() == 0) {
                            getSupportActionBar().setTitle("My Cart");
                        } else
                            getSupportActionBar().setTitle("My Cart" + " (" + response.body().get(0).getItemDetails().get(0).getTotalCart() + ")");

                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        layout_included.setVisibility(View.VISIBLE);
                    } else {

                        // A non-success status resets the stored cart count to 0 and shows the
                        // empty-cart message, whose "Shop now" action leads to the main page.
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", 0);
                        layout_menu.setVisibility(View.GONE);
                        layout_included.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_text.setText("Your cart is empty!");
                        warning_text_click.setText("Shop now");
                        getSupportActionBar().setTitle("My Cart");
                    }
                } else {
                    // A null body produces the same error screen as onFailure.
                    layout_menu.setVisibility(View.GONE);
                    layout_included.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text_click.setText("Try again");
                    getSupportActionBar().setTitle("My Cart");
                }

                // This runs after every branch. After a success the list holds at least the
                // marker, so the title shows the count. On the empty-cart and null-body paths the
                // lists were cleared at the top, so the title is reset and the menu amount is
                // blanked.
                if (arrayListProduct.size() == 0) {
                    getSupportActionBar().setTitle("My Cart");
                    if (menu_text_total_amount != null)
                        menu_text_total_amount.setText("");
                } else {
                    getSupportActionBar().setTitle("My Cart" + " (" + response.body().get(0).getItemDetails().get(0).getTotalCart() + ")");
                    if (menu_text_total_amount != null)
                        menu_text_total_amount.setText("\u20b9" + response.body().get(0).getItemDetails().get(0).getTotalAmt());
                }

                // The pull-to-refresh spinner is stopped on every response path, whichever branch
                // ran above.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * deleteDialog passes the row's cart id here, and it is sent to the server as cart_id. The
     * progress dialog cannot be cancelled and stays up until a callback dismisses it.
     */
    private void removeCart(final String pro_id) {
        final ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setMessage("Removing...");
        mProgress.setCancelable(false);
        mProgress.show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "remove_card");
        map.put("cart_id", "" + pro_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaMyCard.this, "USER_MOBILE"));
        System.out.println("==pro_id " + pro_id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(DiyaMyCard.this, "USER_MOBILE"));
        Call<List<DiyaCartWishlist>> call = diyaApiInterface.getCartWishlist(map);
        call.enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
            }

            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null) {
                    // On success the list is not edited in place: the new count from the server is
                    // stored and firstLoad fetches the whole cart again.
                    if (response.body().get(0).getStatus().equals("Success")) {

                        Snackbar.make(parentLayout, "Item removed from cart", Snackbar.LENGTH_LONG).show();
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                        firstLoad(DiyaMyCard.this);
                    } else {
                        UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
                }
                // The dismiss sits after the branches so that every response path closes the
                // dialog.
                mProgress.dismiss();
            }
        });
    }

    /**
     * When the preference flag from_account is 1, the flag is reset to 0 and the main page is
     * started as the root of a new task. Otherwise the activity just finishes and returns to the
     * previous screen.
     */
    public void continueShopping(View view) {
        if (UseMe.isNetworkAvailable(view.getContext())) {
            if (diyaSharedPreference.getInt(view.getContext(), "from_account") == 1) {
                diyaSharedPreference.putInt(view.getContext(), "from_account", 0);
                Intent intent = new Intent(view.getContext(), DiyaMainPage.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the main page
                // becomes its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("activity_from", "my_cart");
                startActivity(intent);
            } else
                finish();
        } else UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mycart);

        // Opens the private database named diya_database, creating it if needed, and keeps the
        // handle in sqLiteDatabase.
        sqLiteDatabase = this.openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        // The empty-cart image is the default; the error and offline paths replace it with their
        // own images.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        text_total_items = findViewById(R.id.text_total_items);
        text_total_items_quantity = findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = findViewById(R.id.text_total_items_amount);
        text_shipping_charge = findViewById(R.id.text_shipping_charge);
        text_total_amount = findViewById(R.id.text_total_amount);
        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        layout_included = findViewById(R.id.layout_include);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        recyclerView = findViewById(R.id.recyclerView);
        // A GridLayoutManager with one span lays rows out in a single column. It is a subclass of
        // LinearLayoutManager, which the adapter's constructor casts to.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // One Retrofit service is created here and reused by every request on this screen,
        // including those sent from the adapter.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        // The action depends on the text set by the last outcome: "Shop now" opens the main page
        // as a new task and closes this screen, while "Try again" or "Retry" shows the list
        // container and reloads.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        Intent intent = new Intent(view.getContext(), DiyaMainPage.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "shop_now");
                        intent.putExtra("url", "");
                        startActivity(intent);
                        finish();
                    } else {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyCard.this);
                    }
                } else
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        // While the refresh runs, the activity-level summary is hidden; firstLoad shows it again
        // only on success.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                            if (recyclerViewAdapter != null) {
                                recyclerViewAdapter.notifyDataSetChanged();
                            }
                            layout_menu.setVisibility(View.VISIBLE);
                            layout_included.setVisibility(View.GONE);
                            layout_warning.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            firstLoad(DiyaMyCard.this);
                        } else {
                            // Offline refresh stops the spinner at once and shows the "Retry"
                            // state instead of sending a request.
                            swipeRefreshLayout.setRefreshing(false);
                            layout_menu.setVisibility(View.GONE);
                            layout_warning.setVisibility(View.VISIBLE);
                            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                            warning_text.setText(UseString.NET_CHECK_LOAD);
                            warning_text_click.setText("Retry");
                        }

                    }
                }
        );
        // The first load happens only when the network is available; otherwise the offline warning
        // is shown and its "Retry" text leads to a reload when tapped.
        if (UseMe.isNetworkAvailable(this)) {
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diya_toolmenu_cart, menu);
        // menu_text_total_amount is assigned only here. The menu may be created before or after
        // the cart response arrives, which is why firstLoad checks it for null.
        final MenuItem action_text = menu.findItem(R.id.action_text);
        action_text.setVisible(true);
        View v = action_text.getActionView();
        menu_text_total_amount = v.findViewById(R.id.text_total_amount);
        // Clicks on the custom action view are forwarded to onOptionsItemSelected so they go
        // through the same handler as a normal menu item. This item's id is not home, so it falls
        // through to super.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(action_text);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes do not fetch again until
        // placeOrder sets it once more.
        if (load == 1) {
            load = 0;
            if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                layout_menu.setVisibility(View.VISIBLE);
                layout_warning.setVisibility(View.GONE);
                firstLoad(DiyaMyCard.this);
            } else {
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                warning_text.setText(UseString.NET_CHECK_LOAD);
                warning_text_click.setText("Retry");
            }
        }

    }

    /**
     * Requires ARRAY_USER_DETAILS in shared preferences to hold a JSON array with at least one
     * user entry, because get(0) is read without a check. Setting load first makes the cart reload
     * when the user returns to this screen.
     */
    public void placeOrder(View view) {
        if (UseMe.isNetworkAvailable(view.getContext())) {
            load = 1;
            Gson gson = new Gson();
            String json;
            ArrayList<DiyaOtpCheck.UserDtail> arrayUserDtail = gson.fromJson(diyaSharedPreference.getString(DiyaMyCard.this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType());
            System.out.println("== diya getUser_status " + arrayUserDtail.get(0).getUser_status());

            // The totals list is saved as JSON under ARRAY_USER_PAY_DETAILS for the next screens
            // to read.
            json = gson.toJson(arrayListPaymentItem);
            diyaSharedPreference.putString(DiyaMyCard.this, "ARRAY_USER_PAY_DETAILS", json);

            // drop the trailing summary row before saving the product list
            arrayListProduct.remove(arrayListProduct.size() - 1);
            json = gson.toJson(arrayListProduct);
            diyaSharedPreference.putString(view.getContext(), "ARRAY_USER_PLACE_ORDER_LIST", json);

            // A user_status of "New User" sends the user to registration, with extras that mark
            // this screen as the source; any other status goes straight to the order screen.
            if (arrayUserDtail.get(0).getUser_status().equals("New User")) {
                Intent i = new Intent(DiyaMyCard.this, DiyaActivityUserReg.class);
                i.putExtra("click", "add");
                i.putExtra("activity_from", "my_place_order");
                startActivity(i);
            } else {
                Intent i = new Intent(DiyaMyCard.this, DiyaActivityPlaceOrder.class);
                startActivity(i);
            }
        } else UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
    }

    /**
     * Leaving the cart this way is the same as pressing back.
     */
    public void shopNow(View view) {
        onBackPressed();
    }

    /**
     * Binds two kinds of rows: a non-null entry becomes a product row, and a null entry becomes
     * the summary row. A scroll listener reports when the end of the list comes near.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<DiyaCartList.CartListDetail> arrayListAdapter;
        Context activity;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * This is a layout switch for null rows, not a view type. 0, the default, selects the
         * summary layout, and any other value set through setLoadNoData selects the footer layout.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private boolean isLoading = false;
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        /**
         * The list passed in is stored by reference, not copied, so the activity and the adapter
         * share it. The layout manager must be a LinearLayoutManager or a subclass, otherwise the
         * cast throws.
         */
        public RecyclerViewAdapter(Context activity, ArrayList<DiyaCartList.CartListDetail> arrayList, RecyclerView mRecyclerView) {
            arrayListAdapter = arrayList;
            this.activity = activity;

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // Example: two products plus the marker give totalItemCount 3, and once row
                    // index 2 is visible the test 3 <= 2 + 1 is true. isLoading then stays true
                    // until setLoaded is called, so the listener fires only once before that.
                    if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        /**
         * Sends add_card with the product id and the quantity picked in the popup. On success it
         * stores the server's cart count and reloads the whole cart through firstLoad.
         */
        private void addCartlist(final TextView textView, final int position, String pro_id, String qty) {
            final ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();
            final Map<String, String> data = new HashMap<>();
            data.put("action", "add_card");
            data.put("pro_id", "" + pro_id);
            data.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            data.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            data.put("qty", "" + qty);
            System.out.println("==pro_id " + pro_id);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            Call<List<DiyaCartWishlist>> call = diyaApiInterface.getCartWishlist(data);
            call.enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    mProgress.dismiss();
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }

                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    if (response.body() != null) {
                        if (response.body().get(0).getStatus().equals("Success")) {
                            diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                            firstLoad(DiyaMyCard.this);
                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    mProgress.dismiss();
                }
            });
        }

        /**
         * The labels are the reverse of the view ids: text_no shows "Remove" and starts the
         * removal, while text_yes shows "Cancel" and only closes the dialog. The product title is
         * shown in red through Html.fromHtml.
         */
        private void deleteDialog(final int position, final String id) {
            final Dialog dialog = new Dialog(DiyaMyCard.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView text_no = dialog.findViewById(R.id.text_no);
            TextView text_yes = dialog.findViewById(R.id.text_yes);
            AppCompatTextView text_head = dialog.findViewById(R.id.text_head);
            AppCompatTextView text_content = dialog.findViewById(R.id.text_content);
            text_no.setText("Remove");
            text_yes.setText("Cancel");
            text_head.setVisibility(View.GONE);
            text_content.setText(Html.fromHtml("Are you sure want to remove <font color=red>" + arrayListAdapter.get(position).getTitle() + "</font>?"));

            text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is sent only when USER_REG_STATUS equals "SUCCESS"; otherwise
                    // tapping Remove just closes the dialog.
                    if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                        dialog.dismiss();
                        removeCart(id);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            text_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


        @Override
        public int getItemViewType(int position) {
            // This is how the null marker that firstLoad adds at the end becomes the summary row.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_cart, parent, false);
                return new DataViewHoldernew(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                if (VIEW_TYPE_NO_DATA == 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_cart_bottom, parent, false);
                    return new LoadingViewHolder(view);
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(view);
                }
            }
            // getItemViewType only ever returns the two handled types, so this return is never
            // reached.
            return null;
        }


        public void setLoaded() {
            isLoading = false;
        }


        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            mDiyaOnLoadMoreListener = onLoadMoreListener;
        }

        public void setLoadNoData(int num) {
            VIEW_TYPE_NO_DATA = num;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
            if (holder1 instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) holder1;

                // The old price and the saving are shown only when the trimmed price strings
                // differ. Equal strings mean there is no discount to show.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }

                holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());

                holder.final_amt_txt.setText("\u20b9" + arrayListAdapter.get(position).getTotalAmt().toString());
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> \u20b9" + arrayListAdapter.get(position).getProAmt().toString() + "</strike>"));

                // The saving is proAmt minus totalAmt, both parsed as ints. For example, 500 and
                // 450 display "Save ₹50". A decimal or empty string would throw
                // NumberFormatException.
                holder.save_txt.setText("Save \u20b9" + (Integer.parseInt(arrayListAdapter.get(position).getProAmt()) - Integer.parseInt(arrayListAdapter.get(position).getTotalAmt())));
                holder.text_quantity.setText("" + arrayListAdapter.get(position).getQty().toString());
                String img = arrayListAdapter.get(position).getImage().toString();
                // The image field can hold several comma-separated URLs, and only the first one is
                // loaded. Images skip the memory cache but are kept in the disk cache.
                String[] arr = img.split(",");
                Glide.with(activity)
                        .load(arr[0])
                        .placeholder(R.drawable.diya_image_loading)
                        .error(R.drawable.diya_image_loading)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.main_img);

                // position is captured when the row is bound, and every click handler below looks
                // up the list by that index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(view.getContext(), DiyaProductFullView.class);
                            intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                            startActivity(intent);
                        } else
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                    }
                });

                holder.card_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            // These static flags on other activities are set before the dialog
                            // opens, so they stay set even if the user then cancels.
                            DiyaMainPage.load_resume=1;
                            DiyaProductView.load = 1;
                            deleteDialog(position, arrayListAdapter.get(position).getCartId());
                        } else
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                    }
                });

                holder.text_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            // The title of the chosen menu item becomes both the displayed
                            // quantity and the qty sent to the server.
                            PopupMenu popupMenu = new PopupMenu(activity, view);
                            popupMenu.inflate(R.menu.diya_quantity_menu_item);
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    holder.text_quantity.setText("" + menuItem.getTitle());
                                    // Registered users update the quantity on the server right
                                    // away. For others, the product id is saved under
                                    // USER_ADD_TO_CART_ID and the mobile verification screen is
                                    // opened.
                                    if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                                        if (UseMe.isNetworkAvailable(activity))
                                            addCartlist(holder.text_addtocart, position, arrayListAdapter.get(position).getId(), "" + menuItem.getTitle());
                                        else
                                            UseMe.toast_center(activity, UseString.NET_CHECK);
                                    } else {
                                        if (UseMe.isNetworkAvailable(activity)) {
                                            diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                            Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                            intent.putExtra("click_from", "my_cart");
                                            startActivity(intent);
                                        } else
                                            UseMe.toast_center(activity, UseString.NET_CHECK);
                                    }
                                    return false;
                                }
                            });
                            popupMenu.show();
                        } else
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                    }
                });

                // Tapping the quantity container opens the same popup with the same handling as
                // tapping the quantity text.
                holder.layout_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            PopupMenu popupMenu = new PopupMenu(activity, view);
                            popupMenu.inflate(R.menu.diya_quantity_menu_item);
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    holder.text_quantity.setText("" + menuItem.getTitle());
                                    if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                                        if (UseMe.isNetworkAvailable(activity))
                                            addCartlist(holder.text_addtocart, position, arrayListAdapter.get(position).getId(), "" + menuItem.getTitle());
                                        else
                                            UseMe.toast_center(activity, UseString.NET_CHECK);
                                    } else {
                                        if (UseMe.isNetworkAvailable(activity)) {
                                            diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                            Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                            intent.putExtra("click_from", "my_cart");
                                            startActivity(intent);
                                        } else
                                            UseMe.toast_center(activity, UseString.NET_CHECK);
                                    }
                                    return false;
                                }
                            });
                            popupMenu.show();
                        } else
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                    }
                });

            } else if (holder1 instanceof LoadingViewHolder) {
                // Reads element 0 of the totals list, which firstLoad fills before it sets this
                // adapter, so the summary row always has data when it is bound.
                LoadingViewHolder holder = (LoadingViewHolder) holder1;

                holder.text_total_items.setText("" + arrayListPaymentItem.get(0).getTotalCart());
                holder.text_total_items_quantity.setText("" + arrayListPaymentItem.get(0).getTotalQty());
                holder.text_total_items_amount.setText("\u20b9" + arrayListPaymentItem.get(0).getProAmt());
                holder.text_shipping_charge.setText("\u20b9" + arrayListPaymentItem.get(0).getShippingChages());
                holder.text_total_amount.setText("\u20b9" + arrayListPaymentItem.get(0).getTotalAmt());
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the trailing null marker, so a cart with two products reports 3
            // rows.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        /**
         * Holds the views of one product row from diya_layout_list_item_cart, looked up once when
         * the holder is created.
         */
        class DataViewHoldernew extends RecyclerView.ViewHolder {
            TextView save_txt, offer_txt, tot_amt_txt;
            LikeButton fav_img;
            ImageView main_img;
            TextView title_txt, final_amt_txt, text_quantity, text_addtocart;
            CardView card_remove;
            LinearLayout layout_quantity;

            DataViewHoldernew(View itemView) {
                super(itemView);
                save_txt = itemView.findViewById(R.id.save_txt);
                offer_txt = itemView.findViewById(R.id.offer_txt);
                fav_img = itemView.findViewById(R.id.fav_img);
                main_img = itemView.findViewById(R.id.main_img);
                title_txt = itemView.findViewById(R.id.title);
                final_amt_txt = itemView.findViewById(R.id.final_amt_txt);
                text_quantity = itemView.findViewById(R.id.text_quantity);
                text_addtocart = itemView.findViewById(R.id.text_addtocart);
                tot_amt_txt = itemView.findViewById(R.id.tot_amt_txt);
                card_remove = itemView.findViewById(R.id.card_remove);
                layout_quantity = itemView.findViewById(R.id.layout_quantity);
            }
        }


        /**
         * Holds the five total views of the summary row from diya_layout_cart_bottom, which
         * onBindViewHolder fills from arrayListPaymentItem.
         */
        class LoadingViewHolder extends RecyclerView.ViewHolder {
            TextView text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                text_total_items = itemView.findViewById(R.id.text_total_items);
                text_total_items_quantity = itemView.findViewById(R.id.text_total_items_quantity);
                text_total_items_amount = itemView.findViewById(R.id.text_total_items_amount);
                text_shipping_charge = itemView.findViewById(R.id.text_shipping_charge);
                text_total_amount = itemView.findViewById(R.id.text_total_amount);
            }
        }

        /**
         * Holds the footer row, which is used for the null entry only when setLoadNoData has been
         * given a non-zero value.
         */
        class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View itemView) {
                super(itemView);
                id_no = (TextView) itemView.findViewById(R.id.id_no);
            }
        }
    }


}
