/*
 * Shows the store's book catalogue as a two-column grid and lets the user open a book, add it to
 * the cart or toggle it on a wishlist. firstLoad resets paging and fetches the first page on a
 * worker thread, handing the reply to BooksListLoadHandler through a one-element array. load_more
 * then fetches later pages from lastId and appends them to the books list, which the adapter
 * shares. Cart and wishlist taps post to the API on a worker thread and let CartHandler or
 * WishHandler update the tapped row on the UI thread. Users whose stored registration status is
 * not "Registration complete" are sent to registration for cart actions, and their wishlist lives
 * in the local fav_db table instead.
 */
package brinoria.book.store.library.activity;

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

public class BrinoriaBookStore_Books_list extends AppCompatActivity {

    /**
     * 0 while no next page is being fetched, 1 while one is in flight. PaginationScrollListener
     * sets it to 1 before calling load_more, load_more sets it back to 0 only after it parses a
     * page with data, and firstLoad resets it.
     */
    int loadMoreState = 0;
    /**
     * Written by PaginationScrollListener on each downward scroll and compared there to decide
     * when to call load_more. As assigned there, firstVisible holds the layout manager's child
     * count and visibleCount holds the first visible position.
     */
    int visibleCount = 0, firstVisible = 0, totalCount = 0;
    /**
     * Each map is one book keyed by the JSON field names. The adapter holds this same list object,
     * so clearing or appending here changes what it shows once it is notified.
     */
    ArrayList<HashMap<String, Object>> books;
    LinearLayout cartLayout;

    PrefHelper prefHelper;
    Toolbar toolbar;
    TextView titleText;
    GridLayoutManager layoutManager;
    BookAdapter adapter;
    /**
     * Paging offset sent as last_id. "0" asks for the first page, and load_more adds the number of
     * books it parsed, e.g. "0" plus 10 books gives "10".
     */
    String lastId = "0";
    SwipeRefreshLayout swipeRefresh;

    /**
     * Local database opened in onCreate; its fav_table holds the wishlisted bookids of users who
     * have not completed registration.
     */
    SQLiteDatabase favDb;

    RecyclerView recycler;

    ProgressBar progressBar;
    ImageView img;
    AnimationDrawable loadingAnimation;

    RelativeLayout emptyLayout;
    ImageView emptyImg;
    TextView emptyTxt;

    /**
     * Set when the user swipes to refresh; while it is true, load_more drops any page it receives
     * and only hides its progress bar.
     */
    boolean isRefreshing = false;

    /**
     * Stored app_url preference, sent as link with every page request.
     */
    String link = "";

    /**
     * Package-visible, so CartRunnable and WishRunnable log with the same tag and handler prefix.
     */
    String logTag = "dragon_test";
    String exceptionPrefix = "Books_list Exception : ";
    String threadResponsePrefix = "Books_list Thread Response : ";
    String handlerResponsePrefix = "Books_list Handler Response : ";

