/*
 * Shows the products of one category as a two-column grid that is fetched from the server a page
 * at a time, with cart, buy-now and wishlist actions on each card. onCreateView reads the category
 * and checks the network, then calls firstLoad. firstLoad requests the first page and builds a
 * RecyclerViewAdapter over the shared arrayListDiyaProduct list. The adapter's scroll listener
 * calls onLoadMore, which appends a null footer row and calls loadMore, and loadMore swaps that
 * row for the next page; the load_more flag and the adapter's isLoading flag keep these requests
 * in step. Registered users change the wishlist through the server, and the result is copied into
 * the local SQLite wishlist table; other users change only that table. The host activity is told
 * through OnClickCallbackFromFragment after a stored cart or wishlist count changes.
 */
package brinoria.diya_library.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyWishList;
import brinoria.diya_library.activity.DiyaOnLoadMoreListener;
import brinoria.diya_library.activity.DiyaProductView;
import like.LikeButton;
import like.OnLikeListener;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be created with an arguments Bundle that holds "cat_id" and attached to an activity that
 * implements OnClickCallbackFromFragment, because onCreateView and onAttach use both directly.
 */
public class DiyaFragmentProductList extends Fragment {

    /**
     * Supplies the USER_* values sent with every request and the registration status that decides
     * between the server and local wishlist paths; it also stores the cart and wishlist counts
     * after changes.
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * The adapter keeps this same list reference, so adds, removes and set calls made here are
     * what the grid shows after a notify call. A null entry is a footer row, appended at the end
     * while a page request is pending or when the device is offline.
     */
    ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    DiyaProduct diyaProduct;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * layout_menu (the list area) and layout_warning (full-screen image, message and action label)
     * are shown in turn: every place that shows one of them also hides the other.
     */
    RelativeLayout parentLayout;
     RelativeLayout layout_menu;
    RelativeLayout layout_warning;
    ImageView warning_imageView;
    TextView warning_text_click;
    TextView warning_text;

    /**
     * Set to 0 when a first-page load starts and to 1 once a Success page has been shown.
     */
    int load = 0;
    /**
     * Set to 1 just before loadMore is called, and also reset to 0 by firstLoad. A non-Success
     * status from loadMore leaves it at 1.
     */
    int load_more = 0;
    /**
     * Holds the position of the last row whose server wishlist change succeeded; it is reset to 0
     * on creation and on swipe refresh.
     */
    int click_pos = 0;
    /**
     * Opened in onCreateView. The adapter's wishlist code reads and writes its wishlist table,
     * which is keyed by product id in the wishlist_id column.
     */
    SQLiteDatabase sqLiteDatabase;

    RecyclerView recyclerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    RecyclerViewAdapter recyclerViewAdapter;
    DiyaAPIInterface diyaApiInterface;

    /**
     * The host activity, cast in onAttach; notified after the stored cart or wishlist count is
     * updated.
     */
    private OnClickCallbackFromFragment onClickCallbackFromFragment;

    /**
     * Sent as cat_id with every product request; replaced from the fragment arguments in
     * onCreateView.
     */
    String category_id = "";

