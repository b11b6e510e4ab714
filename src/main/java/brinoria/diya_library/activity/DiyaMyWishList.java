/*
 * Shows the user's wishlist as a two-column grid of product cards. Product ids saved in a local
 * SQLite table are joined into one comma-separated request, the server returns the product
 * details, and the inner adapter renders them. Every load goes through firstLoad, which clears the
 * shared list, shows a shimmer, and on reply either attaches a fresh adapter or swaps the content
 * for a warning panel whose button label decides what a tap does. Removing a card first asks for
 * confirmation: users whose registration status is SUCCESS remove it on the server and the list
 * reloads, while other users toggle the local row and the list is edited in place. The local
 * table, the product list and click_pos are shared by the activity and its adapter, and the static
 * load_resume flag lets another screen ask for one reload on resume.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import like.LikeButton;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DiyaMyWishList extends AppCompatActivity {

    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    ArrayList<DiyaProduct> arrayListDiyaProductDummy = new ArrayList<>();
    /**
     * Backing list for the grid. The adapter keeps this same reference, so clear(), addAll() and
     * remove() here change what the adapter shows once it is notified.
     */
    ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Static so that code outside this instance can set it to 1. onResume resets it to 0 before
     * reloading, so each request causes exactly one reload.
     */
    public static int load_resume = 0;
    SQLiteDatabase sqLiteDatabase;
    RecyclerView recyclerView;
    DiyaAPIInterface diyaApiInterface;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    RelativeLayout layout_menu, layout_warning, parentLayout;
    TextView warning_text_click, warning_text;
    ImageView warning_imageView;
    /**
     * load is 0 while a reload is pending and 1 after a successful one, and load_more is reset
     * alongside it. click_pos is the adapter position scrolled to when a reload's response
     * arrives: 0 after a swipe refresh, or the index of the card just removed on the server.
     */
    int load = 0, load_more = 0, click_pos = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mywishlist);
        // Queries in this class expect a table named wishlist with a wishlist_id column in this
        // database. The class only reads, inserts and deletes rows there.
        sqLiteDatabase = openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Plain title until a successful load, which appends the item count.
        getSupportActionBar().setTitle("My Wishlist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns. The adapter later casts this manager to LinearLayoutManager, which works
        // because GridLayoutManager extends it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        // The warning panel is reused for three states, and this handler tells them apart only by
        // the button label the state set.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
                    // "Shop now" is set only for the empty-wishlist state, so tapping it closes
                    // this screen. "Retry" (offline) and "Try again" (bad or failed response) both
                    // fall to the else branch and reload.
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        DiyaMyWishList.this.finish();
                    } else {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyWishList.this);
                    }
                } else {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
                    // A pull-to-refresh starts again from the top, so the pending scroll target is
                    // reset to the first card.
                    click_pos = 0;
                    if (recyclerViewAdapter != null) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad(DiyaMyWishList.this);
                } else {
                    // Offline, no request will end the refresh, so the spinner is stopped here or
                    // it would keep turning.
                    swipeRefreshLayout.setRefreshing(false);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });
        // Initial load. It uses the same online and offline branches as a refresh, but there is no
        // adapter yet to notify.
        if (UseMe.isNetworkAvailable(this)) {
            click_pos = 0;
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

    /**
     * Reloads the grid from scratch: it reads the saved ids from SQLite, posts them with the
     * user's settings, and on reply fills the shared list or shows the matching warning state. It
     * is called on create, on refresh, on retry, on resume when flagged, and after a server-side
     * removal.
     */
    private void firstLoad(Context context) {

        load = 0;
        load_more = 0;
        // Clearing and notifying before the request keeps stale cards from showing under the
        // shimmer while the reply is pending.
        arrayListDiyaProduct.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);

        // Joins every saved id with commas and no trailing separator. For example, rows "12",
        // "45", "7" give "12,45,7", and an empty table gives an empty string.
        Cursor cursor = sqLiteDatabase.rawQuery("select wishlist_id from wishlist", null);
        StringBuilder pro_id = new StringBuilder();
        while (cursor.moveToNext()) {
            if (pro_id.length() == 0) {
                pro_id = new StringBuilder(cursor.getString(0));
            } else {
                pro_id.append(",");
                pro_id.append(cursor.getString(0));
            }
        }
        cursor.close();


        System.out.println("== diya pro_id " + pro_id);
        System.out.println("== diya mobileno " + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));
        System.out.println("== diya lang " + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_LANGUAGE"));
        System.out.println("== diya from_app " + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_APP"));

        Map<String, String> map = new HashMap<>();
        map.put("action", "get_product_wishlist");
        // The empty prefix turns the builder into its String contents.
        map.put("pro_id", "" + pro_id);
        // The mobile number is sent only when registration succeeded. Otherwise an empty value is
        // posted, so the lookup relies on pro_id alone.
        if (diyaSharedPreference.getString(DiyaMyWishList.this, "USER_REG_STATUS").equals("SUCCESS")) {
            map.put("mobileno", "" + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));
        } else {
            map.put("mobileno", "");
        }

        map.put("from_app", "" + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_LANGUAGE"));

        System.out.println("=== map : " + map);

        // Enqueued asynchronously. Retrofit delivers both callbacks on the Android main thread, so
        // they may touch views directly.
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {

            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {

                if (response.body() != null) {
                    // The status of the first element decides the whole reply. On "Success" every
                    // element is treated as a product card.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        arrayListDiyaProduct.addAll(response.body());
                        arrayListDiyaProductDummy.addAll(response.body());
                        System.out.println("=====load 11 " + arrayListDiyaProduct.size());

                        // A new adapter is built over the same shared list and attached on each
                        // success, which also registers its scroll listener on recyclerView again.
                        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayListDiyaProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        load = 1;
                        // The title carries the count, e.g. three products give "My Wishlist (3)".
                        getSupportActionBar().setTitle("My Wishlist (" + arrayListDiyaProduct.size() + ")");
                    } else {
                        // A non-success status is shown as an empty wishlist. Its "Shop now" label
                        // makes the warning button close the screen.
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_wishlist_empty);
                        warning_text.setText("Your wishlist is empty!");
                        warning_text_click.setText("Shop now");
                        getSupportActionBar().setTitle("My Wishlist");
                    }
                } else {
                    // A missing body shows the generic error. The "Try again" label makes the
                    // warning button reload.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                    getSupportActionBar().setTitle("My Wishlist");
                }
                // Runs after every onResponse branch, so the refresh spinner always stops.
                // Scrolling to click_pos brings the user back near a card just removed on the
                // server.
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.scrollToPosition(click_pos);

            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // Network or parsing failure: the refresh is ended and the same error panel as for
                // a missing body is shown, so "Try again" reloads.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle("My Wishlist");
            }

        });

    }

    /**
     * Removes one product on the server for the current mobile number. On success it deletes the
     * matching local row, stores the server's new count, and reloads through firstLoad. It is
     * reached from deleteDialog only when the registration status is SUCCESS.
     */
    private void removeWishlist(String pro_id) {

        // The dialog cannot be cancelled, so no second removal can start meanwhile. Every callback
        // path dismisses it.
        final ProgressDialog mProgress = new ProgressDialog(DiyaMyWishList.this);
        mProgress.setMessage("Removing...");
        mProgress.setCancelable(false);
        mProgress.show();

        Map<String, String> map = new HashMap<>();
        map.put("action", "remove_favorite");
        map.put("pro_id", "" + pro_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));

        System.out.println("==pro_id " + pro_id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));

        diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null) {
                    if (response.body().get(0).getStatus().equals("Success")) {

                        try {
                            // The local row is deleted too, so the next firstLoad no longer sends
                            // this id. Otherwise the removed product would come back on reload.
                            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(pro_id)});
                            if (cursor.getCount() != 0) {
                                sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(pro_id)});
                            }
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("Error : " + e.getMessage());
                        }

                        // The count comes from the server's reply, not from the local table.
                        // Integer.parseInt throws NumberFormatException if that value is not an
                        // integer string.
                        diyaSharedPreference.putInt(DiyaMyWishList.this, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));
                        Snackbar.make(parentLayout, "Item removed successfully", 0).show();
                        // The whole list is reloaded rather than edited in place, and click_pos
                        // set by deleteDialog restores the scroll position.
                        firstLoad(DiyaMyWishList.this);
                    } else {
                        UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when flagged, and clears the flag first so later resumes do not reload
        // again.
        if (load_resume == 1) {
            load_resume = 0;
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
    }

    /**
     * Grid adapter over the activity's shared product list. A null element is a loading slot,
     * every other element is a product card, and a scroll listener offers a load-more hook guarded
     * by isLoading.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context activity;
        ArrayList<DiyaProduct> arrayListAdapter;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Despite its name this is not a view type returned by getItemViewType. It picks which
         * layout a loading slot gets: 0 keeps the spinner, any other value shows the footer.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private boolean isLoading = false;
        private int lastVisibleItem;
        private int totalItemCount;
        /**
         * With a threshold of 1, load-more fires once the last visible position reaches the final
         * item. For example, 6 items and last visible index 5 give 6 <= 6.
         */
        private final int visibleThreshold = 1;

        public RecyclerViewAdapter(Context activity, ArrayList<DiyaProduct> arrayListAdapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;
            // Taken once here. The scroll listener reads counts from this manager rather than from
            // the adapter.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    // isLoading is set even when no listener is registered, so this fires at most
                    // once until setLoaded clears the flag.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items instead of throwing.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries mark loading slots. Every non-null entry is bound as a product card.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position1) {

            if (holder1 instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) holder1;
                // Trimmed before comparing, so " 0" also hides the offer label. Any other value is
                // shown as "<value>% offer".
                if (arrayListAdapter.get(position1).getDiscountPercentage().trim().equals("0")) {
                    holder.offer_txt.setVisibility(View.INVISIBLE);
                } else {
                    holder.offer_txt.setText(arrayListAdapter.get(position1).getDiscountPercentage().toString() + "% offer");
                    holder.offer_txt.setVisibility(View.VISIBLE);
                }

                // Equal amount strings mean no discount, so the struck-through price and the
                // saving are hidden.
                if (arrayListAdapter.get(position1).getTotalAmt().trim().equals(arrayListAdapter.get(position1).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }
                holder.offer_txt.setText(arrayListAdapter.get(position1).getDiscountPercentage().toString() + "% offer");
                holder.title_txt.setText(arrayListAdapter.get(position1).getTitle().toString());
                holder.final_amt_txt.setText("\u20B9" + arrayListAdapter.get(position1).getTotalAmt().toString());
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> \u20B9" + arrayListAdapter.get(position1).getProAmt().toString() + "</strike>"));
                // Both amounts must be integer strings or parseInt throws. For example, ProAmt
                // "500" and TotalAmt "450" give "Save ₹50".
                holder.save_txt.setText("Save \u20B9" + (Integer.parseInt(arrayListAdapter.get(position1).getProAmt()) - Integer.parseInt(arrayListAdapter.get(position1).getTotalAmt())));

                // The image field may hold several comma-separated URLs, and only the first is
                // loaded. A value with no comma is used whole.
                String[] separated = arrayListAdapter.get(position1).getImage().toString().split(",");

                // skipMemoryCache makes Glide load from the disk cache or the network on each
                // bind. The same drawable serves as both placeholder and error image.
                Glide.with(activity).load(separated[0]).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.main_img);
                // Tapping the card opens the product view, tagged as coming from the wishlist.
                // position1 is captured at bind time, which is why removals rebind the grid.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                        intent.putExtra("activity_from", "wishlist");
                        intent.putExtra("product_id", arrayListAdapter.get(position1).getId());
                        startActivity(intent);
                    }
                });


                if (arrayListAdapter.get(position1).getCart_list_in().equals("1")) {
                    holder.text_addtocart.setText("View more");
                } else {
                    holder.text_addtocart.setText("View more");
                }

                // The like heart is hidden here; removal goes through card_remove and its
                // confirmation dialog.
                holder.fav_img.setVisibility(View.GONE);


                holder.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (UseMe.isNetworkAvailable(activity)) {

                            // Dispatches on the label bound above. "Go to cart" opens the cart
                            // screen and "View more" opens the product view, and any other label
                            // does nothing.
                            if (holder.text_addtocart.getText().equals("Go to cart")) {
                                Intent intent = new Intent(activity, DiyaMyCard.class);
                                startActivity(intent);
                            } else if (holder.text_addtocart.getText().equals("View more")) {
                                Intent intent = new Intent(view.getContext(), DiyaProductView.class);
                                intent.putExtra("activity_from", "wishlist");
                                intent.putExtra("product_id", arrayListAdapter.get(position1).getId());
                                startActivity(intent);
                            }
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                holder.card_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {

                            // the main page reloads its data when it is resumed
                            DiyaMainPage.load_resume = 1;
                            // Both the position and the product id are passed: the id is needed
                            // for the server call, and the position for the local edit and for
                            // click_pos.
                            deleteDialog(position1,arrayListAdapter.get(position1).getId());

                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

            } else if (holder1 instanceof NoDataViewHolder) {
                NoDataViewHolder No_holder = (NoDataViewHolder) holder1;
                // The footer text depends on connectivity at bind time.
                if (!UseMe.isNetworkAvailable(activity)) {
                    No_holder.id_no.setText(UseString.NET_CHECK);
                } else {
                    No_holder.id_no.setText("No more admin details");
                }
            } else if (holder1 instanceof LoadingViewHolder) {

                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder1;
                // The spinner is hidden as soon as a loading slot is bound.
                loadingViewHolder.progressBar.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder vh = null;
            View view = null;
            if (viewType == VIEW_TYPE_ITEM) {
                view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_wishlist, parent, false);
                vh = new DataViewHoldernew(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                // Loading slots become a spinner or a footer depending on the flag set through
                // setLoadNoData.
                if (VIEW_TYPE_NO_DATA == 0) {
                    view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    vh = new LoadingViewHolder(view);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    vh = new NoDataViewHolder(view);
                }
            }

            return vh;
        }

        /**
         * Any nonzero value makes loading slots created afterwards use the footer layout instead
         * of the spinner.
         */
        public void setLoadNoData(int loadNoData) {
            this.VIEW_TYPE_NO_DATA = loadNoData;
        }

        /**
         * Clears the guard so that the next scroll to the end can call onLoadMore again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener mDiyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = mDiyaOnLoadMoreListener;
        }

        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }

        class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View view) {
                super(view);
                id_no = (TextView) view.findViewById(R.id.id_no);
            }
        }

        class DataViewHoldernew extends RecyclerView.ViewHolder {

            TextView title_txt, final_amt_txt, tot_amt_txt, save_txt,offer_txt;
            ImageView main_img;
            TextView text_addtocart;
            LikeButton fav_img;
            CardView card_remove;
            public DataViewHoldernew(View itemView) {
                super(itemView);
                save_txt = (TextView) itemView.findViewById(R.id.save_txt);
                offer_txt = (TextView) itemView.findViewById(R.id.offer_txt);
                fav_img = (LikeButton) itemView.findViewById(R.id.fav_img);
                main_img = (ImageView) itemView.findViewById(R.id.main_img);
                title_txt = (TextView) itemView.findViewById(R.id.title);
                final_amt_txt = (TextView) itemView.findViewById(R.id.final_amt_txt);
                text_addtocart = (TextView) itemView.findViewById(R.id.text_addtocart);
                tot_amt_txt = (TextView) itemView.findViewById(R.id.tot_amt_txt);
                card_remove = (CardView) itemView.findViewById(R.id.card_remove);
            }
        }
        /**
         * Toggles the product at this position in the local table, for users whose registration
         * status is not SUCCESS. If it is present, the row is deleted and the card removed from
         * the grid; if absent, the row is inserted. It then stores the table's row count as the
         * wishlist count and switches between the empty panel and the counted title.
         */
        private void wishList(int position){
            try {
                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(arrayListAdapter.get(position).getId())});
                cursor.moveToFirst();
                // The product is in the local table, so this is a removal.
                if (cursor.getCount() != 0) {
                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(arrayListAdapter.get(position).getId())});
                    Snackbar.make(parentLayout, "Removed from Wishlist", 0).show();
                    // The card is removed from the shared list itself, so the activity's count and
                    // the empty check below see the new size.
                    arrayListDiyaProduct.remove(position);
                    recyclerViewAdapter.notifyItemRemoved(position);

                    // notifyItemRemoved only animates. The full refresh half a second later
                    // rebinds the remaining cards so that their click listeners capture their new
                    // positions instead of the ones from before the removal.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    // The product is not in the table, so the same call adds it back, and the
                    // method works as a toggle.
                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(arrayListAdapter.get(position).getId())});
                    Snackbar.make(parentLayout, "Added to Wishlist", 0).show();
                }
                cursor.close();

                try {
                    // The stored count is recounted from the whole table, not adjusted by one, so
                    // it matches the table after either branch.
                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                    cursor1.moveToFirst();
                    diyaSharedPreference.putInt(activity,"USER_WISHLIST_COUNT",cursor1.getCount());
                    System.out.println("Error count : " + cursor1.getCount());
                    cursor1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Error : " + e.getMessage());
                }
                // Removing the last card switches to the empty state, whose "Shop now" label makes
                // the warning button close the screen.
                if (arrayListDiyaProduct.size() == 0) {
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    getSupportActionBar().setTitle("My Wishlist");
                    warning_imageView.setImageResource(R.drawable.diya_image_wishlist_empty);
                    warning_text.setText("Your wishlist is empty!");
                    warning_text_click.setText("Shop now");
                } else {
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("My Wishlist (" + arrayListDiyaProduct.size() + ")");
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error : " + e.getMessage());
            }
        }
        /**
         * Asks before removing a card. The remove button sends registered users to the server
         * removal and everyone else to the local toggle, and the cancel button only closes the
         * dialog.
         */
        private void deleteDialog(final int position,final String id) {

            final Dialog dialog = new Dialog(DiyaMyWishList.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView text_no = (TextView) dialog.findViewById(R.id.text_no);
            TextView text_yes = (TextView) dialog.findViewById(R.id.text_yes);
            TextView text_head = (AppCompatTextView) dialog.findViewById(R.id.text_head);
            TextView text_content = (AppCompatTextView) dialog.findViewById(R.id.text_content);

            // The view with id text_no is labelled and acts as Remove, and text_yes is labelled
            // and acts as Cancel.
            text_no.setText("Remove");
            text_yes.setText("Cancel");

            text_head.setVisibility(View.GONE);
            // The product title is shown in red through Html.fromHtml.
            text_content.setText(Html.fromHtml("Are you sure want to remove <font color=red>" + arrayListAdapter.get(position).getTitle() + "</font>?"));
            text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(diyaSharedPreference.getString(activity,"USER_REG_STATUS").equals("SUCCESS")){
                        dialog.dismiss();
                        // Saved before the server call so that the reload triggered by
                        // removeWishlist scrolls back to where the removed card was.
                        click_pos = position;
                        removeWishlist(id);
                    }else{
                        dialog.dismiss();
                        // The dialog is dismissed first, then the list is edited in place with no
                        // network call.
                        wishList(position);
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

    }
}