    TextView cartCnt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.booksList);
        prefHelper = new PrefHelper();
        toolbar = findViewById(ViewIds.toolbar);
        favDb = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The same stored books_title is set on the toolbar, the action bar and the custom title
        // view below.
        toolbar.setTitle(prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_title") + "");
        getSupportActionBar().setTitle(prefHelper.getString(this, "books_title") + "");
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);
        progressBar = findViewById(ViewIds.progressBar);
        progressBar.setVisibility(View.GONE);
        img = findViewById(ViewIds.loadingImage);
        // The cast needs the loadingImage drawable to be an AnimationDrawable, or onCreate throws
        // ClassCastException. firstLoad starts this animation and each show* method stops it.
        loadingAnimation = (AnimationDrawable) img.getDrawable();
        recycler = findViewById(ViewIds.booksRecycler);
        titleText = findViewById(ViewIds.toolbarTitle);
        titleText.setText(prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_title"));
        cartLayout = findViewById(ViewIds.cartLayout);
        cartCnt = findViewById(ViewIds.cartCount);
        // Two books per row; PaginationScrollListener reads this manager's counts to detect the
        // end of the list.
        layoutManager = new GridLayoutManager(BrinoriaBookStore_Books_list.this, 2);
        recycler.setLayoutManager(layoutManager);
        books = new ArrayList<>();
        adapter = new BookAdapter(BrinoriaBookStore_Books_list.this, books);
        recycler.setAdapter(adapter);
        link = prefHelper.getString(this, "app_url");

        // Cart icon in the toolbar needs a network connection, then opens the cart for registered
        // users or the registration screen with action "my_cart" for everyone else.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
                    if (prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_reg_status").equals("Registration complete")) {
                        Intent mIntent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Cart_list.class);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Main_num_reg.class);
                        mIntent.putExtra("action", "my_cart");
                        startActivity(mIntent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Books_list.this, AppStrings.noInternet);
                }
            }
        });
        swipeRefresh = findViewById(ViewIds.swipeRefresh);
        // The same colour is passed for all three spinner colours, so the refresh spinner shows
        // one colour.
        swipeRefresh.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);

        emptyLayout = findViewById(ViewIds.emptyLayout);
        emptyImg = findViewById(ViewIds.emptyImage);
        emptyTxt = findViewById(ViewIds.emptyText);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a refresh so that a page fetched by load_more while this flag is set is
                // not appended to the reloaded list.
                isRefreshing = true;
                // Held holders are dropped because every position has its own view type (see
                // getItemViewType). The list is then redrawn before firstLoad empties and refills
                // it.
                recycler.getRecycledViewPool().clear();
                if (recycler.getAdapter() != null) {
                    recycler.getAdapter().notifyDataSetChanged();
                }
                firstLoad();
                // The swipe spinner stops at once; firstLoad shows its own loading image while the
                // request runs.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // The first page is requested as soon as the views are wired; onResume requests it again
        // whenever AppUtils.reloadList is set.
        firstLoad();
    }

    /**
     * Starts a fresh load: paging state goes back to the start, the list is hidden behind the
     * loading animation and emptied, and the first page is requested on a worker thread. Swipe
     * refresh is disabled from here on, and only the no-network branch in this method turns it
     * back on.
     */
    public void firstLoad() {
        System.out.println(logTag + "first load list size === " + books.size());
        swipeRefresh.setEnabled(false);
        lastId = "0";
        loadMoreState = 0;
        progressBar.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        recycler.setVisibility(View.GONE);
        // An already empty list is left alone, so the very first load does no redraw.
        if (books.size() > 0) {
            books.clear();
            recycler.getRecycledViewPool().clear();
            if (recycler.getAdapter() != null) {
                recycler.getAdapter().notifyDataSetChanged();
            }
        }
        emptyLayout.setVisibility(View.GONE);
        // The one-element array lets the worker thread hand its reply to the handler. The message
        // is sent only after the assignment, so the handler reads the finished value.
        final String[] response = {""};
        // Bound to the calling thread's looper, the main one here. requireNonNull throws if
        // firstLoad is called from a thread without a looper.
        final Handler handler = new BooksListLoadHandler(BrinoriaBookStore_Books_list.this, Objects.requireNonNull(Looper.myLooper()), response);
        Thread thread = new Thread() {

            public void run() {

                try {
                    ApiClient service_handler = new ApiClient();
                    JSONObject json_app = new JSONObject();
                    try {
                        // last_id is always "0" here because of the reset at the top of firstLoad.
                        json_app.put("last_id", lastId);
                        json_app.put("link", link);
                        json_app.put("user_id", prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_user_id") + "");
                        System.out.println("response : get_group type_id" + (prefHelper.getString(BrinoriaBookStore_Books_list.this, "app_url") + ""));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response[0] = service_handler.post(AppUtils.booksUrl, json_app);

                    System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                    Log.i(logTag, threadResponsePrefix + "first_load" + response[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "first_load" + e.getMessage());
                }
                // Sent outside the try, so the handler runs even when building the body or posting
                // failed; response[0] then still holds its initial value.
                handler.sendEmptyMessage(0);
            }
        };

        // Without a network the thread is never started. The connection error view replaces the
        // loader, and refresh is re-enabled so the user can retry by swiping.
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
            thread.start();
        } else {
            showConnectionError(true);
            swipeRefresh.setEnabled(true);
        }

    }


    /**
     * Shows the stored global_cart_count on the cart icon only when it is non-null, not blank and
     * not "0" after trimming; e.g. " 3 " shows "3", while "0" hides the badge. CartRunnable stores
     * a new count and calls this after a successful add.
     */
    public void updateCartBadge() {
        if (prefHelper.getString(this, "global_cart_count") != null) {
            if (!prefHelper.getString(this, "global_cart_count").trim().isEmpty()) {
                if (!prefHelper.getString(this, "global_cart_count").trim().equals("0")) {
                    cartCnt.setText("" + prefHelper.getString(this, "global_cart_count").trim());
                    cartCnt.setVisibility(View.VISIBLE);
                } else {
                    cartCnt.setVisibility(View.GONE);
                }
            } else {
                cartCnt.setVisibility(View.GONE);
            }
        } else {
            cartCnt.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showConnectionError and showEmptyList. true hides the list and loader and
     * fills the empty view with this case's message and image. false shows the list and hides the
     * empty view but leaves the loader as it is.
     */
    public void showLoadError(boolean isShow) {
        if (isShow) {
            recycler.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            loadingAnimation.stop();
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTxt.setText(AppStrings.errorMessage);
            emptyImg.setImageResource(DrawableIds.noData);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used by firstLoad when no network is available.
     */
    public void showConnectionError(boolean isShow) {

        if (isShow) {
            recycler.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            loadingAnimation.stop();
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTxt.setText(AppStrings.noInternet);
            emptyImg.setImageResource(DrawableIds.no_internet);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-result message with the no-data image, unlike showLoadError, which uses that
     * image with the error message.
     */
    public void showEmptyList(boolean isShow) {
        if (isShow) {
            recycler.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            loadingAnimation.stop();
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTxt.setText(AppStrings.emptyMessage);
            emptyImg.setImageResource(DrawableIds.noData);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each book map to a card and runs the per-row cart and wishlist requests. items is the
     * activity's books list itself, not a copy, so the activity's clear and add calls show up here
     * after notifyDataSetChanged.
     */
    public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

        ArrayList<HashMap<String, Object>> items;
        Context context;

        public BookAdapter(Context context, ArrayList<HashMap<String, Object>> horizontalList) {
            this.items = horizontalList;
            this.context = context;
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            View convertView = mInflater.inflate(LayoutIds.bookItem, parent, false);
            return new BookViewHolder(convertView);
        }

        /**
         * Shows a non-cancelable progress dialog, posts the wishlist action on a worker thread and
         * lets WishHandler apply the reply to this row on the UI thread, where WishRunnable also
         * dismisses AppUtils.progressDialog. isAdd is 1 to add and 0 to remove; the request body
         * is the same either way, and isAdd only chooses the dialog text and how the reply is
         * applied.
         */
        public void addOrRemoveWish(String action, String user_id, String bookid, int isAdd, BookViewHolder holder, int position) {
            if (isAdd == 1) {
                AppUtils.createProgressDialog(BrinoriaBookStore_Books_list.this, "Adding...", false).show();
            } else {
                AppUtils.createProgressDialog(BrinoriaBookStore_Books_list.this, "Removing...", false).show();
            }
            final String[] response = {""};
            final Handler handler = new WishHandler(BookAdapter.this, Objects.requireNonNull(Looper.myLooper()), response, isAdd, holder, position);
            Thread thread = new Thread() {

                public void run() {

                    try {
                        ApiClient service_handler = new ApiClient();
                        JSONObject json_app = new JSONObject();
                        try {
                            json_app.put("action", "" + action);
                            json_app.put("user_id", "" + user_id);
                            json_app.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        response[0] = service_handler.post(AppUtils.apiUrl, json_app);

                        System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                        Log.i(logTag, threadResponsePrefix + "=== addOrRemoveWish ===" + response[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logTag, exceptionPrefix + "=== addOrRemoveWish ===" + e.getMessage());
                    }
                    // Sent whether or not post succeeded, so WishRunnable always runs and closes
                    // the dialog.
                    handler.sendEmptyMessage(0);
                }
            };

            thread.start();

        }

        /**
         * Same worker-thread and handler flow as addOrRemoveWish, but with CartHandler. position
         * and holder let CartRunnable mark this row as being in the cart.
         */
        public void addToCart(String action, String user_id, String bookid, BookViewHolder holder, int position) {
            AppUtils.createProgressDialog(BrinoriaBookStore_Books_list.this, "Adding...", false).show();
            final String[] response = {""};
            final Handler handler = new CartHandler(BookAdapter.this, Objects.requireNonNull(Looper.myLooper()), response, position, holder);
            Thread thread = new Thread() {

                public void run() {

                    try {
                        ApiClient service_handler = new ApiClient();
                        JSONObject json_app = new JSONObject();
                        try {
                            json_app.put("action", "" + action);
                            json_app.put("user_id", "" + user_id);
                            json_app.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        response[0] = service_handler.post(AppUtils.apiUrl, json_app);

                        System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                        Log.i(logTag, threadResponsePrefix + "=== addToCart ===" + response[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logTag, exceptionPrefix + "=== addToCart ===" + e.getMessage());
                    }
                    // Sent even when post threw, so CartRunnable always handles the reply and
                    // closes the dialog.
                    handler.sendEmptyMessage(0);
                }
            };

            thread.start();

        }


        /**
         * Each position is its own view type, so RecyclerView hands a recycled holder back only to
         * the same position. Reloads clear the recycled view pool, which holds holders by these
         * types.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public void onBindViewHolder(BookViewHolder holder, int position) {
            holder.title.setText("" + items.get(position).get("title").toString());
            holder.discount_amount.setText("₹" + items.get(position).get("discount_am").toString());
            holder.book_amount.setText("₹" + items.get(position).get("book_amount").toString());

            // discount_per, book_amount and discount_am must be number strings such as "10" or
            // "10.5"; anything else makes parseDouble throw during binding.
            if (Double.parseDouble("" + items.get(position).get("discount_per").toString()) != 0) {
                // The badge shows when discount_per is any non-zero number, e.g. "10" gives "10%
                // OFF"; "0" or "0.0" hides it.
                holder.discountParent.setVisibility(View.VISIBLE);
                holder.discount_percentage.setVisibility(View.VISIBLE);
                holder.discount_percentage.setText(items.get(position).get("discount_per").toString() + "% OFF");
            } else {
                holder.discountParent.setVisibility(View.GONE);
                holder.discount_percentage.setVisibility(View.GONE);
            }

            // The struck-through list price shows only when it is above the selling price.
            // book_amount "500" with discount_am "400" shows "₹500" struck through, while "400"
            // and "400" hide it.
            if (Double.parseDouble("" + items.get(position).get("book_amount").toString()) > Double.parseDouble("" + items.get(position).get("discount_am").toString())) {
                holder.book_amount.setVisibility(View.VISIBLE);
            } else {
                holder.book_amount.setVisibility(View.GONE);
            }

            // OR-ing in the flag keeps the other paint flags, and it changes nothing when the
            // holder already has it.
            holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A throwaway ImageView is created only to obtain a started frame animation, which
            // Glide uses as both the placeholder and the error image.
            ImageView imgLoading = new ImageView(BrinoriaBookStore_Books_list.this);
            imgLoading.setImageResource(DrawableIds.loading_animation);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
            frameAnimation.start();

            // Glide gets the application context, so the load is tied to the app rather than to
            // this activity's lifecycle.
            Glide.with(BrinoriaBookStore_Books_list.this.getApplicationContext())
                    .load("" + items.get(position).get("thumbnail_image").toString())
                    .placeholder(frameAnimation)
                    .error(frameAnimation)
                    .into(holder.imgPost);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        // The card opens the book's own app_url, and only when a network is
                        // available.
                        AppUtils.openLink(context, "" + items.get(position).get("app_url").toString());
                    } else {
                        AppUtils.showToast(context, AppStrings.noInternet);
                    }
                }
            });

            // stock "out" swaps the cart icon for the outOfStock text, so out-of-stock books offer
            // no cart tap.
            if (items.get(position).get("stock").toString().equals("out")) {
                holder.cartPlusImg.setVisibility(View.GONE);
                holder.txtAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.cartPlusImg.setVisibility(View.VISIBLE);
                holder.txtAddCart.setVisibility(View.GONE);
            }

            // in_cart "0" means not in the cart; any other value shows the added icon.
            if (items.get(position).get("in_cart").toString().equals("0")) {
                holder.cartPlusImg.setImageResource(DrawableIds.cartAddIcon);
            } else {
                holder.cartPlusImg.setImageResource(DrawableIds.cartAddedIcon);
            }
            // For registered users, a book not yet in the cart is added through addToCart, and one
            // already in it opens the cart. Others go to registration with action "add_to_cart"
            // and the tapped book_id.
            holder.cartPlusImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        if (getActivity().prefHelper.getString(context, "books_reg_status").equals("Registration complete")) {
                            if (items.get(position).get("in_cart").toString().equals("0")) {
                                addToCart("add_to_cart", "" + prefHelper.getString(context, "books_user_id"), "" + items.get(position).get("bookid").toString(), holder, position);
                            } else {
                                Intent mIntent = new Intent(context, BrinoriaBookStore_Cart_list.class);
                                context.startActivity(mIntent);
                            }
                        } else {
                            Intent mIntent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Main_num_reg.class);
                            mIntent.putExtra("action", "add_to_cart");
                            mIntent.putExtra("book_id", items.get(position).get("bookid").toString());
                            startActivity(mIntent);
                        }
                    } else {
                        AppUtils.showToast(context, AppStrings.noInternet);
                    }
                }
            });

            // wishlist "0" shows the empty icon; any other value shows the filled one.
            if (items.get(position).get("wishlist").toString().equals("0")) {
                holder.imgFav.setImageResource(DrawableIds.wishlistIcon);
            } else {
                holder.imgFav.setImageResource(DrawableIds.wishlistFilledIcon);
            }

            // Registered users toggle through the server, passing isAdd 1 when the map says "0"
            // and 0 otherwise. Others toggle a row in the local fav_table with no network call,
            // although the outer check still requires a connection.
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
                        if (getActivity().prefHelper.getString(context, "books_reg_status").equals("Registration complete")) {
                            if (items.get(position).get("wishlist").toString().equals("0")) {
                                addOrRemoveWish("wishlist", "" + prefHelper.getString(context, "books_user_id"), "" + items.get(position).get("bookid").toString(), 1, holder, position);
                            } else {
                                addOrRemoveWish("wishlist", "" + prefHelper.getString(context, "books_user_id"), "" + items.get(position).get("bookid").toString(), 0, holder, position);
                            }
                        } else {
                            // A bookid with any matching row counts as wishlisted, so that row is
                            // deleted; otherwise one is inserted. The map's wishlist value is kept
                            // in step so a rebind shows the same icon.
                            Cursor cn_language = favDb.rawQuery("select * from fav_table where bookid = ?", new String[]{items.get(position).get("bookid").toString()});
                            cn_language.moveToFirst();
                            int fav_id = cn_language.getCount();
                            if (fav_id != 0) {
                                favDb.execSQL("Delete from fav_table where bookid=?", new Object[]{items.get(position).get("bookid").toString()});
                                holder.imgFav.setImageResource(DrawableIds.wishlistIcon);
                                items.get(position).put("wishlist", "0");
                                AppUtils.showToast(context, AppStrings.removedFromWishlist);
                            } else {
                                favDb.execSQL("Insert into fav_table(id,bookid) values(null,?)", new Object[]{items.get(position).get("bookid").toString()});
                                AppUtils.showToast(context, AppStrings.addedToWishlist);
                                items.get(position).put("wishlist", "1");
                                holder.imgFav.setImageResource(DrawableIds.wishlistFilledIcon);
                            }
                            cn_language.close();
                            // Set after either local change, just as WishRunnable sets it on the
                            // server path.
                            AppUtils.refreshHome = true;
                        }
                    } else {
                        AppUtils.showToast(context, AppStrings.noInternet);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BookViewHolder extends RecyclerView.ViewHolder {
            ImageView imgFav;
            ImageView cartPlusImg;
            ImageView imgPost;
            TextView title;
            TextView discount_amount;
            TextView book_amount;
            LinearLayout discountParent;
            TextView discount_percentage, txtAddCart;
            CardView cardView;

            public BookViewHolder(View itemView) {
                super(itemView);
                imgFav = itemView.findViewById(ViewIds.favImage);
                cartPlusImg = itemView.findViewById(ViewIds.cartImage);
                imgPost = itemView.findViewById(ViewIds.bookImage);
                title = itemView.findViewById(ViewIds.bookTitle);
                discount_amount = itemView.findViewById(ViewIds.discountAmount);
                book_amount = itemView.findViewById(ViewIds.bookAmount);
                discountParent = itemView.findViewById(ViewIds.discountLayout);
                discount_percentage = itemView.findViewById(ViewIds.discountPercent);
                cardView = itemView.findViewById(ViewIds.bookCard);
                txtAddCart = itemView.findViewById(ViewIds.outOfStock);
            }

        }

        /**
         * Gives CartHandler, CartRunnable, WishHandler and WishRunnable access to the enclosing
         * activity's fields and methods.
         */
        final BrinoriaBookStore_Books_list getActivity() {
            return BrinoriaBookStore_Books_list.this;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppUtils.reloadList is a shared static flag; when it is set, the list is fetched again
        // and the flag is cleared so the next resume does not reload.
        if (AppUtils.reloadList) {
            firstLoad();
            AppUtils.reloadList = false;
        }
        // The badge is refreshed on every resume, so a cart count changed on another screen shows
        // here.
        updateCartBadge();
    }

    /**
     * Appends the next page after lastId. The request runs on a worker thread, and the handler
     * then parses the reply on the UI thread unless a swipe refresh has set isRefreshing.
     * PaginationScrollListener sets loadMoreState to 1 before calling this.
     */
    public void load_more() {
        progressBar.setVisibility(View.VISIBLE);
        final String[] response = {""};
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {

                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (response[0] != null) {
                            try {
                                // Replies containing the no-data marker or "[]" add nothing and
                                // leave loadMoreState at 1, so further scrolling starts no new
                                // request until firstLoad resets it.
                                if (!response[0].contains(AppStrings.noDataMarker) && !response[0].contains("[]")) {

                                    JSONArray arr_res = new JSONArray(response[0]);
                                    // The reply's last element is not read as a book, since both
                                    // lastId and the loop use length minus one; e.g. lastId "20"
                                    // and 11 elements give lastId "30" with 10 books added.
                                    lastId = "" + (Integer.parseInt(lastId) + arr_res.length() - 1);
                                    Log.i(logTag, "load_more last_id new arrivals : " + lastId);

                                    for (int i = 0; i < arr_res.length() - 1; i++) {
                                        JSONObject jsonObject = arr_res.getJSONObject(i);
                                        HashMap<String, Object> hashMap = new HashMap<>();

                                        hashMap.put("bookid", jsonObject.getString("bookid"));
                                        hashMap.put("book_amount", jsonObject.getString("book_amount"));
                                        hashMap.put("discount_am", jsonObject.getString("discount_am"));
                                        hashMap.put("discount_per", jsonObject.getString("discount_per"));
                                        hashMap.put("consider_stock", jsonObject.getString("consider_stock"));
                                        hashMap.put("qnty_consider", jsonObject.getString("qnty_consider"));
                                        hashMap.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                                        hashMap.put("title", jsonObject.getString("title"));
                                        hashMap.put("weight", jsonObject.getString("weight"));
                                        hashMap.put("stock", jsonObject.getString("stock"));
                                        hashMap.put("app_url", jsonObject.getString("app_url"));

                                        // The wishlist flag comes from the server for registered
                                        // users and from a local fav_table lookup for everyone
                                        // else.
                                        if (prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_reg_status").equals("Registration complete")) {
                                            hashMap.put("wishlist", jsonObject.getString("wishlist"));

                                        } else {
                                            Cursor cn_language = favDb.rawQuery("select * from fav_table where bookid = ?", new String[]{jsonObject.getString("bookid")});
                                            cn_language.moveToFirst();
                                            int fav_id = cn_language.getCount();
                                            if (fav_id != 0) {
                                                hashMap.put("wishlist", "1");
                                            } else {
                                                hashMap.put("wishlist", "0");
                                            }
                                            cn_language.close();
                                        }
                                        hashMap.put("in_cart", jsonObject.getString("in_cart"));


                                        books.add(hashMap);
                                    }

                                    if (books.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        recycler.setVisibility(View.VISIBLE);
                                    }
                                    loadMoreState = 0;
                                }

                            } catch (JSONException e) {
                                // A malformed reply is only logged; books added before the failing
                                // element stay in the list, and loadMoreState stays 1.
                                e.printStackTrace();
                                Log.i(logTag, handlerResponsePrefix + "load_more" + e);
                            }
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                };

                // While isRefreshing is set, the fetched page is dropped so it is not mixed into
                // the reloaded list; only the progress bar is hidden.
                if (!isRefreshing) {
                    runOnUiThread(runnable);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        Thread thread = new Thread() {

            public void run() {

                try {
                    ApiClient service_handler = new ApiClient();
                    JSONObject json_app = new JSONObject();
                    try {
                        json_app.put("last_id", lastId);
                        json_app.put("link", link);
                        json_app.put("user_id", prefHelper.getString(BrinoriaBookStore_Books_list.this, "books_user_id") + "");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response[0] = service_handler.post(AppUtils.booksUrl, json_app);

                    System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                    Log.i(logTag, threadResponsePrefix + "load_more" + response[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "load_more" + e.getMessage());
                }
                // Sent even when the request failed, so the progress bar is always hidden again.
                handler.sendEmptyMessage(0);
            }
        };

        thread.start();

    }
}