    /**
     * Implemented by the host activity so that it can react, for example by refreshing badges,
     * after a cart or wishlist action has changed the counts in preferences.
     */
    public interface OnClickCallbackFromFragment {
        void onClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host does not implement the interface,
        // which the cart and wishlist handlers call without a null check.
        onClickCallbackFromFragment = (OnClickCallbackFromFragment) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.diya_layout_test, container, false);
        // getArguments() must not be null here. A missing cat_id key yields null, and because the
        // requests prepend "" it is then sent as the text "null".
        category_id = getArguments().getString("cat_id");
        System.out.println("=====category_id  " + category_id);
        // MODE_PRIVATE keeps the database file private to this app; the same handle is used by
        // every wishlist query in the adapter.
        sqLiteDatabase = getActivity().openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        warning_text_click = v.findViewById(R.id.warning_text_click);
        warning_text = v.findViewById(R.id.warning_text);
        warning_imageView = v.findViewById(R.id.warning_imageView);
        // Default warning image; each warning case below sets its own image and texts before it
        // shows the panel.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        parentLayout = v.findViewById(R.id.parentLayout);
        layout_menu = v.findViewById(R.id.layout_menu);
        layout_warning = v.findViewById(R.id.layout_warning);
        mShimmerViewContainer = v.findViewById(R.id.shimmer_view_container);
        recyclerView = v.findViewById(R.id.recyclerView);
        // GridLayoutManager extends LinearLayoutManager, which is why the adapter constructor can
        // cast the layout manager to LinearLayoutManager and still use
        // findLastVisibleItemPosition; the 2 gives two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        // A pull-to-refresh clears click_pos and restarts from the first page. When the device is
        // offline the gesture's spinner has to be stopped here, because no request will end it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(getContext())) {
                    click_pos = 0;
                    if (recyclerViewAdapter != null) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    load = 0;
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // A Snackbar duration of 0 is Snackbar.LENGTH_LONG; every Snackbar in this
                    // class uses it.
                    Snackbar.make(parentLayout, "" + UseString.NET_CHECK, 0).show();
                }
            }
        });
        // The action label on the warning panel reads Retry, Refresh or Try again depending on the
        // case, but it always reruns firstLoad when the device is online.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(getActivity())) {
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad();
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
                }
            }
        });
        // First load when the view is created. When the device is offline the list area stays
        // hidden and the panel offers Retry, which goes through the click listener above.
        if (UseMe.isNetworkAvailable(getActivity())) {
            click_pos = 0;
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            firstLoad();
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
        return v;
    }

    /**
     * Starts over from the first page: clears the list, shows the shimmer placeholder and requests
     * products using the current user fields. On a Success page it builds a fresh adapter and
     * load-more listener, hides the shimmer and ends the swipe spinner. A null body, an empty list
     * or a non-Success status shows the warning panel instead, and the panel's action label calls
     * this method again.
     */
    private void firstLoad() {
        load = 0;
        load_more = 0;
        // Clearing and notifying first makes any old adapter show an empty list while the shimmer
        // runs, instead of stale products.
        arrayListDiyaProduct.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_product");
        map.put("cat_id", "" + category_id);
        // limit is the number of items already held. It is always 0 here because the list was just
        // cleared; loadMore sends the count without its trailing footer row.
        map.put("limit", "" + arrayListDiyaProduct.size());
        // Prepending "" turns a missing preference value into text, so each map value is a
        // non-null String.
        map.put("mobileno", "" + diyaSharedPreference.getString(getActivity(), "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(getActivity(), "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(getActivity(), "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(getActivity(), "USER_ID"));
        System.out.println("==alex 123456 ");
        System.out.println("==limit " + arrayListDiyaProduct.size());
        // Retrofit delivers these callbacks on the main thread on Android, which is what lets them
        // change views and the shared list directly.
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        // Only the first element's status is checked. When it is Success, all
                        // returned elements, the first one included, become product rows.
                        if (response.body().get(0).getStatus().equals("Success")) {
                            arrayListDiyaProduct.addAll(response.body());
                            // A new adapter is built for each first page and given the same shared
                            // list. Its load-more listener is attached right after the adapter is
                            // set.
                            recyclerViewAdapter = new RecyclerViewAdapter(getContext(), arrayListDiyaProduct, recyclerView);
                            recyclerView.setAdapter(recyclerViewAdapter);
                            recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // Offline: append a footer row in no-data mode. setLoadNoData
                                    // has to run before notifyItemInserted, because
                                    // onCreateViewHolder reads the mode when it builds the holder
                                    // for that row.
                                    if (!UseMe.isNetworkAvailable(getContext())) {
                                        arrayListDiyaProduct.add(null);
                                        recyclerViewAdapter.setLoadNoData(1);
                                        recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                    } else {
                                        System.out.println("=====load 2 " + arrayListDiyaProduct.size());
                                        // Only lists with more than 9 items ask for more, so a
                                        // first page of 9 or fewer is treated as the whole
                                        // category. For example, 10 products reach this branch and
                                        // 9 never do.
                                        if (arrayListDiyaProduct.size() > 9) {
                                            // load_more stops a second request while one is in
                                            // flight. It goes back to 0 when loadMore gets a
                                            // "Success" response or the request fails.
                                            if (load_more == 0) {
                                                // The footer row goes in before the request so that
                                                // loadMore can count it (size minus 1) and remove
                                                // it; mode 0 makes it the spinner layout.
                                                arrayListDiyaProduct.add(null);
                                                recyclerViewAdapter.setLoadNoData(0);
                                                recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                                load_more = 1;
                                                loadMore();
                                                System.out.println("==alex 123456789 ");
                                            }

                                        }
                                    }
                                }
                            });

                            // Success path only: hide the shimmer, end the pull-to-refresh spinner
                            // and show the list.
                            mShimmerViewContainer.stopShimmer();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            load = 1;
                            layout_menu.setVisibility(View.VISIBLE);
                            layout_warning.setVisibility(View.GONE);
                        } else {
                            layout_menu.setVisibility(View.GONE);
                            layout_warning.setVisibility(View.VISIBLE);
                            warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                            warning_text.setText("Product list is empty!");
                            warning_text_click.setText("Refresh");
                        }
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                        warning_text.setText(UseString.RESPONSE_MSG);
                        warning_text_click.setText("Try again");
                    }
                } else {
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // Network or conversion failure: the warning panel replaces the list, and the
                // swipe spinner is stopped so it does not keep turning.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
            }
        });
    }

    /**
     * Requests the next page while a null footer row sits at the end of the list, then swaps that
     * row for the returned products. It is called from onLoadMore, after load_more has been set to
     * 1.
     */
    private void loadMore() {
        System.out.println("==load more1 " + arrayListDiyaProduct.size());
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_product");
        map.put("cat_id", "" + category_id);
        // Minus 1 leaves out the footer row. For example, 10 products plus the footer give a size
        // of 11, so limit is 10, the number of real products already shown.
        map.put("limit", "" + (arrayListDiyaProduct.size() - 1));
        map.put("mobileno", "" + diyaSharedPreference.getString(getActivity(), "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(getActivity(), "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(getActivity(), "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(getActivity(), "USER_ID"));
        System.out.println("==limit " + arrayListDiyaProduct.size());
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {
                // Only a non-null, non-empty body is acted on; in any other case the footer row
                // and both flags stay as they are.
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        System.out.println("==load more1 " + response.body().get(0).getStatus());

                        if (response.body().get(0).getStatus().equals("Success")) {
                            // The footer is removed before appending so that it does not end up
                            // between pages. The size check avoids remove on an empty list, which
                            // happens if firstLoad cleared the list while this request was
                            // pending.
                            if (arrayListDiyaProduct.size() != 0) {
                                arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                                int scrollPosition = arrayListDiyaProduct.size();
                                recyclerViewAdapter.notifyItemInserted(scrollPosition);
                            }
                            arrayListDiyaProduct.addAll(response.body());
                            // setLoaded lets the scroll listener fire again, and
                            // notifyDataSetChanged redraws the whole grid with the new rows.
                            recyclerViewAdapter.setLoaded();
                            recyclerViewAdapter.notifyDataSetChanged();
                            System.out.println("==load more123 " + arrayListDiyaProduct.size());
                            load_more = 0;
                        } else {
                            if (arrayListDiyaProduct.size() != 0) {
                                arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                                int scrollPosition = arrayListDiyaProduct.size();
                                recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                System.out.println("====getStaff " + t.getMessage());
                call.cancel();
                // On failure both flags are cleared after the footer is removed, so the next
                // scroll to the end retries the same page.
                if (arrayListDiyaProduct.size() != 0) {
                    arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                    recyclerViewAdapter.notifyItemRemoved(arrayListDiyaProduct.size());
                }
                recyclerViewAdapter.setLoaded();
                load_more = 0;
            }
        });
    }

    /**
     * Binds the shared product list to product cards and footer rows, and watches scrolling to ask
     * for more pages. As an inner class, its handlers use the fragment's database, preferences,
     * API interface and layouts directly.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same object as arrayListDiyaProduct, so set calls on the outer list in addCartlist
         * and addWishlist change what this adapter binds.
         */
        ArrayList<DiyaProduct> arrayListAdapter;
        Context activity;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Despite its name this is not a view type but a mode for null rows: 0 builds the
         * loading-spinner layout and 1 builds the footer layout.
         */
        private int VIEW_TYPE_NO_DATA = 0;

        /**
         * Keeps the scroll trigger from firing again. It is set to true after each trigger and
         * cleared only by setLoaded, which loadMore's success and failure paths call.
         */
        private boolean isLoading = false;
        /**
         * How close to the end the last visible row must be before more items are asked for; 1
         * means the final row itself.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;

        public RecyclerViewAdapter(Context context, ArrayList<DiyaProduct> productArrayList, RecyclerView recyclerView) {
            this.arrayListAdapter = productArrayList;
            this.activity = context;
            // The cast works because the fragment installs a GridLayoutManager, which is a
            // LinearLayoutManager.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            // asks the listener for the next page once the end of the list is reached
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // Fires once the last visible position reaches the final index. With 20 items
                    // and last visible 18, 20 <= 19 is false; at 19, 20 <= 20 fires. RecyclerView
                    // also calls onScrolled after layout changes, so a list that fits on screen
                    // can fire without the user scrolling; the size check in onLoadMore then
                    // decides whether to fetch.
                    if (!isLoading && (totalItemCount <= ((lastVisibleItem) + visibleThreshold))) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is attached, so the trigger stays off until
                        // setLoaded.
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is a footer row; every other entry is a product card.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item, parent, false);
                return new DataViewHoldernew(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                // The mode is read only when a holder is created, so changing it affects only
                // footer holders built afterwards.
                if (VIEW_TYPE_NO_DATA == 0) {
                    View view_loading = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    return new LoadingViewHolder(view_loading);
                } else {
                    View view_footer = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new RecyclerViewAdapter.NoDataViewHolder(view_footer);
                }
            }
            // getItemViewType returns only VIEW_TYPE_ITEM or VIEW_TYPE_LOADING, so this line is
            // not reached.
            return null;
        }

        /**
         * Fills a product card from the item at position and wires its click, cart, buy-now and
         * wishlist handlers; footer rows get their own small setup below. Every handler captures
         * this bind-time position and reads the item from the shared list when it runs.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

            if (holder1 instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) holder1;
                // A discount of "0" after trim hides the offer badge; any other text, such as
                // "10", is shown as "10% offer".
                if (arrayListAdapter.get(position).getDiscountPercentage().trim().equals("0")) {
                    holder.offer_txt.setVisibility(View.GONE);
                } else {
                    holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                    holder.offer_txt.setVisibility(View.VISIBLE);
                }
                // The amounts are compared as trimmed text. When the total equals the product
                // amount there is no reduction, so the struck-through price and the saving line
                // are hidden.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }
                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder.final_amt_txt.setText("₹" + arrayListAdapter.get(position).getTotalAmt().toString());
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + arrayListAdapter.get(position).getProAmt().toString() + "</strike>"));
                // Both amounts must be integer strings, or parseInt throws NumberFormatException.
                // For example, proAmt "500" and totalAmt "450" show "Save ₹50".
                holder.save_txt.setText("Save ₹" + (Integer.parseInt(arrayListAdapter.get(position).getProAmt()) - Integer.parseInt(arrayListAdapter.get(position).getTotalAmt())));
                String imagestr = arrayListAdapter.get(position).getImage().toString();
                // The image field can hold several URLs separated by commas, and only the first is
                // shown. "a.jpg,b.jpg" gives "a.jpg"; a value with no comma is used whole.
                String[] bits = imagestr.split(",");
                String imageup = bits[0];
                // Skips Glide's memory cache but keeps disk caching for all variants; the loading
                // drawable is both the placeholder and the error image.
                Glide.with(activity).load(imageup).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.main_img);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product screen with this item's id, and only when online.
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent i = new Intent(v.getContext(), DiyaProductView.class);
                            i.putExtra("activity_from", "home");
                            i.putExtra("product_id", arrayListAdapter.get(position).getId());
                            startActivity(i);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }

                });
                holder.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the static reload flag before any navigation, so that coming back
                        // here does not run the reload in onResume unless the flag is set to 1
                        // again.
                        DiyaMainPage.load_resume = 0;
                        // Only a stored status of exactly "SUCCESS" counts as registered.
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                // The button's own label stands for the cart state on screen: "Go
                                // to cart" opens the cart instead of adding the product again.
                                if (holder.text_addtocart.getText().equals("Go to cart")) {
                                    Intent intent = new Intent(activity, DiyaMyCard.class);
                                    startActivity(intent);
                                } else {
                                    // Mode 0 adds the product and stays on the list, offering a Go
                                    // to Cart action.
                                    addCartlist(position, holder.text_addtocart, 0, arrayListAdapter.get(position).getId());
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            if (UseMe.isNetworkAvailable(activity)) {
                                // Unregistered users have the product id stored in
                                // USER_ADD_TO_CART_ID before the verification screen opens, with
                                // click_from "my_cart".
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                intent.putExtra("click_from", "my_cart");
                                startActivity(intent);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });
                // Buy now follows the same checks as add to cart, including reading the
                // add-to-cart label, but passes mode 1 so the cart screen opens after the product
                // is added.
                holder.text_buynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                if (holder.text_addtocart.getText().equals("Go to cart")) {
                                    Intent intent = new Intent(activity, DiyaMyCard.class);
                                    startActivity(intent);
                                } else {
                                    addCartlist(position, holder.text_addtocart, 1, arrayListAdapter.get(position).getId());
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            if (UseMe.isNetworkAvailable(activity)) {
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                intent.putExtra("click_from", "my_cart");
                                startActivity(intent);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });
                // Tapping the wishlist icon: registered users go through the server, and everyone
                // else toggles the local wishlist table.
                holder.fav_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                // The item's current wishlist_in flag is passed so that
                                // addWishlist can choose between the add and remove actions.
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String id_list = arrayListAdapter.get(position).getId();
                            try {
                                // The ? placeholder binds the product id as a parameter instead of
                                // joining it into the SQL text.
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(id_list)});
                                cursor.moveToFirst();

                                // Absent means add: insert the id and show diya_icon_unfav, which
                                // is the icon this class uses for wishlisted items (see the bind
                                // logic below). Present means remove and show diya_icon_fav.
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(id_list)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", 0);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(((int) 0xffffff00));
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(id_list)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                                    Snackbar.make(parentLayout, "Removed from Wishlist", 0).show();
                                }
                                // The whole table is counted again after each change, and the row
                                // count is stored as USER_WISHLIST_COUNT for the host to read.
                                try {
                                    Cursor cd = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cd.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cd.getCount());
                                    System.out.println("Error count : " + cd.getCount());
                                    cd.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                // If an exception is thrown earlier, the outer catch only prints
                                // it: the cursor is left open and the host callback is not made.
                                cursor.close();
                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }
                });
                // Both liked and unLiked toggle the item's wishlist state by checking whether it
                // is in the local table, not by which callback fired. Registered users take the
                // same server route as the icon tap above.
                holder.fav_img.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String id_list = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(id_list)});
                                cursor.moveToFirst();

                                // The liked path does not change the button's drawables, unlike
                                // unLiked below.
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(id_list)});
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", 0);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(((int) 0xffffff00));
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(id_list)});
                                    Snackbar.make(parentLayout, "Removed from Wishlist", 0).show();
                                }
                                try {
                                    Cursor cd = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cd.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cd.getCount());
                                    System.out.println("Error count : " + cd.getCount());
                                    cd.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String id_list = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(id_list)});
                                cursor.moveToFirst();

                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(id_list)});
                                    // After an insert the liked look uses diya_icon_fav; after a
                                    // delete the two drawables are set the other way round.
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_fav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", 0);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(((int) 0xffffff00));
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(id_list)});
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                                    Snackbar.make(parentLayout, "Removed from Wishlist", 0).show();
                                }
                                try {
                                    Cursor cd = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cd.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cd.getCount());
                                    System.out.println("Error count : " + cd.getCount());
                                    cd.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }
                });
                // Sets the label from the server's cart flag. The add-to-cart and buy-now handlers
                // read this text back to decide between opening the cart and adding.
                if (arrayListAdapter.get(position).getCart_list_in().equals("1")) {
                    holder.text_addtocart.setText("Go to cart");
                } else {
                    holder.text_addtocart.setText("Add to cart");
                }
                // Unregistered users get the icon from the local table; registered users get it
                // from the server's wishlist_in flag, where "1" shows diya_icon_unfav.
                if (!diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                    checkWishList(arrayListAdapter.get(position).getId(), holder.fav_img1);
                } else {
                    if (arrayListAdapter.get(position).getWishlist_in().equals("1")) {
                        holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                    } else {
                        holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                    }
                }
            } else if (holder1 instanceof RecyclerViewAdapter.NoDataViewHolder) {
                ((RecyclerViewAdapter.NoDataViewHolder) holder1).id_no.setVisibility(View.GONE);
                // Footer row in no-data mode: its id_no text is hidden, and an offline Snackbar is
                // shown each time the row is bound while offline.
                if (!UseMe.isNetworkAvailable(activity)) {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
                }
            } else if (holder1 instanceof RecyclerViewAdapter.LoadingViewHolder) {
                ((RecyclerViewAdapter.LoadingViewHolder) holder1).progressBar.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

        /**
         * Holds the card views. fav_img1 is an ImageView whose icon bind sets, and fav_img is a
         * LikeButton that only gets the like listener.
         */
        class DataViewHoldernew extends RecyclerView.ViewHolder {
            TextView save_txt, offer_txt;
            ImageView fav_img1;
            LikeButton fav_img;
            ImageView main_img;
            TextView title_txt;
            TextView final_amt_txt;
            TextView text_addtocart;
            TextView text_buynow;
            TextView tot_amt_txt;

            DataViewHoldernew(View view) {
                super(view);
                save_txt = itemView.findViewById(R.id.save_txt);
                offer_txt = itemView.findViewById(R.id.offer_txt);
                fav_img1 = itemView.findViewById(R.id.fav_img1);
                fav_img = itemView.findViewById(R.id.fav_img);
                main_img = itemView.findViewById(R.id.main_img);
                title_txt = itemView.findViewById(R.id.title);
                final_amt_txt = itemView.findViewById(R.id.final_amt_txt);
                text_addtocart = itemView.findViewById(R.id.text_addtocart);
                text_buynow = itemView.findViewById(R.id.text_buynow);
                tot_amt_txt = itemView.findViewById(R.id.tot_amt_txt);
            }
        }

        /**
         * Holder for the footer row in spinner mode; its progressBar is hidden when it is bound.
         */
        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar);
            }
        }

        /**
         * Holder for the footer row in no-data mode.
         */
        class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View view) {
                super(view);
                id_no = view.findViewById(R.id.id_no);
            }
        }

        /**
         * Lets the scroll listener trigger again; called after loadMore succeeds or fails.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Sets the mode for footer rows: 1 builds the no-data footer and 0 builds the spinner.
         * Callers set it just before inserting the null row.
         */
        public void setLoadNoData(int noData) {
            VIEW_TYPE_NO_DATA = noData;
        }

        /**
         * The fragment sets this right after creating the adapter; while it is null, scrolling to
         * the end only sets isLoading.
         */
        public void setOnLoadMoreListener(DiyaOnLoadMoreListener diyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = diyaOnLoadMoreListener;
        }

        /**
         * Shows the wishlist icon for an unregistered user from whether the id has a row in the
         * local table, and makes the icon visible in both cases.
         */
        private void checkWishList(String wishList_id, ImageView fav_img1) {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishList_id)});
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                fav_img1.setVisibility(View.VISIBLE);
                fav_img1.setImageResource(R.drawable.diya_icon_fav);
            } else {
                fav_img1.setVisibility(View.VISIBLE);
                fav_img1.setImageResource(R.drawable.diya_icon_unfav);
            }
            cursor.close();
        }

        /**
         * Adds one unit of the product to the server cart while a non-cancelable dialog blocks the
         * screen; the dialog is dismissed in both callbacks. The third argument picks what
         * follows: 0 shows a Go to Cart Snackbar, and any other value opens the cart screen.
         */
        private void addCartlist(final int pos, final TextView text_add, final int position, final String id) {
            ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();
            Map<String, String> map = new HashMap<>();
            // The request action is "add_card", and the quantity is fixed at 1.
            map.put("action", "add_card");
            map.put("pro_id", "" + id);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            map.put("qty", "1");
            System.out.println("==pro_id " + id);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    if (response.body() != null) {
                        if (response.body().get(0).getStatus().equals("Success")) {
                            // Builds a new product that copies every field but sets cart_list_in
                            // to "1", and puts it in place of the item in the shared list. No
                            // notify call follows: text_add is updated directly, and the new flag
                            // keeps the label right when the row is bound again.
                            DiyaProduct diyaProduct = new DiyaProduct();
                            diyaProduct.setId(arrayListAdapter.get(pos).getId());
                            diyaProduct.setCard_id(arrayListAdapter.get(pos).getCard_id());
                            diyaProduct.setWishlist_in(arrayListAdapter.get(pos).getWishlist_in());
                            diyaProduct.setCart_list_in("1");
                            diyaProduct.setDiscountAmt(arrayListAdapter.get(pos).getDiscountAmt());
                            diyaProduct.setDiscountPercentage(arrayListAdapter.get(pos).getDiscountPercentage());
                            diyaProduct.setDiscription(arrayListAdapter.get(pos).getDiscription());
                            diyaProduct.setImage(arrayListAdapter.get(pos).getImage());
                            diyaProduct.setProAmt(arrayListAdapter.get(pos).getProAmt());
                            diyaProduct.setQty(arrayListAdapter.get(pos).getQty());
                            diyaProduct.setShippingAmt(arrayListAdapter.get(pos).getShippingAmt());
                            diyaProduct.setShippingCharges(arrayListAdapter.get(pos).getShippingCharges());
                            diyaProduct.setStatus(arrayListAdapter.get(pos).getStatus());
                            diyaProduct.setSubtags(arrayListAdapter.get(pos).getSubtags());
                            diyaProduct.setTitle(arrayListAdapter.get(pos).getTitle());
                            diyaProduct.setTotalAmt(arrayListAdapter.get(pos).getTotalAmt());
                            diyaProduct.setWeight(arrayListAdapter.get(pos).getWeight());
                            arrayListDiyaProduct.set(pos, diyaProduct);
                            if (position == 0) {
                                Snackbar snackbar = Snackbar.make(parentLayout, "Added to Cart", 0);
                                snackbar.setAction("Go to Cart", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (UseMe.isNetworkAvailable(getActivity())) {
                                            startActivity(new Intent(getActivity(), DiyaMyCard.class));
                                        } else {
                                            UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                        }

                                    }
                                });
                                snackbar.setActionTextColor(((int) 0xffffff00));
                                snackbar.show();
                                text_add.setText("Go to cart");
                                // The new cart count comes from the response's cart item field,
                                // which must be an integer string for parseInt; it is stored
                                // before the host is notified.
                                diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                                onClickCallbackFromFragment.onClick();
                            } else {
                                text_add.setText("Go to cart");
                                diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                                onClickCallbackFromFragment.onClick();
                                Intent intent = new Intent(activity, DiyaMyCard.class);
                                startActivity(intent);
                            }
                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    // Reached on every delivered response, Success or not, so the dialog never
                    // stays open after a reply.
                    mProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    mProgress.dismiss();
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });
        }

        /**
         * Adds the product to, or removes it from, the server wishlist, copies the change into the
         * local table, and replaces the item with a copy whose wishlist flag is flipped. The grid
         * is redrawn after every delivered response.
         */
        private void addWishlist(final int pos, final String wishlist_in, final String id) {
            Map<String, String> map = new HashMap<>();
            // A flag of "0" (not in the wishlist) sends the add action; any other value sends
            // remove_favorite.
            if (wishlist_in.trim().equals("0")) {
                map.put("action", "add_wishlist");
            } else {
                map.put("action", "remove_favorite");
            }
            map.put("pro_id", "" + id);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            System.out.println("==pro_id " + id);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    if (response.body() != null) {
                        if (response.body().get(0).getStatus().equals("Success")) {
                            click_pos = pos;
                            try {
                                // Copies the server change into the local table by presence, not
                                // by wishlist_in, so checkWishList and the local path see the same
                                // state afterwards.
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(id)});
                                cursor.moveToFirst();

                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(id)});
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(id)});
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                            // The flag sent in the request decides the copy: "0" becomes "1" with
                            // an Added Snackbar, and anything else becomes "0" with a Removed
                            // Snackbar.
                            if (wishlist_in.trim().equals("0")) {
                                DiyaProduct diyaProduct = new DiyaProduct();
                                diyaProduct.setId(arrayListAdapter.get(pos).getId());
                                diyaProduct.setCard_id(arrayListAdapter.get(pos).getCard_id());
                                diyaProduct.setWishlist_in("1");
                                diyaProduct.setCart_list_in(arrayListAdapter.get(pos).getCart_list_in());
                                diyaProduct.setDiscountAmt(arrayListAdapter.get(pos).getDiscountAmt());
                                diyaProduct.setDiscountPercentage(arrayListAdapter.get(pos).getDiscountPercentage());
                                diyaProduct.setDiscription(arrayListAdapter.get(pos).getDiscription());
                                diyaProduct.setImage(arrayListAdapter.get(pos).getImage());
                                diyaProduct.setProAmt(arrayListAdapter.get(pos).getProAmt());
                                diyaProduct.setQty(arrayListAdapter.get(pos).getQty());
                                diyaProduct.setShippingAmt(arrayListAdapter.get(pos).getShippingAmt());
                                diyaProduct.setShippingCharges(arrayListAdapter.get(pos).getShippingCharges());
                                diyaProduct.setStatus(arrayListAdapter.get(pos).getStatus());
                                diyaProduct.setSubtags(arrayListAdapter.get(pos).getSubtags());
                                diyaProduct.setTitle(arrayListAdapter.get(pos).getTitle());
                                diyaProduct.setTotalAmt(arrayListAdapter.get(pos).getTotalAmt());
                                diyaProduct.setWeight(arrayListAdapter.get(pos).getWeight());
                                arrayListDiyaProduct.set(pos, diyaProduct);
                                Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", 0);
                                snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (UseMe.isNetworkAvailable(getActivity())) {
                                            startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                        } else {
                                            UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                        }

                                    }
                                });
                                snackbar.setActionTextColor(((int) 0xffffff00));
                                snackbar.show();
                            } else {
                                DiyaProduct diyaProduct = new DiyaProduct();
                                diyaProduct.setId(arrayListAdapter.get(pos).getId());
                                diyaProduct.setCard_id(arrayListAdapter.get(pos).getCard_id());
                                diyaProduct.setWishlist_in("0");
                                diyaProduct.setCart_list_in(arrayListAdapter.get(pos).getCart_list_in());
                                diyaProduct.setDiscountAmt(arrayListAdapter.get(pos).getDiscountAmt());
                                diyaProduct.setDiscountPercentage(arrayListAdapter.get(pos).getDiscountPercentage());
                                diyaProduct.setDiscription(arrayListAdapter.get(pos).getDiscription());
                                diyaProduct.setImage(arrayListAdapter.get(pos).getImage());
                                diyaProduct.setProAmt(arrayListAdapter.get(pos).getProAmt());
                                diyaProduct.setQty(arrayListAdapter.get(pos).getQty());
                                diyaProduct.setShippingAmt(arrayListAdapter.get(pos).getShippingAmt());
                                diyaProduct.setShippingCharges(arrayListAdapter.get(pos).getShippingCharges());
                                diyaProduct.setStatus(arrayListAdapter.get(pos).getStatus());
                                diyaProduct.setSubtags(arrayListAdapter.get(pos).getSubtags());
                                diyaProduct.setTitle(arrayListAdapter.get(pos).getTitle());
                                diyaProduct.setTotalAmt(arrayListAdapter.get(pos).getTotalAmt());
                                diyaProduct.setWeight(arrayListAdapter.get(pos).getWeight());
                                arrayListDiyaProduct.set(pos, diyaProduct);
                                Snackbar.make(parentLayout, "Removed from Wishlist", 0).show();
                            }
                            // The server's wishlist item count, which must be an integer string
                            // for parseInt, replaces the stored count before the host is notified.
                            diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));
                            onClickCallbackFromFragment.onClick();
                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    // Redraws every row, so the icon follows the item's wishlist flag even when
                    // the status was not Success.
                    notifyDataSetChanged();
                }

                // On failure only a toast appears; the item's flag is unchanged, so the next tap
                // sends the same action.
                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });
        }


    }

    /**
     * When DiyaMainPage.load_resume is 1, the list reloads from the first page once, and the flag
     * is set back to 0 first so that later resumes do not reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DiyaMainPage.load_resume == 1) {
            DiyaMainPage.load_resume = 0;
            firstLoad();
        }
    }
}
