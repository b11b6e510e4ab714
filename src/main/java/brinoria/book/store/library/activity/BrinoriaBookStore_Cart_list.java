/*
 * Shows the signed-in user's shopping cart. On start, refresh or retry, loadCart posts a
 * get_user_cart request from a background thread, and a handler turns the JSON reply into rows on
 * the UI thread. The item list and the totals map are the same objects the CartAdapter holds, so
 * each handler edits them in place and calls notifyDataSetChanged; a trailing null entry becomes
 * the summary row. Changing a quantity from a popup menu, or removing a book after confirming,
 * each sends its own request behind a progress dialog. On success the reply's totals are copied
 * into the map, the header price and the stored global_cart_count. Three show methods swap the
 * list for an empty panel, and that panel's button label later decides whether a tap retries or
 * goes shopping.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.MenuIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Cart_list extends AppCompatActivity {
    /**
     * Log tag and message prefixes used by every request thread and result handler here, so all
     * cart traffic logs under one tag.
     */
    String logTag = "dragon_test";
    String exceptionPrefix = "Cart_list Exception : ";
    String threadResponsePrefix = "Cart_list Thread Response : ";
    String handlerResponsePrefix = "Cart_list Handler Response : ";


    /**
     * Used to read books_user_id for every request, and to store global_cart_count after each
     * successful load, quantity change or removal.
     */
    PrefHelper prefHelper;
    Toolbar toolbar;
    ImageView loadingImage;
    AnimationDrawable loadingAnimation;
    /**
     * One map of string fields per book, followed after a successful load by one null entry that
     * getItemViewType turns into the summary row. The adapter holds this same list, so it is
     * mutated in place and never replaced.
     */
    ArrayList<HashMap<String, Object>> cartItems;
    /**
     * Holds total_price, total_qty and cart_count as strings from the server. It is shared by
     * reference with the adapter's summary row, so writing here and notifying is enough to refresh
     * that row.
     */
    HashMap<String, Object> cartTotals;
    CartAdapter cartAdapter;
    RecyclerView cartRecycler;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    CardView emptyCard;
    TextView emptyButtonText;
    LinearLayout summaryLayout;
    SwipeRefreshLayout swipeRefresh;
    TextView cartTitle;
    TextView totalPriceText;

    /**
     * Back, and the toolbar home button through onOptionsItemSelected, simply finish this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Binds the views and wires the empty-panel button, continue, buy and pull-to-refresh. It then
     * builds the adapter over the shared list and map, and finally starts the first load or shows
     * the offline panel. The adapter must be attached before loadCart runs, because the result
     * handler calls notifyDataSetChanged on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCartList);

        prefHelper = new PrefHelper();

        toolbar = findViewById(ViewIds.toolbar);
        // Opens or creates a private database named fav_db; the returned handle is not kept in a
        // field.
        openOrCreateDatabase("fav_db", MODE_PRIVATE, null);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar here because setSupportActionBar was just
        // called with it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);

        cartTitle = findViewById(ViewIds.titleText);
        cartTitle.setText("My Cart");
        totalPriceText = findViewById(ViewIds.headerPrice);

        loadingImage = findViewById(ViewIds.loadingImage);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws. loadCart
        // starts it, and the result and error paths stop it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        summaryLayout = findViewById(ViewIds.bottomLayout);
        cartRecycler = findViewById(ViewIds.cartList);
        emptyLayout = findViewById(ViewIds.emptyLayout);
        emptyImage = findViewById(ViewIds.emptyImage);
        emptyTitle = findViewById(ViewIds.emptyText);
        emptyCard = findViewById(ViewIds.emptyCard);
        emptyButtonText = findViewById(ViewIds.emptyButtonText);

        Bundle extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            extrasBundle.getString("gotoHome");
        }

        // The panel button's text, set by the show methods, picks the action. After showLoadError
        // or showConnectionError it reads Try Again and reloads; after showEmptyCart it reads Shop
        // now and opens the main book screen with clearing flags. When offline, a tap only shows a
        // toast.
        emptyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    if (emptyButtonText.getText().toString().equals("Try Again")) {
                        // Clearing the recycled view pool and notifying drops holders bound to old
                        // rows before the reload refills the list.
                        cartRecycler.getRecycledViewPool().clear();
                        if (cartRecycler.getAdapter() != null) {
                            cartRecycler.getAdapter().notifyDataSetChanged();
                        }
                        loadCart();
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_MainBookActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                }
            }
        });

        // A grid with one column, so rows stack like a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        cartRecycler.setLayoutManager(layoutManager);
        cartItems = new ArrayList<>();
        cartTotals = new HashMap<>();
        // The adapter stores cartItems and cartTotals themselves rather than copies, which is how
        // later handler edits reach the screen.
        cartAdapter = new CartAdapter(this, cartItems, cartTotals);
        cartRecycler.setAdapter(cartAdapter);

        TextView continueButton = findViewById(ViewIds.continueShopping);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_MainBookActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                }
            }
        });

        TextView buyButton = findViewById(ViewIds.buyNow);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    // The size includes the trailing null summary entry, so after any successful
                    // load this check passes.
                    if (cartItems.size() != 0) {
                        Intent intent = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_Check_out.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(BrinoriaBookStore_Cart_list.this, "No item in cart list", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                }
            }
        });

        swipeRefresh = findViewById(ViewIds.swipeRefresh);
        swipeRefresh.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);
        // The swipe spinner is turned off at once. During the reload, progress is shown by the
        // loading animation instead, and loadCart disables swiping until the result arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    loadCart();
                } else {
                    showConnectionError(true);
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
            loadCart();
        } else {
            showConnectionError(true);
        }

    }

    /**
     * The toolbar up arrow, android.R.id.home, goes to onBackPressed, which finishes; the call
     * still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the empty message that loadCart's thread sends after its request, and reads the
     * reply from the results array the thread wrote into. It runs on the looper it was built with
     * and then posts CartLoadRunnable through runOnUiThread, so all view and list changes happen
     * on the UI thread.
     */
    class CartLoadHandler extends Handler {
        private final BrinoriaBookStore_Cart_list activity;
        /**
         * One-element array shared with the request thread. Slot 0 holds the raw reply, and the
         * message sent after the write is the signal that it is ready to read.
         */
        private final String[] results;

        CartLoadHandler(BrinoriaBookStore_Cart_list activity, Looper looper, String[] results) {
            super(looper);
            this.activity = activity;
            this.results = results;
        }

        @Override
        public void handleMessage(Message msg) {
            // runOnUiThread runs the runnable at once when this handler's looper is already the UI
            // thread's; otherwise it queues the runnable there.
            CartLoadRunnable uiRunnable = new CartLoadRunnable(this);
            activity.runOnUiThread(uiRunnable);
        }

        class CartLoadRunnable implements Runnable {
            private final CartLoadHandler handler;

            CartLoadRunnable(CartLoadHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // A null result means no response text came back, which is treated as a load
                // error. A parse failure is logged and also shown as a load error.
                if (handler.results[0] != null) {
                    try {
                        // Marker checks come before any parsing. A reply containing [] anywhere is
                        // shown as a load error, while a reply with AppStrings.noDataMarker and no
                        // [] shows the empty-cart panel. In both cases an offline device gets the
                        // connection panel instead.
                        if (handler.results[0].contains(AppStrings.noDataMarker) || handler.results[0].contains("[]")) {
                            if (handler.results[0].contains("[]")) {
                                if (AppUtils.isNetworkAvailable(handler.activity)) {
                                    handler.activity.showLoadError(true);
                                } else {
                                    handler.activity.showConnectionError(true);
                                }
                            } else {
                                if (AppUtils.isNetworkAvailable(handler.activity)) {
                                    handler.activity.showEmptyCart(true);
                                } else {
                                    handler.activity.showConnectionError(true);
                                }
                            }
                        } else {
                            // Expected shape: an array whose first object carries a cart_list
                            // array of books, plus an amount_details array whose first object
                            // holds the totals. Any missing key or wrong type throws
                            // JSONException, which ends in showLoadError.
                            JSONArray cartArray = new JSONArray(handler.results[0]);
                            JSONObject cartObj = cartArray.getJSONObject(0);
                            JSONArray cartListArray = cartObj.getJSONArray("cart_list");
                            for (int i = 0; i < cartListArray.length(); i++) {
                                JSONObject listObj = cartListArray.getJSONObject(i);

                                // Every field is copied as a string, but onBindViewHolder later
                                // parses unitprice and offer_amount as int, so those must be whole
                                // numbers.
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("queue_id", listObj.getString("queue_id"));
                                item.put("item_id", listObj.getString("item_id"));
                                item.put("title", listObj.getString("title"));
                                item.put("unitprice", listObj.getString("unitprice"));
                                item.put("price", listObj.getString("price"));
                                item.put("quantity", listObj.getString("quantity"));
                                item.put("image", listObj.getString("image"));
                                item.put("unitweight", listObj.getString("unitweight"));
                                item.put("weight", listObj.getString("weight"));
                                item.put("status", listObj.getString("status"));
                                item.put("max_quantity", listObj.getString("max_quantity"));
                                item.put("app_url", listObj.getString("app_url"));
                                item.put("added_date", listObj.getString("added_date"));
                                item.put("offer_amount", listObj.getString("offer_amount"));
                                // Rows are appended to the existing list, so loadCart must have
                                // emptied it first, or a reload would show each book twice.
                                handler.activity.cartItems.add(item);
                            }

                            JSONArray amountDetailsArray = cartArray.getJSONObject(0).getJSONArray("amount_details");
                            JSONObject amountObj = amountDetailsArray.getJSONObject(0);

                            handler.activity.cartTotals.put("total_price", amountObj.getString("total_price"));
                            handler.activity.cartTotals.put("total_qty", amountObj.getString("total_qty"));
                            handler.activity.cartTotals.put("cart_count", amountObj.getString("cart_count"));

                            // Stores the server count under global_cart_count and puts it in the
                            // title; for example, cart_count 3 gives My Cart(3).
                            handler.activity.prefHelper.putString(handler.activity, "global_cart_count", amountObj.getString("cart_count"));

                            handler.activity.cartTitle.setText("My Cart(" + amountObj.getString("cart_count") + ")");
                            // a null entry is shown as the totals row
                            handler.activity.cartItems.add(null);

                            // At this point the list always holds at least the null row, so the
                            // grid, bottom bar and header price are shown. The header puts the
                            // rupee sign before the server total, so 450 becomes ₹ 450.
                            if (handler.activity.cartItems.size() > 0) {
                                handler.activity.cartAdapter.notifyDataSetChanged();
                                handler.activity.cartRecycler.setVisibility(View.VISIBLE);
                                handler.activity.summaryLayout.setVisibility(View.VISIBLE);
                                handler.activity.totalPriceText.setVisibility(View.VISIBLE);
                                handler.activity.totalPriceText.setText("\u20B9 " + handler.activity.cartTotals.get("total_price"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is logged and shown as the load-error panel with a Try
                        // Again button.
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load" + e);
                        handler.activity.showLoadError(true);
                    }
                } else {
                    handler.activity.showLoadError(true);
                }
                // Runs on every path, including errors, so the animation stops and
                // pull-to-refresh, which loadCart disabled, is enabled again.
                handler.activity.loadingImage.setVisibility(View.GONE);
                handler.activity.loadingAnimation.stop();
                handler.activity.swipeRefresh.setEnabled(true);
            }
        }
    }

    /**
     * Hides the list, summary and header price behind the loading animation, empties the shared
     * list and totals, and fetches the cart on a new thread. It must be called on a thread with a
     * Looper, normally the UI thread, because the handler binds to Looper.myLooper() and
     * requireNonNull throws otherwise. Swiping stays disabled until CartLoadRunnable finishes or
     * the offline branch below re-enables it.
     */
    public void loadCart() {
        swipeRefresh.setEnabled(false);
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        summaryLayout.setVisibility(View.GONE);
        cartRecycler.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.GONE);

        // Clearing and notifying before the fetch stops the adapter from binding old rows while
        // new ones are appended; the recycled pool is dropped as well.
        if (cartItems.size() > 0) {
            cartItems.clear();
            cartTotals.clear();
            cartRecycler.getRecycledViewPool().clear();
            if (cartRecycler.getAdapter() != null) {
                cartRecycler.getAdapter().notifyDataSetChanged();
            }
        }
        emptyLayout.setVisibility(View.GONE);

        // A fresh array on each call, so an earlier, slower request writes into its own slot and
        // cannot overwrite this request's reply.
        final String[] results = {""};
        Handler handler = new CartLoadHandler(this, Objects.requireNonNull(Looper.myLooper()), results);

        Thread backgroundThread = new Thread() {
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("action", "get_user_cart");
                        // The user id comes from preferences. A JSON put error is only printed,
                        // and the request is sent anyway.
                        postData.put("user_id", prefHelper.getString(BrinoriaBookStore_Cart_list.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the post throws, the exception is logged and results[0] keeps its initial
                    // value. The handler is still signalled below, so the result runnable runs and
                    // the screen leaves the loading state.
                    results[0] = apiClient.post(AppUtils.apiUrl, postData);
                    System.out.println(logTag + " " + threadResponsePrefix + results[0]);
                    Log.i(logTag, threadResponsePrefix + "first_load" + results[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "first_load" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        // Connectivity is checked again just before starting. When offline, the thread never
        // starts, so this branch has to stop the animation (showConnectionError does that) and
        // re-enable swiping itself.
        if (AppUtils.isNetworkAvailable(this)) {
            backgroundThread.start();
        } else {
            showConnectionError(true);
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Result side of updateCartQuantity. It uses the same results-array handoff as CartLoadHandler
     * and posts CartQtyResultRunnable to the UI thread.
     */
    class CartQtyHandler extends Handler {
        private final BrinoriaBookStore_Cart_list activity;
        private final String[] results;

        CartQtyHandler(BrinoriaBookStore_Cart_list activity, Looper looper, String[] results) {
            super(looper);
            this.activity = activity;
            this.results = results;
        }

        @Override
        public void handleMessage(Message msg) {
            CartQtyResultRunnable uiRunnable = new CartQtyResultRunnable(this);
            activity.runOnUiThread(uiRunnable);
        }

        class CartQtyResultRunnable implements Runnable {
            private final CartQtyHandler handler;

            CartQtyResultRunnable(CartQtyHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Only a reply containing AppStrings.successMarker is parsed. Its first object
                // supplies new totals for the map, preferences and header price, and
                // notifyDataSetChanged rebinds the summary row from the map. Any other reply, or a
                // null one, shows the error toast; the row's quantity and price were already set
                // locally by QuantityMenuListener before the request.
                if (handler.results[0] != null) {
                    try {
                        if (handler.results[0].contains(AppStrings.successMarker)) {
                            JSONArray responseArray = new JSONArray(handler.results[0]);
                            JSONObject responseObj = responseArray.getJSONObject(0);

                            handler.activity.prefHelper.putString(handler.activity, "global_cart_count", "" + responseObj.getString("cart_count"));
                            handler.activity.cartTotals.put("total_price", responseObj.getString("total_price"));
                            handler.activity.cartTotals.put("total_qty", responseObj.getString("total_qty"));
                            handler.activity.cartTotals.put("cart_count", responseObj.getString("cart_count"));
                            handler.activity.totalPriceText.setText("\u20B9 " + handler.activity.cartTotals.get("total_price"));
                            handler.activity.cartAdapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "=== cartQTYUpdate ===" + e);
                    }
                } else {
                    AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                }
                // Closes the progress dialog held in AppUtils.progressDialog on every outcome; a
                // JSON failure is only logged, with no toast.
                AppUtils.progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends one book's chosen quantity while a progress dialog is up; QuantityMenuListener passes
     * add_to_cart as the action and the menu title as the quantity. Connectivity is checked by
     * QuantityClickListener before the menu opens, not here. Like loadCart, it needs a Looper on
     * the calling thread.
     */
    public void updateCartQuantity(final String action, final String userId, final String bookId, final String quantity) {
        AppUtils.createProgressDialog(this, "Adding...", false).show();

        // Each value is turned into a string with "" +, so a null argument is sent as the text
        // null.
        final String[] results = {""};
        Handler handler = new CartQtyHandler(this, Objects.requireNonNull(Looper.myLooper()), results);

        Thread backgroundThread = new Thread() {
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("action", "" + action);
                        postData.put("user_id", "" + userId);
                        postData.put("bookid", "" + bookId);
                        postData.put("quantity", "" + quantity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    results[0] = apiClient.post(AppUtils.apiUrl, postData);
                    System.out.println(logTag + " " + threadResponsePrefix + results[0]);
                    Log.i(logTag, threadResponsePrefix + "=== cartQTYUpdate ===" + results[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== Thread cartQTYUpdate ===" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        backgroundThread.start();
    }

    /**
     * Hides the list, animation, bottom bar and header price, and shows the empty panel with the
     * generic error text, the error image and a Try Again button; the title resets to My Cart.
     * Passing false only shows the list and hides the panel, leaving the other views as they are.
     */
    public void showLoadError(boolean show) {
        if (show) {
            cartRecycler.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            summaryLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(AppStrings.errorMessage);
            emptyButtonText.setText("Try Again");
            emptyImage.setImageResource(DrawableIds.errorImage);
            cartTitle.setText("My Cart");
            totalPriceText.setVisibility(View.GONE);
        } else {
            cartRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same swap as showLoadError but with the no-internet text and image. Try Again makes the
     * panel button reload once the device is back online.
     */
    public void showConnectionError(boolean show) {
        if (show) {
            cartRecycler.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            summaryLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(AppStrings.noInternet);
            emptyButtonText.setText("Try Again");
            emptyImage.setImageResource(DrawableIds.no_internet);
            cartTitle.setText("My Cart");
            totalPriceText.setVisibility(View.GONE);
        } else {
            cartRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same swap again with the empty-cart text and image, and the title fixed to My Cart(0). The
     * button reads Shop now, which the panel's click handler treats as going to the main book
     * screen.
     */
    public void showEmptyCart(boolean show) {
        if (show) {
            cartRecycler.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            summaryLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(AppStrings.emptyCartText);
            emptyImage.setImageResource(DrawableIds.emptyCartImage);
            emptyButtonText.setText("Shop now");
            cartTitle.setText("My Cart(0)");
            totalPriceText.setVisibility(View.GONE);
        } else {
            cartRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Renders cartItems in two row types: a book row for each map and a summary row for the null
     * entry. It also runs the remove flow (confirm dialog, removeFromCart, RemoveCartHandler) and
     * the quantity popup, which calls the activity's updateCartQuantity. Listeners keep the
     * position the row had when it was bound.
     */
    public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<HashMap<String, Object>> items;
        Context context;
        HashMap<String, Object> totals;

        public CartAdapter(Context context, ArrayList<HashMap<String, Object>> items, HashMap<String, Object> totals) {
            this.items = items;
            this.totals = totals;
            this.context = context;
        }

        /**
         * Caches one book row's views, looked up once per inflated row.
         */
        class CartItemViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView unitPriceText;
            TextView unitWeightText;
            TextView priceText;
            TextView quantityText;
            ImageView thumbnail;
            ImageView removeButton;
            TextView addedDateText;
            LinearLayout offerLayout;
            TextView offerText;
            CardView card;

            CartItemViewHolder(View itemView) {
                super(itemView);

                ImageView overlayView = itemView.findViewById(ViewIds.overlayView);
                thumbnail = itemView.findViewById(ViewIds.bookImage);
                title = itemView.findViewById(ViewIds.bookTitle);
                priceText = itemView.findViewById(ViewIds.bookPrice);
                unitPriceText = itemView.findViewById(ViewIds.unitPrice);
                offerLayout = itemView.findViewById(ViewIds.offerLayout);
                offerText = itemView.findViewById(ViewIds.offerText);
                addedDateText = itemView.findViewById(ViewIds.addedDate);
                unitWeightText = itemView.findViewById(ViewIds.unitWeight);
                quantityText = itemView.findViewById(ViewIds.quantity);
                removeButton = itemView.findViewById(ViewIds.removeButton);
                ImageView removeOverlayView = itemView.findViewById(ViewIds.removeIconView);
                card = itemView.findViewById(ViewIds.cardView);
            }
        }

        /**
         * Caches the three totals views of the summary row.
         */
        class CartSummaryViewHolder extends RecyclerView.ViewHolder {

            TextView cartCount;
            TextView totalQty;
            TextView totalPrice;


            public CartSummaryViewHolder(View itemView) {
                super(itemView);

                cartCount = itemView.findViewById(ViewIds.cartCountView);
                totalQty = itemView.findViewById(ViewIds.totalQtyView);
                totalPrice = itemView.findViewById(ViewIds.totalPriceView);
            }
        }

        /**
         * View type 0 inflates a book row and type 1 the summary row, matching getItemViewType;
         * any other type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(LayoutIds.itemCartBook, parent, false);
                    return new CartItemViewHolder(view);
                case 1:
                    view = LayoutInflater.from(context).inflate(LayoutIds.itemCartSummary, parent, false);
                    return new CartSummaryViewHolder(view);
            }
            return null;
        }

        /**
         * Book rows read their map by position, and every field used here must be present, because
         * toString on a missing key throws. The summary row reads the totals map and also rewrites
         * the activity's header price, so rebinding it after a totals change keeps both in step.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof CartItemViewHolder) {
                CartItemViewHolder holder = (CartItemViewHolder) viewHolder;

                holder.title.setText("" + items.get(position).get("title").toString());
                holder.unitPriceText.setText("\u20B9" + items.get(position).get("unitprice").toString());
                holder.unitWeightText.setText("Unit weight : " + items.get(position).get("unitweight").toString() + " g");
                holder.addedDateText.setText("Added this product on \n" + items.get(position).get("added_date").toString());
                // offer_amount must parse as an int. A value of 0 hides the badge and any other
                // value shows it; for example, 15 gives 15% OFF.
                int offerAmount = Integer.parseInt("" + items.get(position).get("offer_amount").toString());
                if (offerAmount != 0) {
                    holder.offerLayout.setVisibility(View.VISIBLE);
                    holder.offerText.setVisibility(View.VISIBLE);
                    holder.offerText.setText(items.get(position).get("offer_amount").toString() + "% OFF");
                } else {
                    holder.offerLayout.setVisibility(View.GONE);
                    holder.offerText.setVisibility(View.GONE);
                }

                // A throwaway ImageView is created only to get a started AnimationDrawable, which
                // Glide uses as both the placeholder and the error image.
                ImageView placeholderView = new ImageView(context);
                placeholderView.setImageResource(DrawableIds.loading_animation);
                AnimationDrawable placeholderAnim = (AnimationDrawable) placeholderView.getDrawable();
                placeholderAnim.start();

                Glide.with(context)
                        .load("" + items.get(position).get("image").toString())
                        .placeholder(placeholderAnim)
                        .error(placeholderAnim)
                        .into(holder.thumbnail);

                // unitprice is parsed to an int and shown, so 120 gives ₹120; a decimal value
                // would throw NumberFormatException.
                holder.priceText.setText("\u20B9" + Integer.parseInt(items.get(position).get("unitprice").toString()));
                holder.quantityText.setText("" + items.get(position).get("quantity").toString());

                // Listeners are rebuilt on every bind, so each one carries this row's current
                // position and holder.
                holder.quantityText.setOnClickListener(new QuantityClickListener(this, holder, position));

                holder.removeButton.setOnClickListener(new RemoveClickListener(this, position));

                // When online, tapping the card opens the book's app_url through
                // AppUtils.openLink, tagged my_cart.
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                            AppUtils.openLink(context, "" + items.get(position).get("app_url").toString(), "my_cart");
                        } else {
                            AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                        }
                    }
                });

            } else if (viewHolder instanceof CartSummaryViewHolder) {
                CartSummaryViewHolder holder = (CartSummaryViewHolder) viewHolder;

                // The "" + prefix turns a missing total into the text null instead of throwing.
                holder.cartCount.setText("" + totals.get("cart_count"));
                holder.totalQty.setText("" + totals.get("total_qty"));
                holder.totalPrice.setText("\u20B9 " + totals.get("total_price"));

                totalPriceText.setText("\u20B9 " + totals.get("total_price"));
            }

        }

        /**
         * The null entry appended by CartLoadRunnable is the only summary row. For [A, B, null],
         * positions 0 and 1 are type 0 and position 2 is type 1.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; the activity always passes its own list.
            return items == null ? 0 : items.size();
        }

        /**
         * When online, opens a confirm dialog for one row. The dialog does not close on an outside
         * touch, only through its yes or no buttons.
         */
        class RemoveClickListener implements View.OnClickListener {
            private final CartAdapter adapter;
            private final int position;

            RemoveClickListener(CartAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    final Dialog dialog = new Dialog(BrinoriaBookStore_Cart_list.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(LayoutIds.dialogConfirmRemove);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView message = dialog.findViewById(ViewIds.dialogMessage);
                    CardView confirmButton = dialog.findViewById(ViewIds.dialogYes);
                    CardView cancelButton = dialog.findViewById(ViewIds.dialogNo);
                    message.setText("Are you sure want to remove the book from cart?");
                    confirmButton.setOnClickListener(new ConfirmRemoveListener(this, dialog));
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                }
            }

            /**
             * On yes, reads the row's item_id at the saved position and calls removeFromCart with
             * remove_cart and the stored user id. The dialog is dismissed whether or not the
             * device is online.
             */
            class ConfirmRemoveListener implements View.OnClickListener {
                private final RemoveClickListener removeListener;
                private final Dialog dialog;

                ConfirmRemoveListener(RemoveClickListener removeListener, Dialog dialog) {
                    this.removeListener = removeListener;
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                        removeListener.adapter.removeFromCart("remove_cart", "" + prefHelper.getString(removeListener.adapter.context, "books_user_id"), "" + removeListener.adapter.items.get(removeListener.position).get("item_id").toString(), removeListener.position);
                    } else {
                        AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                    }
                    dialog.dismiss();
                }
            }
        }

        /**
         * Same thread-and-handler pattern as loadCart, shown behind a Removing... progress dialog.
         * The position is handed to RemoveCartHandler so the row is removed from the list only
         * after the server reports success. It needs a Looper on the calling thread.
         */
        public void removeFromCart(final String action, final String userId, final String bookId, final int position) {
            AppUtils.createProgressDialog(BrinoriaBookStore_Cart_list.this, "Removing...", false).show();

            final String[] results = {""};
            Handler handler = new RemoveCartHandler(this, Objects.requireNonNull(Looper.myLooper()), results, position);

            Thread backgroundThread = new Thread() {
                public void run() {
                    try {
                        ApiClient apiClient = new ApiClient();
                        JSONObject postData = new JSONObject();
                        try {
                            postData.put("action", "" + action);
                            postData.put("user_id", "" + userId);
                            postData.put("bookid", "" + bookId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        results[0] = apiClient.post(AppUtils.apiUrl, postData);
                        System.out.println(logTag + " " + threadResponsePrefix + results[0]);
                        Log.i(logTag, threadResponsePrefix + "=== removeCart ===" + results[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logTag, exceptionPrefix + "=== Thread removeCart ===" + e.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            };

            backgroundThread.start();
        }


        /**
         * When online, shows the quantity popup anchored to the row's quantity text; the menu's
         * item titles are used directly as quantities.
         */
        class QuantityClickListener implements View.OnClickListener {
            private final CartAdapter adapter;
            private final CartItemViewHolder holder;
            private final int position;

            QuantityClickListener(CartAdapter adapter, CartItemViewHolder holder, int position) {
                this.adapter = adapter;
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    PopupMenu popup = new PopupMenu(BrinoriaBookStore_Cart_list.this, holder.quantityText);
                    popup.getMenuInflater().inflate(MenuIds.quantityMenu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new QuantityMenuListener(this));
                    popup.show();
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.noInternet);
                }
            }

            class QuantityMenuListener implements PopupMenu.OnMenuItemClickListener {
                private final QuantityClickListener clickListener;

                QuantityMenuListener(QuantityClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                /**
                 * Titles 1 to 5 set price to unitprice times that number, so unitprice 120 with
                 * title 3 gives price 360; any other title leaves price unchanged. The quantity is
                 * then set to the title, shown in the row and sent with add_to_cart. The new
                 * totals come back through CartQtyHandler.
                 */
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals("1")) {
                        clickListener.adapter.items.get(clickListener.position).put("price", "" + (Integer.parseInt(clickListener.adapter.items.get(clickListener.position).get("unitprice").toString()) * 1));
                    } else if (item.getTitle().equals("2")) {
                        clickListener.adapter.items.get(clickListener.position).put("price", "" + (Integer.parseInt(clickListener.adapter.items.get(clickListener.position).get("unitprice").toString()) * 2));
                    } else if (item.getTitle().equals("3")) {
                        clickListener.adapter.items.get(clickListener.position).put("price", "" + (Integer.parseInt(clickListener.adapter.items.get(clickListener.position).get("unitprice").toString()) * 3));
                    } else if (item.getTitle().equals("4")) {
                        clickListener.adapter.items.get(clickListener.position).put("price", "" + (Integer.parseInt(clickListener.adapter.items.get(clickListener.position).get("unitprice").toString()) * 4));
                    } else if (item.getTitle().equals("5")) {
                        clickListener.adapter.items.get(clickListener.position).put("price", "" + (Integer.parseInt(clickListener.adapter.items.get(clickListener.position).get("unitprice").toString()) * 5));
                    }
                    clickListener.adapter.items.get(clickListener.position).put("quantity", "" + item.getTitle());
                    clickListener.holder.quantityText.setText("" + clickListener.adapter.items.get(clickListener.position).get("quantity").toString());
                    updateCartQuantity("add_to_cart", "" + prefHelper.getString(clickListener.adapter.context, "books_user_id"), "" + clickListener.adapter.items.get(clickListener.position).get("item_id").toString(), "" + item.getTitle());
                    return true;
                }
            }
        }

        /**
         * Result side of removeFromCart. It holds the adapter and the row position to drop, and
         * posts RemoveCartResultRunnable through the activity's runOnUiThread.
         */
        class RemoveCartHandler extends Handler {
            private final CartAdapter adapter;
            private final String[] results;
            private final int position;

            RemoveCartHandler(CartAdapter adapter, Looper looper, String[] results, int position) {
                super(looper);
                this.adapter = adapter;
                this.results = results;
                this.position = position;
            }

            @Override
            public void handleMessage(Message msg) {
                RemoveCartResultRunnable uiRunnable = new RemoveCartResultRunnable(this);
                runOnUiThread(uiRunnable);
            }

            class RemoveCartResultRunnable implements Runnable {
                private final RemoveCartHandler handler;

                RemoveCartResultRunnable(RemoveCartHandler handler) {
                    this.handler = handler;
                }

                @Override
                public void run() {

                    // On a success reply, the totals, preferences, header price and title are
                    // updated first; then the row at the saved position is removed and the list is
                    // rebound.
                    if (handler.results[0] != null) {
                        try {
                            if (handler.results[0].contains(AppStrings.successMarker)) {
                                JSONArray responseArray = new JSONArray(handler.results[0]);
                                JSONObject responseObj = responseArray.getJSONObject(0);

                                prefHelper.putString(BrinoriaBookStore_Cart_list.this, "global_cart_count", "" + responseObj.getString("cart_count"));
                                handler.adapter.totals.put("total_price", responseObj.getString("total_price"));
                                handler.adapter.totals.put("total_qty", responseObj.getString("total_qty"));
                                handler.adapter.totals.put("cart_count", responseObj.getString("cart_count"));
                                totalPriceText.setText("\u20B9 " + handler.adapter.totals.get("total_price"));
                                cartTitle.setText("My Cart(" + responseObj.getString("cart_count") + ")");
                                handler.adapter.items.remove(handler.position);
                                handler.adapter.notifyDataSetChanged();

                                // Checks whether any book is left. size minus one equals zero when
                                // only the summary row remains, and a null at index 0 means the
                                // summary row comes first. For example, removing B from [B, null]
                                // leaves [null] with size 1, so showEmptyCart runs.
                                if (handler.adapter.items.size() - 1 == 0 || handler.adapter.items.get(0) == null) {
                                    showEmptyCart(true);
                                }

                                // These five shared AppUtils flags are raised only after a
                                // successful removal; failed or unparsable replies leave them
                                // unchanged.
                                AppUtils.reloadList = true;
                                AppUtils.needsRefresh = true;
                                AppUtils.reloadRequired = true;
                                AppUtils.reloadBookView = true;
                                AppUtils.refreshHome = true;

                                AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.itemRemovedText);
                            } else {
                                AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i(logTag, handlerResponsePrefix + "=== removeCart ===" + e);
                        }
                    } else {
                        AppUtils.showToast(BrinoriaBookStore_Cart_list.this, AppStrings.errorMessage);
                    }

                    // Closes the progress dialog on every outcome, including a JSON failure, which
                    // is only logged.
                    AppUtils.progressDialog.dismiss();
                }

            }

        }
    }
}
