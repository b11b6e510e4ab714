/*
 * Shows the user's wishlist as a two-column grid of book cards. Each load chooses its source from
 * the "books_reg_status" preference. A registered user's list is fetched from the server by user
 * id. Otherwise book ids from the local SQLite "fav_table" are sent to the server to get their
 * details. The request runs on a background thread, and a handler parses the JSON into maps in a
 * list that the activity and its adapter share. The static AppUtils flags reloadRequired and
 * refreshHome link reloads here with other screens.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * The activity owns every view, the local database and the row list; the inner adapter reaches
 * them through the outer instance.
 */
public class BrinoriaBookStore_Wish_list extends AppCompatActivity {

    Toolbar ab;
    TextView EmptyText, titleView, tv_cart_count;
    LinearLayout ll_add_cart_count;
    /**
     * EmptyImg and EmptyText sit inside rl_empty; the empty, error and no-internet states each set
     * their own picture and text on them.
     */
    ImageView EmptyImg, loader;
    RecyclerView rv_wishlist;
    ProgressBar progressBar;
    /**
     * Created once in onCreate and never replaced, so later loads only change the list it wraps.
     */
    Adapter1 adapter1;
    /**
     * One panel serves three states: empty wishlist, error and no internet. The show methods
     * decide which picture and message it carries.
     */
    RelativeLayout rl_empty;
    PrefHelper prefs;
    /**
     * The loader image's drawable, cast in onCreate; starting and stopping it runs the full-screen
     * loading animation.
     */
    AnimationDrawable loading;
    /**
     * Local "fav_db" database whose "fav_table" holds book ids saved without registration; read by
     * first_load_before_login and changed by the local remove path.
     */
    SQLiteDatabase db;
    /**
     * The same list object is handed to Adapter1, so adding to it or clearing it here changes what
     * the grid shows once notifyDataSetChanged is called.
     */
    ArrayList<HashMap<String, Object>> list_wish_list;
    /**
     * Pull-to-refresh control; it is disabled while a load runs and enabled again when the load
     * ends.
     */
    SwipeRefreshLayout sr;
    /**
     * Comma-separated book ids, rebuilt on each pre-login load and read by that load's background
     * thread when it builds the request.
     */
    StringBuilder bookid_list = new StringBuilder();

    /**
     * Prefixes for log lines: e1 marks a thread exception, e2 a raw response logged on the thread,
     * and e3 an error while the handler parses.
     */
    String logtag = "dragon_test",
            e1 = "Whish_list Exception : ",
            e2 = "Whish_list Thread Response : ",
            e3 = "Whish_list Handler Response : ";

    /**
     * Loads a registered user's wishlist from the server. The screen is reset to the loader, the
     * request is posted on a worker thread, and the handler fills list_wish_list and picks the
     * list, empty or error view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void first_load_after_login() {
        // Swipe stays off until the handler or the no-network branch turns it back on, so two
        // loads cannot run at once from a swipe.
        sr.setEnabled(false);
        loader.setVisibility(View.VISIBLE);
        loading.start();
        rv_wishlist.setVisibility(View.GONE);
        // Old rows are dropped before the request, so a reload never appends to the previous
        // result.
        if (list_wish_list.size() != 0) {
            list_wish_list.clear();
            // Cached holders are discarded as well, because getItemViewType gives each position
            // its own type and old holders would keep stale bindings.
            rv_wishlist.getRecycledViewPool().clear();
            if (rv_wishlist.getAdapter() != null)
                rv_wishlist.getAdapter().notifyDataSetChanged();
        }
        rl_empty.setVisibility(View.GONE);
        // One-element array so the background thread can hand its response to the handler. It
        // starts as "", so it is null only when the post itself returns null. If the post throws,
        // it stays "", which fails JSON parsing below and shows the error message; the loader is
        // still hidden.
        String[] result = {""};
        // Bound to the calling thread's looper. requireNonNull throws there if called from a
        // thread without one; here the callers are onCreate, onResume and the swipe listener.
        Handler handle = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                // handleMessage already runs on the looper above. When that is the main thread,
                // runOnUiThread runs the block at once.
                runOnUiThread(new Runnable() {

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        // A null result shows the error screen. A non-null result that cannot be
                        // parsed is logged and also shows the error screen.
                        if (result[0] != null) {
                            try {
                                // The test is on raw text: any response containing "[]" anywhere,
                                // even as a nested empty array, counts as an empty wishlist.
                                if (result[0].contains(AppStrings.noDataMarker) || result[0].contains("[]")) {
                                    showEmpty(true);
                                } else {
                                    // The response must be a JSON array of book objects; anything
                                    // else throws JSONException and ends in the catch below.
                                    JSONArray array = new JSONArray(result[0]);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        // getString throws JSONException when a key is missing.
                                        // One incomplete entry stops the loop, and the entries
                                        // before it are discarded.
                                        map.put("bookid", object.getString("bookid"));
                                        map.put("book_amount", object.getString("book_amount"));
                                        map.put("discount_am", object.getString("discount_am"));
                                        map.put("discount_per", object.getString("discount_per"));
                                        map.put("consider_stock", object.getString("consider_stock"));
                                        map.put("qnty_consider", object.getString("qnty_consider"));
                                        map.put("show_only_combo", object.getString("show_only_combo"));
                                        map.put("thumbnail_image", object.getString("thumbnail_image"));
                                        map.put("title", object.getString("title"));
                                        map.put("weight", object.getString("weight"));
                                        map.put("app_url", object.getString("app_url"));
                                        map.put("wishlist", object.getString("wishlist"));
                                        map.put("in_cart", object.getString("in_cart"));
                                        list_wish_list.add(map);
                                    }
                                    // Only a non-empty result shows the grid; a parsed array with
                                    // no entries leaves both the grid and the empty panel hidden.
                                    if (list_wish_list.size() > 0) {
                                        adapter1.notifyDataSetChanged();
                                        rv_wishlist.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(logtag, e3 + "first_load_after_login" + e);
                                // Entries added before the failing one are removed here, so the
                                // grid never shows a partial list beside the error panel.
                                list_wish_list.clear();
                                adapter1.notifyDataSetChanged();
                                showError(true);
                            }
                        } else {
                            showError(true);
                        }
                        // Runs in every branch above, so the loader and the swipe lock always end
                        // when a response arrives.
                        loader.setVisibility(View.GONE);
                        loading.stop();
                        sr.setEnabled(true);
                    }
                });
            }
        };
        // Created for every call but started only when the network check below passes.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient api = new ApiClient();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("action", "get_wishlist");
                        // The server picks the wishlist by the stored "books_user_id" preference.
                        obj.put("user_id", prefs.getString(BrinoriaBookStore_Wish_list.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A blocking network call, which is why it runs on this thread and not on the
                    // UI thread.
                    result[0] = api.post(AppUtils.apiUrl, obj);
                    System.out.println(logtag + " " + e2 + result[0]);
                    Log.i(logtag, e2 + "first_load_after_login" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logtag, e1 + "first_load_after_login" + e.getMessage());
                }
                // Sent even after an exception, so the handler always runs and clears the loader.
                handle.sendEmptyMessage(0);
            }
        };
        // Without a network the request is never sent. showNoInternet hides the loader and
        // re-enables swipe so the user can retry.
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {
            thread.start();
        } else {
            showNoInternet(true);
            sr.setEnabled(true);
        }
    }

    /**
     * Loads the wishlist of a user who has not registered. Book ids saved in the local fav_table
     * are sent to the server for full details. If the table is empty, the empty view is shown
     * without any request.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void first_load_before_login() {
        sr.setEnabled(false);
        loader.setVisibility(View.VISIBLE);
        loading.start();
        rv_wishlist.setVisibility(View.GONE);
        if (list_wish_list.size() != 0) {
            list_wish_list.clear();
            rv_wishlist.getRecycledViewPool().clear();
            if (rv_wishlist.getAdapter() != null)
                rv_wishlist.getAdapter().notifyDataSetChanged();
        }
        rl_empty.setVisibility(View.GONE);
        // A fresh builder per call, so ids from an earlier load never carry into this request.
        bookid_list = new StringBuilder();
        // Every saved id is read, in cursor order; the query has no filter or ordering.
        Cursor bookid = db.rawQuery("select bookid from fav_table", null);
        if (bookid.getCount() != 0) {
            // Each id is appended with a leading comma. For example, rows 5, 9 and 12 build
            // ",5,9,12".
            for (int i = 0; i < bookid.getCount(); i++) {
                bookid.moveToPosition(i);
                bookid_list.append(",").append(bookid.getString(bookid.getColumnIndexOrThrow("bookid")));
            }
            if (bookid_list.toString().length() > 0) {
                // Drops the first comma, so ",5,9,12" becomes "5,9,12".
                bookid_list.deleteCharAt(0);
            }
            String[] result = {""};
            Handler handle = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    runOnUiThread(new Runnable() {

                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            if (result[0] != null) {
                                try {
                                    if (result[0].contains(AppStrings.noDataMarker) || result[0].contains("[]")) {
                                        showEmpty(true);
                                    } else {
                                        JSONArray array = new JSONArray(result[0]);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            map.put("bookid", object.getString("bookid"));
                                            map.put("book_amount", object.getString("book_amount"));
                                            map.put("discount_am", object.getString("discount_am"));
                                            map.put("discount_per", object.getString("discount_per"));
                                            map.put("consider_stock", object.getString("consider_stock"));
                                            map.put("qnty_consider", object.getString("qnty_consider"));
                                            map.put("show_only_combo", object.getString("show_only_combo"));
                                            map.put("thumbnail_image", object.getString("thumbnail_image"));
                                            map.put("title", object.getString("title"));
                                            map.put("weight", object.getString("weight"));
                                            map.put("app_url", object.getString("app_url"));
                                            // Fixed to "1" rather than read from the response,
                                            // since each item here came from the local favourites
                                            // table.
                                            map.put("wishlist", "1");
                                            map.put("in_cart", object.getString("in_cart"));
                                            list_wish_list.add(map);
                                        }
                                        if (list_wish_list.size() > 0) {
                                            adapter1.notifyDataSetChanged();
                                            rv_wishlist.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(logtag, e3 + "first_load_before_login" + e);
                                    list_wish_list.clear();
                                    adapter1.notifyDataSetChanged();
                                    showError(true);
                                }
                            } else {
                                showError(true);
                            }
                            loader.setVisibility(View.GONE);
                            loading.stop();
                            sr.setEnabled(true);
                        }
                    });
                }
            };
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        ApiClient api = new ApiClient();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("action", "get_before_login_wishlist");
                            // The whole comma-separated string goes in one field, such as
                            // "5,9,12".
                            obj.put("bookidlist", bookid_list.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        result[0] = api.post(AppUtils.apiUrl, obj);
                        System.out.println(logtag + " " + e2 + result[0]);
                        Log.i(logtag, e2 + "first_load_before_login" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logtag, e1 + "first_load_before_login" + e.getMessage());
                    }
                    handle.sendEmptyMessage(0);
                }
            };
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {
                thread.start();
            } else {
                showNoInternet(true);
                sr.setEnabled(true);
            }
        } else {
            // With no saved ids no request is made; the empty panel appears at once and swipe is
            // re-enabled.
            showEmpty(true);
            loader.setVisibility(View.GONE);
            loading.stop();
            sr.setEnabled(true);
        }
    }

    /**
     * With show true the no-internet message replaces the loader. It does not hide the grid,
     * because each load method hides it before checking the network. With false the grid is shown
     * and the panel hidden.
     */
    public void showNoInternet(boolean show) {
        if (show) {
            loader.setVisibility(View.GONE);
            loading.stop();
            rl_empty.setVisibility(View.VISIBLE);
            EmptyText.setText(AppStrings.noInternet);
            EmptyImg.setImageResource(DrawableIds.no_internet);
        } else {
            rv_wishlist.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other two show methods, this one also hides the grid itself, so it can be called
     * from row removal while the grid is still visible.
     */
    public void showEmpty(boolean show) {
        if (show) {
            rv_wishlist.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            loading.stop();
            rl_empty.setVisibility(View.VISIBLE);
            EmptyText.setText(AppStrings.emptyWishlist);
            EmptyImg.setImageResource(DrawableIds.empty_wishlist);
        } else {
            rv_wishlist.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cart badge only when the stored "global_cart_count" is non-null, not blank after
     * trimming and not "0". For example, " 3 " shows "3", while "0" or "" hides the badge.
     */
    public void updateCartCount() {
        if (prefs.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count") != null) {
            if (!prefs.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim().isEmpty()) {
                if (!prefs.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim().equals("0")) {
                    tv_cart_count.setText("" + prefs.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim());
                    tv_cart_count.setVisibility(View.VISIBLE);
                } else {
                    tv_cart_count.setVisibility(View.GONE);
                }
            } else {
                tv_cart_count.setVisibility(View.GONE);
            }
        } else {
            tv_cart_count.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error picture and message in the shared panel. The load paths call it after
     * clearing the list or when a response is null.
     */
    public void showError(boolean show) {
        if (show) {
            loader.setVisibility(View.GONE);
            loading.stop();
            rl_empty.setVisibility(View.VISIBLE);
            EmptyText.setText(AppStrings.errorMessage);
            EmptyImg.setImageResource(DrawableIds.errorImage);
        } else {
            rv_wishlist.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes only this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wish_list);
        prefs = new PrefHelper();
        ab = findViewById(ViewIds.toolbar);
        tv_cart_count = findViewById(ViewIds.cart_count_text);
        ll_add_cart_count = findViewById(ViewIds.cart_layout);
        rl_empty = findViewById(ViewIds.empty_layout);
        EmptyImg = findViewById(ViewIds.empty_image);
        EmptyText = findViewById(ViewIds.empty_text);
        titleView = findViewById(ViewIds.title_text);
        // Opened with MODE_PRIVATE on every create; both the pre-login load and the local remove
        // read this handle.
        db = this.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        setSupportActionBar(ab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ab.setTitle("Whishlist");
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);
        titleView.setText("My Wishlist");
        progressBar = findViewById(ViewIds.progress_bar);
        progressBar.setVisibility(View.GONE);
        loader = findViewById(ViewIds.loader_image);
        // The loader image's drawable must be an AnimationDrawable, or this cast throws.
        loading = (AnimationDrawable) loader.getDrawable();
        rv_wishlist = findViewById(ViewIds.wishlist_recycler);
        // Two columns, so books appear in pairs across each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_wishlist.setLayoutManager(gridLayoutManager);
        list_wish_list = new ArrayList<HashMap<String, Object>>();
        // The adapter gets the same list instance the load methods fill.
        adapter1 = new Adapter1(BrinoriaBookStore_Wish_list.this, list_wish_list);
        rv_wishlist.setAdapter(adapter1);
        sr = findViewById(ViewIds.swipe_refresh);
        sr.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);
        sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onRefresh() {
                // The same registration test as in onCreate picks between the server load and the
                // local-id load.
                if (prefs.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                    rv_wishlist.getRecycledViewPool().clear();
                    if (rv_wishlist.getAdapter() != null)
                        rv_wishlist.getAdapter().notifyDataSetChanged();
                    first_load_after_login();
                } else {
                    first_load_before_login();
                }
                // The swipe spinner is stopped at once; progress shows through the full-screen
                // loader instead.
                if (sr.isRefreshing()) {
                    sr.setRefreshing(false);
                }
            }
        });
        // The cart header goes straight to the cart for a registered user; otherwise it opens
        // registration with action "my_cart".
        ll_add_cart_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {
                    if (prefs.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                        Intent cart = new Intent(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_Cart_list.class);
                        startActivity(cart);
                    } else {
                        Intent main = new Intent(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_Main_num_reg.class);
                        main.putExtra("action", "my_cart");
                        startActivity(main);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Wish_list.this, AppStrings.noInternet);
                }
            }
        });
        // This load covers any pending reload request, so onResume does not start a second one.
        AppUtils.reloadRequired = false;
        // Registration complete selects the user-id request; any other status uses the local
        // favourites.
        if (prefs.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
            first_load_after_login();
        } else {
            first_load_before_login();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back and just finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, since another screen may have changed the stored cart count.
        updateCartCount();
        // Another screen sets reloadRequired to ask for a fresh list. It is cleared after the
        // reload starts, so later resumes do not reload again.
        if (AppUtils.reloadRequired) {
            if (prefs.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                first_load_after_login();
            } else {
                first_load_before_login();
            }
            AppUtils.reloadRequired = false;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public class Adapter1 extends RecyclerView.Adapter<Adapter1.MyViewHolder> {

        ArrayList<HashMap<String, Object>> items;
        Context ctx;

        public Adapter1(Context context, ArrayList<HashMap<String, Object>> list) {
            // Keeps the caller's list itself, so changes the activity makes to list_wish_list show
            // here after a notify.
            items = list;
            ctx = context;
        }

        /**
         * Holds the card's views, looked up once when the row view is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView remove, thumnail;
            TextView title, curr_price, origin_price, off_percent, add_cart;
            LinearLayout offer;
            CardView share;

            public MyViewHolder(View v) {
                super(v);
                remove = v.findViewById(ViewIds.remove_button);
                thumnail = v.findViewById(ViewIds.thumbnail_image);
                title = v.findViewById(ViewIds.book_title);
                curr_price = v.findViewById(ViewIds.current_price);
                origin_price = v.findViewById(ViewIds.original_price);
                offer = v.findViewById(ViewIds.offer_layout);
                off_percent = v.findViewById(ViewIds.offer_percent);
                add_cart = v.findViewById(ViewIds.add_cart_button);
                share = v.findViewById(ViewIds.share_card);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.wishlist_item, parent, false);
            return new MyViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Every field read in this method must be present in the map; a missing key gives null
            // and toString throws.
            holder.title.setText("" + items.get(position).get("title").toString());
            // The discounted amount is shown as the current price and book_amount as the original,
            // both with a rupee sign.
            holder.curr_price.setText("\u20B9" + items.get(position).get("discount_am").toString());
            holder.origin_price.setText("\u20B9" + items.get(position).get("book_amount").toString());
            // discount_per must be a number string such as "12" or "12.5"; a value like "" throws
            // NumberFormatException and stops the bind.
            if (Double.parseDouble("" + items.get(position).get("discount_per").toString()) != 0) {
                holder.offer.setVisibility(View.VISIBLE);
                holder.off_percent.setVisibility(View.VISIBLE);
                holder.off_percent.setText(items.get(position).get("discount_per").toString() + "% OFF");
            } else {
                holder.offer.setVisibility(View.GONE);
                holder.off_percent.setVisibility(View.GONE);
            }
            // The struck-through original price is shown only when it exceeds the selling price,
            // e.g. 200 against 150 shows it, while 150 against 150 hides it. Both values must
            // parse as numbers.
            if (Double.parseDouble("" + items.get(position).get("book_amount").toString()) > Double.parseDouble("" + items.get(position).get("discount_am").toString())) {
                holder.origin_price.setVisibility(View.VISIBLE);
            } else {
                holder.origin_price.setVisibility(View.GONE);
            }
            // The strike-through flag is OR-ed in, so binding the same holder again leaves it
            // unchanged.
            holder.origin_price.setPaintFlags(holder.origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageView imageView;
            // A throwaway ImageView, used only to get a started AnimationDrawable for the
            // loading-animation resource.
            imageView = new ImageView(ctx);

            imageView.setImageResource(DrawableIds.loading_animation);
            AnimationDrawable mAnimationDrawable1 = (AnimationDrawable) imageView.getDrawable();
            mAnimationDrawable1.start();

            // The same animation serves as placeholder while the thumbnail loads and as the error
            // image if it fails.
            Glide
                    .with(ctx).load("" + items.get(position).get("thumbnail_image").toString())
                    .placeholder(mAnimationDrawable1)
                    .error(mAnimationDrawable1)
                    .into(holder.thumnail);

            //remove wishlist item
            holder.remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Network is checked before the dialog and again on "yes", since the
                    // connection may drop while the dialog is open.
                    if (AppUtils.isNetworkAvailable(ctx)) {
                        final Dialog dialog = new Dialog(BrinoriaBookStore_Wish_list.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(LayoutIds.dialog_confirm);
                        // Only the yes and no buttons close the dialog; a touch outside it does
                        // nothing.
                        dialog.setCanceledOnTouchOutside(false);
                        TextView txt = dialog.findViewById(ViewIds.dialog_message);
                        CardView yes, no;
                        yes = dialog.findViewById(ViewIds.dialog_yes);
                        no = dialog.findViewById(ViewIds.dialog_no);
                        txt.setText("Are you sure want to remove the book from the wishlist?");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onClick(View v) {
                                // This check also guards the local, unregistered path, which never
                                // touches the network.
                                if (AppUtils.isNetworkAvailable(ctx)) {
                                    if (prefs.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                                        // A registered user's removal goes to the server with
                                        // action "wishlist"; the row is removed only after a
                                        // response.
                                        removeWish("wishlist", "" + activity().prefs.getString(ctx, "books_user_id"), "" + items.get(position).get("bookid").toString(), position);
                                    } else {
                                        // Checks that the id is still in fav_table, so the local
                                        // delete and row removal happen only for a saved book.
                                        Cursor cursor = db.rawQuery("select * from fav_table where bookid = ?", new String[]{items.get(position).get("bookid").toString()});
                                        cursor.moveToFirst();
                                        cursor.getCount();
                                        if (cursor.getCount() != 0) {
                                            // Deletes from the local table first, then from the
                                            // shared list, so the next pre-login load will not
                                            // bring the book back.
                                            db.execSQL("Delete from fav_table where bookid=?", new Object[]{items.get(position).get("bookid").toString()});
                                            items.remove(position);
                                            Adapter1.this.notifyDataSetChanged();
                                        }
                                        if (items.size() == 0) {
                                            showEmpty(true);
                                        }
                                        // Tells another screen to refresh, since its favourite
                                        // marks may have changed.
                                        AppUtils.refreshHome = true;
                                    }
                                } else {
                                    AppUtils.showToast(ctx, AppStrings.noInternet);
                                }
                                dialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        AppUtils.showToast(ctx, AppStrings.noInternet);
                    }
                }
            });
            // "0" means the book is not in the cart; any other value shows "GO TO CART".
            if (items.get(position).get("in_cart").toString().equals("0")) {
                holder.add_cart.setText("ADD TO CART");
            } else {
                holder.add_cart.setText("GO TO CART");
            }
            holder.add_cart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(ctx)) {
                        // Registration is read again at click time, not at bind time.
                        if (activity().prefs.getString(ctx, "books_reg_status").equals("Registration complete")) {
                            // in_cart is read from the map when clicked, so after a successful
                            // add, which sets it to "1", the same button opens the cart.
                            if (items.get(position).get("in_cart").toString().equals("0")) {
                                addToCart("add_to_cart", "" + activity().prefs.getString(ctx, "books_user_id"), "" + items.get(position).get("bookid").toString(), holder, position);
                            } else {
                                Intent intent = new Intent(ctx, BrinoriaBookStore_Cart_list.class);
                                ctx.startActivity(intent);
                            }

                        } else {
                            // An unregistered user is sent to registration with the action and
                            // book id as extras, so that screen can finish the add.
                            Intent intent = new Intent(ctx, BrinoriaBookStore_Main_num_reg.class);
                            intent.putExtra("action", "add_to_cart");
                            intent.putExtra("book_id", items.get(position).get("bookid").toString());
                            ctx.startActivity(intent);
                        }
                    } else {
                        AppUtils.showToast(ctx, AppStrings.noInternet);
                    }
                }
            });
            holder.share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (AppUtils.isNetworkAvailable(ctx)) {
                        // Opens the book's app_url through AppUtils; the network is checked first.
                        AppUtils.openLink(ctx, "" + items.get(position).get("app_url").toString());
                    } else {
                        AppUtils.showToast(ctx, AppStrings.noInternet);
                    }
                }
            });

        }

        /**
         * Posts an add-to-cart request on a worker thread and updates the row and badge from the
         * reply. The holder and position come from the bind that set the click.
         */
        public void addToCart(final String action, final String user_id, final String bookid,
                              final MyViewHolder holder, final int position) {
            // The dialog is shown at once; the handler later dismisses the one stored in
            // AppUtils.progressDialog.
            AppUtils.createProgressDialog(BrinoriaBookStore_Wish_list.this, "Adding...", false).show();
            final String[] result = {""};

            Handler handle = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    activity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (result[0] != null) {
                                try {
                                    // Success is judged by the word "success" anywhere in the raw
                                    // reply; other replies show the error toast.
                                    if (result[0].contains("success")) {
                                        // The reply must be a JSON array whose first object has
                                        // "cart_count"; if not, the catch below logs it, the row
                                        // is not changed and no toast appears.
                                        JSONObject object = new JSONArray(result[0]).getJSONObject(0);
                                        activity().prefs.putString(activity(), "global_cart_count", "" + object.getString("cart_count"));
                                        activity().updateCartCount();
                                        // The map is updated as well as the button text, so later
                                        // binds and clicks see the book as in the cart.
                                        items.get(position).put("in_cart", "1");
                                        notifyDataSetChanged();
                                        holder.add_cart.setText("GO TO CART");
                                        AppUtils.refreshHome = true;
                                        AppUtils.showToast(activity(), AppStrings.addedToCart);
                                    } else {
                                        AppUtils.showToast(activity(), AppStrings.errorMessage);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(logtag, e3 + "=== addToCart ===" + e);
                                }
                            } else {
                                AppUtils.showToast(activity(), AppStrings.errorMessage);
                            }
                            // Runs on every branch, including a parse failure, so the progress
                            // dialog never stays up.
                            AppUtils.progressDialog.dismiss();
                        }
                    });

                }
            };
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        ApiClient api = new ApiClient();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("action", "" + action);
                            obj.put("user_id", "" + user_id);
                            obj.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // result[0] stays "" if this throws; an empty string has no "success" and
                        // shows the error toast.
                        result[0] = api.post(AppUtils.apiUrl, obj);
                        System.out.println(logtag + " " + e2 + result[0]);
                        Log.i(logtag, e2 + "=== addToCart ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logtag, e1 + "=== Thread addToCart ===" + e.getMessage());
                    }
                    handle.sendEmptyMessage(0);
                }
            };
            // Started without a network check here; the click handler checks before calling.
            thread.start();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void removeWish(final String action, final String user_id, final String bookid, final int position) {
            AppUtils.createProgressDialog(BrinoriaBookStore_Wish_list.this, "Removing...", false).show();
            final String[] result = {""};

            Handler handle = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    activity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (result[0] != null) {
                                try {
                                    // A reply is accepted if the text "status" appears anywhere;
                                    // other non-null replies show the error toast and keep the
                                    // row.
                                    if (result[0].contains("status")) {
                                        JSONObject object = new JSONArray(result[0]).getJSONObject(0);
                                        // Only a status of "exist" or "new" shows the removed
                                        // toast.
                                        if (object.getString("status").trim().equals("exist") || object.getString("status").trim().equals("new")) {
                                            AppUtils.showToast(activity(), AppStrings.removedFromWishlist);
                                        }
                                        // Any parsed status removes the row, whether or not the
                                        // toast was shown.
                                        items.remove(position);
                                        Adapter1.this.notifyDataSetChanged();
                                        if (items.size() == 0) {
                                            activity().showEmpty(true);
                                        }
                                        // Asks another screen to refresh after the wishlist
                                        // changed on the server.
                                        AppUtils.refreshHome = true;
                                    } else {
                                        AppUtils.showToast(activity(), AppStrings.errorMessage);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(logtag, e3 + "=== removeWish ===" + e);
                                }
                            } else {
                                AppUtils.showToast(activity(), AppStrings.errorMessage);
                            }
                            // Dismissed on all branches, parse errors included.
                            AppUtils.progressDialog.dismiss();
                        }
                    });

                }
            };
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        ApiClient api = new ApiClient();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("action", "" + action);
                            obj.put("user_id", "" + user_id);
                            obj.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result[0] = api.post(AppUtils.apiUrl, obj);
                        System.out.println(logtag + " " + e2 + result[0]);
                        Log.i(logtag, e2 + "=== removeWish ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logtag, e1 + "=== removeWish ===" + e.getMessage());
                    }
                    handle.sendEmptyMessage(0);
                }
            };
            thread.start();
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly, so the count tracks the activity's changes once a
            // notify has run.
            return items.size();
        }

        /**
         * Shorthand for the outer activity, used to reach its preferences, badge update and show
         * methods from the handlers.
         */
        private BrinoriaBookStore_Wish_list activity() {
            return BrinoriaBookStore_Wish_list.this;
        }
    }
}
