/*
 * Shows a two-column grid of products fetched from the server, filtered by the text in the search
 * box or unfiltered when the box is cleared, and lets the user wishlist items or add them to the
 * cart from the grid. firstLoad empties the shared product list and fetches the first page. The
 * adapter's scroll listener then calls back into onLoadMore, which appends a null placeholder row
 * and calls loadMore for the next page. Wishlist state is kept on the server for registered users
 * and in the local SQLite table wishlist otherwise, with the count copied into shared preferences.
 * The static DiyaMainPage.load_resume flag decides whether onResume refetches or only rebinds, and
 * voice input fills the search box through a pick-list dialog.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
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
import like.OnLikeListener;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Activity holding the search box, the state views (menu layout, warning layout, shimmer) and the
 * product list. The inner adapter reads and writes this activity's fields directly, including the
 * list, the database, parentLayout and diyaApiInterface.
 */
public class DiyaSearchProduct extends AppCompatActivity {
    AppCompatEditText search_edit;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Opened in onCreate; the adapter queries and edits its wishlist table, which holds one
     * wishlist_id row per product wishlisted without registration.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Passed to startActivityForResult in searchVoice and matched again in onActivityResult to
     * pick out the speech result.
     */
    int REQUEST_CODE = 2525;
    /**
     * Becomes 1 when the user submits a query and 0 on refresh or retry. It decides whether
     * firstLoad shows a blocking progress dialog and whether loadMore sends the typed text as
     * search_key.
     */
    int search = 0;
    RecyclerViewAdapter recyclerViewAdapter;
    CardView card_search;
    RelativeLayout parentLayout, layout_menu, layout_warning;
    RecyclerView recyclerView;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    DiyaAPIInterface diyaApiInterface;
    /**
     * Guard against overlapping page requests: onLoadMore sets it to 1 before calling loadMore,
     * and firstLoad resets it to 0.
     */
    int load_more = 0;
    ImageView warning_imageView;
    TextView warning_text, warning_text_click;
    /**
     * The single list behind the adapter. It is passed by reference into each new
     * RecyclerViewAdapter, so edits made here and through arrayListAdapter touch the same entries.
     * A null entry is the placeholder row at the end while a page loads or while offline.
     */
    ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_search);


        search_edit = findViewById(R.id.search_edit);
        // Created if absent, with MODE_PRIVATE; the same handle serves the whole life of the
        // activity.
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        card_search = findViewById(R.id.card_search);

        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);


        recyclerView = findViewById(R.id.recyclerView);
        // GridLayoutManager is a subclass of LinearLayoutManager, which is what lets the adapter
        // constructor cast the layout manager and read visible positions from it.
        recyclerView.setLayoutManager(new GridLayoutManager(DiyaSearchProduct.this, 2));

        // Retrofit service built from the shared instance; every product, cart and wishlist
        // request in this file goes through it.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);


        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);

        // Action button of the warning layout. Whatever the warning (no network, nothing found,
        // server error), a tap while online drops the query and reloads the unfiltered list.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    // Resetting search before clearing the text makes firstLoad skip the progress
                    // dialog and, with an empty box, request the unfiltered list. setText("") also
                    // runs the TextWatcher, which disables the search card again.
                    search = 0;
                    search_edit.setText("");

                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);

                    firstLoad();
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });


        // Starts disabled and half transparent because the box starts empty; afterTextChanged
        // re-enables it once the trimmed text is non-empty.
        card_search.setEnabled(false);
        card_search.setAlpha(0.5f);

        card_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(v.getContext())) {
                    // Text made only of spaces counts as empty, so "  " is rejected with a toast
                    // and no request is sent.
                    if (search_edit.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(DiyaSearchProduct.this, "Enter product to search");
                    } else {
                        UseMe.hideKeyboardFrom(v.getContext(), v);

                        // Set before firstLoad so that call shows the blocking dialog; later pages
                        // requested through loadMore also keep sending the query.
                        search = 1;

                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.GONE);

                        firstLoad();
                    }
                } else {
                    // With no network the grid is hidden and the warning shows the network image
                    // with a Retry button, handled by the warning click listener above.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);

                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });

        // Focus goes to the search box on open so typing can start at once.
        search_edit.requestFocus();
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The only place that enables the search card, so a programmatic setText also
                // updates it.
                if (s.toString().trim().length() == 0) {
                    card_search.setEnabled(false);
                    card_search.setAlpha(0.5f);
                } else {
                    card_search.setEnabled(true);
                    card_search.setAlpha(1.0f);
                }
            }
        });
        // Runs the same checks as the search card when the keyboard's search action fires; other
        // editor actions fall through untouched.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (UseMe.isNetworkAvailable(v.getContext())) {
                        if (search_edit.getText().toString().trim().length() == 0) {
                            search_edit.requestFocus();
                            UseMe.toast_center(DiyaSearchProduct.this, "Enter product to search");
                        } else {
                            UseMe.hideKeyboardFrom(v.getContext(), v);
                            // Unlike the search card handler, this path leaves layout_menu visible
                            // while the new results load.
                            layout_menu.setVisibility(View.VISIBLE);
                            layout_warning.setVisibility(View.GONE);

                            search = 1;
                            firstLoad();
                        }
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);

                        warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                        warning_text.setText(UseString.NET_CHECK_LOAD);
                        warning_text_click.setText("Retry");
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after the search starts.
                return false;
            }
        });


        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        // Pull-to-refresh drops any query and reloads the unfiltered list. Offline, it stops the
        // spinner at once, because no request will be made to stop it later.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {

                    if (recyclerViewAdapter != null) {
                        // Rebinds the current rows; firstLoad empties the list right after this
                        // and notifies again.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }

                    search = 0;
                    search_edit.setText("");

                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);

                    firstLoad();

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });


        // The load on open runs with search still 0, so only the shimmer shows, not the progress
        // dialog.
        if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {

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
    }

    @Override
    public void onResume() {
        super.onResume();
        // load_resume is a static flag read across screens. Wishlist taps here set it to 1 so
        // coming back refetches the page, while opening a product or the cart sets it to 0 so
        // coming back only rebinds. It is cleared before the refetch so the next resume does not
        // repeat it.
        if (DiyaMainPage.load_resume == 1) {
            DiyaMainPage.load_resume = 0;
            firstLoad();
        } else {
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts a fresh first page. It resets the paging guard, empties the shared list and notifies
     * any existing adapter before the request, so old rows are gone before new ones arrive. The
     * request is asynchronous; its callback builds a new adapter over the filled list and installs
     * the load-more listener.
     */
    private void firstLoad() {
        load_more = 0;

        arrayListDiyaProduct.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        // Created on every call but shown only when search is 1; both callbacks check isShowing
        // before dismissing it.
        final ProgressDialog mProgress = new ProgressDialog(this);

        if (search == 1) {
            mProgress.setMessage("Loading...");
            mProgress.setCancelable(false);
            mProgress.show();
        }

        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);


        Map<String, String> map = new HashMap<>();
        map.put("action", "get_search_key");
        // Sent trimmed even when search is 0. After a refresh or retry the box has just been
        // cleared, so the value is empty and the request is unfiltered.
        map.put("search_key", "" + search_edit.getText().toString().trim());
        // Count of items already held, which is 0 here because the list was just cleared; loadMore
        // sends the same count, minus its placeholder, for later pages.
        map.put("limit", "" + arrayListDiyaProduct.size());

        // User identity, app and language are read from shared preferences on each request, so a
        // changed login or language applies to the next request.
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        System.out.println("==dinesh 123456 ");
        System.out.println("==limit " + arrayListDiyaProduct.size());
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> t) {
                if (t.body() != null) {
                    // The server reports success through the status of the first element, so an
                    // empty list and a non-Success status both lead to the not-available message
                    // below.
                    if (t.body().size() > 0 && t.body().get(0).getStatus().equals("Success")) {


                        arrayListDiyaProduct.addAll(t.body());

                        // A new adapter is built over the same arrayListDiyaProduct after each
                        // first page, so the grid shows exactly the items just added.
                        recyclerViewAdapter = new RecyclerViewAdapter(DiyaSearchProduct.this, arrayListDiyaProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);

                        recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Offline: a null row is appended and the adapter is flagged so
                                // onCreateViewHolder inflates the footer layout instead of the
                                // spinner.
                                if (!UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                    arrayListDiyaProduct.add(null);
                                    recyclerViewAdapter.setLoadNoData(1);
                                    recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                } else {
                                    System.out.println("=====load 2 " + arrayListDiyaProduct.size());

                                    // Pages are requested only once more than 9 products are held,
                                    // so a first page of 9 or fewer items never triggers paging.
                                    // Example: with 10 products held and the bottom reached, size
                                    // 10 > 9, so the spinner row is appended and loadMore runs.
                                    if (arrayListDiyaProduct.size() > 9) {
                                        // load_more blocks overlapping requests: it is set to 1
                                        // here and reset to 0 by a successful or failed page in
                                        // loadMore() and by firstLoad().
                                        if (load_more == 0) {
                                            // getItemViewType turns this null row into the loading
                                            // view; loadMore removes it again before adding the
                                            // next page.
                                            arrayListDiyaProduct.add(null);
                                            recyclerViewAdapter.setLoadNoData(0);
                                            recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                            load_more = 1;
                                            loadMore();
                                            System.out.println("==dinesh 123456789 ");
                                        }
                                    }
                                }
                            }
                        });

                        // The shimmer is stopped and hidden here, once a successful first page has
                        // been added.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);


                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);

                    } else {
                        // Empty-result state, with the cart-empty image and a Refresh button that
                        // reloads the unfiltered list.
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text.setText("Searched product is not available in our list");
                        warning_text_click.setText("Refresh");

                    }
                } else {
                    // A null body, which Retrofit gives for non-2xx responses, shows the generic
                    // failure state with a Try again button.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }
                // Stops the pull-to-refresh spinner on every response path, including the empty
                // and error ones.
                swipeRefreshLayout.setRefreshing(false);

                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // Network or conversion failure: shows the error state and closes the dialog if it
                // was shown.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the page after the items already held and appends it. It runs only from onLoadMore,
     * with load_more already 1 and a null placeholder at the end of the list.
     */
    private void loadMore() {
        System.out.println("==load more1 " + arrayListDiyaProduct.size());

        Map<String, String> map = new HashMap<>();
        map.put("action", "get_search_key");
        // When search is 0 the key is forced to empty, matching the unfiltered first page even if
        // text was typed but not submitted.
        if (search == 1) {
            map.put("search_key", "" + search_edit.getText().toString().trim());
        } else {
            map.put("search_key", "");
        }


        // Subtracts the trailing null placeholder that onLoadMore appended. Example: 10 products
        // plus the placeholder give size 11, so limit is "10", the number of real products already
        // shown.
        map.put("limit", "" + (arrayListDiyaProduct.size() - 1));

        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));

        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> t) {
                if (t.body() != null) {
                    if (t.body().size() > 0) {
                        if (t.body().get(0).getStatus().equals("Success")) {


                            // Removes the placeholder from the end; its index equals the new size,
                            // which is the position notifyItemRemoved needs. Example: size 11
                            // drops to 10, so position 10 is reported as removed.
                            if (arrayListDiyaProduct.size() != 0) {
                                arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                                int scrollPosition = arrayListDiyaProduct.size();
                                recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                            }

                            arrayListDiyaProduct.addAll(t.body());

                            // setLoaded lets the scroll listener fire again, and load_more = 0
                            // lets onLoadMore request again; paging continues only once both are
                            // reset.
                            recyclerViewAdapter.setLoaded();
                            recyclerViewAdapter.notifyDataSetChanged();
                            System.out.println("==load more123 " + arrayListDiyaProduct.size());

                            load_more = 0;
                        } else {
                            // A reply whose status is not Success only removes the placeholder
                            // row.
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
                // On failure the placeholder is dropped and both guards are reset, so the next
                // scroll to the bottom asks for the same page again.
                if (arrayListDiyaProduct.size() != 0) {
                    arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                    recyclerViewAdapter.notifyItemRemoved(arrayListDiyaProduct.size());
                }
                recyclerViewAdapter.setLoaded();
                load_more = 0;
            }
        });

    }

    //Speech Page
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request is handled here; every result still reaches super below.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                System.out.println("==== result " + data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.diya_layout_dialog_search_key);
                dialog.setTitle("Select Matching Text");
                ListView textlist = (ListView) dialog.findViewById(R.id.list);
                // The recognizer returns its candidate phrases in EXTRA_RESULTS; each one becomes
                // a row the user can pick.
                final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                textlist.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, matches));
                textlist.setOnItemClickListener((parent, view, position, id) -> applySpeechMatch(matches, dialog, parent, view, position, id));
                // The dialog is not shown when the activity is already finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the chosen phrase into the search box and puts the cursor at its end. The TextWatcher
     * then enables the search card, but no search starts until the user submits.
     */
    private void applySpeechMatch(ArrayList matches, Dialog dialog, AdapterView parent, View view, int position, long id) {
        search_edit.setText((String) matches.get(position));
        search_edit.setSelection(((String) matches.get(position)).length());
        dialog.dismiss();
    }

    /**
     * Launches the system speech recognizer in free-form mode; the phrases come back in
     * onActivityResult under REQUEST_CODE. Any exception, such as no activity able to handle the
     * intent, is caught and ignored, so the tap then does nothing.
     */
    public void searchVoice(View view) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {

        }

    }


    /**
     * Adapter for the product grid. Real DiyaProduct entries bind as product cards and null
     * entries as a spinner or a no-data footer. A scroll listener it attaches asks the activity
     * for the next page. Being an inner class, its click handlers use the activity's database,
     * preferences, API interface and list.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context activity;
        ArrayList<DiyaProduct> arrayListAdapter;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Refreshed on each scroll event from the layout manager and compared to tell when the end
         * of the list is visible.
         */
        private int lastVisibleItem, totalItemCount;
        /**
         * Mode flag set through setLoadNoData and never returned by getItemViewType: 0 makes null
         * rows inflate the spinner, any other value the footer.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        /**
         * True from the moment onLoadMore is called until setLoaded; keeps repeated scroll events
         * from starting more requests.
         */
        private boolean isLoading = false;
        private final int visibleThreshold = 1;// The minimum number of items to have below your current scroll position before loading more.
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;

        /**
         * Keeps a reference to the list, not a copy, and attaches the scroll listener at
         * construction. The RecyclerView must already have a LinearLayoutManager or subclass for
         * the cast.
         */
        public RecyclerViewAdapter(Context activity, ArrayList<DiyaProduct> arrayListAdapter, RecyclerView recyclerView) {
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
                    // Fires when the item count is at most the last visible position plus the
                    // threshold. Example: 10 items with position 9 visible give 10 <= 9 + 1, so
                    // one load is requested and isLoading blocks further ones until setLoaded.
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
            // A null list counts as empty, so the grid shows nothing instead of throwing.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }
        @Override
        public int getItemViewType(int position) {
            // Null marks a placeholder row; every other entry is a product card.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
            if (holder1 instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) holder1;

                // A discount of "0" hides the offer badge; any other value shows as, for example,
                // "15% offer".
                if (arrayListAdapter.get(position).getDiscountPercentage().trim().equals("0")) {
                    holder.offer_txt.setVisibility(View.GONE);
                } else {
                    holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                    holder.offer_txt.setVisibility(View.VISIBLE);
                }

                // String equality of the trimmed prices decides whether there is a markdown; equal
                // prices hide the struck-through price and the savings line.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }


                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");

                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder.final_amt_txt.setText("₹" + arrayListAdapter.get(position).getTotalAmt().toString());

                // Html.fromHtml with strike tags renders the list price struck through beside the
                // selling price.
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + arrayListAdapter.get(position).getProAmt().toString() + "</strike>"));
                // Both amounts must parse as whole-number strings. Example: proAmt "500" and
                // totalAmt "425" give "Save ₹75".
                holder.save_txt.setText("Save ₹" + ((Integer.parseInt(arrayListAdapter.get(position).getProAmt())) - (Integer.parseInt(arrayListAdapter.get(position).getTotalAmt()))));

                // The image field can hold several comma-separated URLs, and only the first is
                // loaded. Example: "a.jpg,b.jpg" loads a.jpg, and a value with no comma is used
                // whole.
                String[] imageSplit = arrayListAdapter.get(position).getImage().toString().split(",");

                // Glide shows the loading drawable as placeholder and on error, skips its memory
                // cache, and keeps both original and transformed images in its disk cache.
                Glide.with(activity).load(imageSplit[0]).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.main_img);


                // Opening the product sets load_resume to 0, so coming back only rebinds; the
                // product id and the source "search" travel in the intent.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                            intent.putExtra("activity_from", "search");
                            intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });


                // Wishlist toggle on the plain image. Registered users (USER_REG_STATUS "SUCCESS")
                // go through addWishlist with the item's current wishlist_in; others toggle a row
                // in the local wishlist table directly. load_resume is set to 1 first, so the page
                // refetches on return.
                holder.fav_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 1;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }

                        } else {
                            String wishlistid = arrayListAdapter.get(position).getId();
                            try {
                                // One row per product id: no row means not wishlisted, so the tap
                                // inserts one, and an existing row is deleted. The id is bound as
                                // a query argument rather than built into the SQL text.
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishlistid)});
                                cursor.moveToFirst();

                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(wishlistid)});
                                    // diya_icon_unfav marks a wishlisted product here and in the
                                    // bind code further down.
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }

                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(wishlistid)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                                    Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG).show();
                                }
                                try {
                                    // After every toggle the stored wishlist count is recounted
                                    // from the whole table rather than adjusted by one, so it
                                    // equals the number of rows.
                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }

                    }
                });

                // Same toggle as fav_img1, on the LikeButton. Both liked and unLiked check the
                // table themselves, so the result depends on the stored row, not on which callback
                // fired.
                holder.fav_img.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        DiyaMainPage.load_resume = 1;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String wishlistid = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishlistid)});
                                cursor.moveToFirst();
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(wishlistid)});
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(wishlistid)});
                                    Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG).show();
                                }
                                try {

                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        DiyaMainPage.load_resume = 1;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String wishlistid = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishlistid)});
                                cursor.moveToFirst();

                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(wishlistid)});
                                    // In unLiked the like and unlike drawables are swapped to
                                    // match the state just written.
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_fav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(wishlistid)});
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                                    Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG).show();
                                }
                                try {
                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }
                });

                // Buy now. For registered users it adds the item in mode 1, which opens the cart
                // after success, or opens the cart directly if the item is already in it.
                // Unregistered users have the product id stored under USER_ADD_TO_CART_ID and are
                // sent to mobile verification with click_from "my_cart".
                holder.text_buynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                // The button label, set during binding from cart_list_in, is what
                                // tells whether the item is already in the cart.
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
                // Add to cart: same checks as buy now, but mode 0 keeps the user here and shows a
                // snackbar that links to the cart.
                holder.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                if (holder.text_addtocart.getText().equals("Go to cart")) {

                                    Intent intent = new Intent(activity, DiyaMyCard.class);
                                    startActivity(intent);
                                } else {
                                    addCartlist(position, holder.text_addtocart, 0, arrayListAdapter.get(position).getId());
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
                // The label comes from the cart_list_in flag, which addCartlist sets to "1" on the
                // stored entry so the label survives rebinding.
                if (arrayListAdapter.get(position).getCart_list_in().equals("1")) {
                    holder.text_addtocart.setText("Go to cart");
                } else {
                    holder.text_addtocart.setText("Add to cart");
                }
                // For unregistered users the wishlist state is read from the local table on every
                // bind; for registered users it comes from the server flag wishlist_in.
                if (!diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                    checkWishList(arrayListAdapter.get(position).getId(), holder.fav_img1);
                } else {
                    System.out.println("== diya dinesh");
                    if (arrayListAdapter.get(position).getWishlist_in().equals("1")) {
                        holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                    } else {
                        holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                    }
                }


            } else if (holder1 instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder1;
                // The footer's text is hidden; when offline, binding it also shows the network
                // snackbar.
                noDataViewHolder.id_no.setVisibility(View.GONE);
                if (!UseMe.isNetworkAvailable(activity)) {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }

            } else if (holder1 instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder1;
                // The progress bar in the spinner row is hidden when bound.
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
            // VIEW_TYPE_ITEM and VIEW_TYPE_LOADING come from getItemViewType, and the loading type
            // is split further by the VIEW_TYPE_NO_DATA flag at creation time.
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_search, parent, false);
                return new DataViewHoldernew(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                if (VIEW_TYPE_NO_DATA == 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    return new LoadingViewHolder(view);
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(view);
                }
            }
            // Reached only for a view type other than the two that getItemViewType returns.
            return null;
        }

        /**
         * Called by the activity after a page arrives or fails, so the scroll listener can fire
         * again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * 0 selects the spinner layout for null rows and any other value the footer; the activity
         * sets it just before inserting a null row.
         */
        public void setLoadNoData(int i) {
            VIEW_TYPE_NO_DATA = i;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener mOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = mOnLoadMoreListener;
        }


        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar);
            }
        }

        class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View view) {
                super(view);
                id_no = view.findViewById(R.id.id_no);
            }
        }

        /**
         * The views are looked up in field initializers, which run after super(itemView) has set
         * itemView, so each lookup sees the inflated card.
         */
        class DataViewHoldernew extends RecyclerView.ViewHolder {

            TextView save_txt = itemView.findViewById(R.id.save_txt);
            TextView offer_txt = itemView.findViewById(R.id.offer_txt);
            ImageView fav_img1 = itemView.findViewById(R.id.fav_img1);
            LikeButton fav_img = itemView.findViewById(R.id.fav_img);
            ImageView main_img = itemView.findViewById(R.id.main_img);
            TextView title_txt = itemView.findViewById(R.id.title);
            TextView final_amt_txt = itemView.findViewById(R.id.final_amt_txt);
            TextView text_addtocart = itemView.findViewById(R.id.text_addtocart);
            TextView text_buynow = itemView.findViewById(R.id.text_buynow);
            TextView tot_amt_txt = itemView.findViewById(R.id.tot_amt_txt);
            CardView card_remove = itemView.findViewById(R.id.card_remove);

            DataViewHoldernew(View itemView) {
                super(itemView);
            }
        }


        /**
         * Posts add_card with qty 1 for pro_id. pos is the product's list index and position is
         * the mode: 0 shows a snackbar linking to the cart, and 1 opens the cart. A non-cancelable
         * dialog covers the screen until the reply or failure.
         */
        private void addCartlist(final int pos, final TextView textView, final int position, final String pro_id) {
            final ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();

            Map<String, String> map = new HashMap<>();
            map.put("action", "add_card");
            map.put("pro_id", "" + pro_id);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            map.put("qty", "1");
            System.out.println("==pro_id " + pro_id);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> t) {
                    if (t.body() != null) {
                        // Success is read from the first element's status, as for the product
                        // lists.
                        if (t.body().get(0).getStatus().equals("Success")) {
                            // The product is rebuilt field by field with cart_list_in "1" and
                            // written back at pos, so the next bind shows "Go to cart".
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
                                Snackbar snackbar = Snackbar.make(parentLayout, "Added to Cart", Snackbar.LENGTH_LONG);
                                snackbar.setAction("Go to " + "Cart", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (UseMe.isNetworkAvailable(activity)) {
                                            startActivity(new Intent(activity, DiyaMyCard.class));
                                        } else {
                                            UseMe.toast_center(activity, UseString.NET_CHECK);
                                        }
                                    }
                                });
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                                textView.setText("Go to cart");
                                // The server's cart item count replaces the stored
                                // USER_CART_COUNT; getCartItem must return a whole-number string.
                                diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(t.body().get(0).getCartItem()));
                            } else {
                                diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(t.body().get(0).getCartItem()));
                                Intent intent = new Intent(activity, DiyaMyCard.class);
                                startActivity(intent);
                            }

                            textView.setText("Go to cart");
                            diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(t.body().get(0).getCartItem()));

                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    mProgress.dismiss();
                    // Rebinds every row so the replaced entry's label and icons update.
                    notifyDataSetChanged();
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
         * status is the item's current wishlist_in: "0" sends add_wishlist and any other value
         * remove_favorite. On success the local table is toggled as well, the stored count is
         * taken from the server, and the entry is replaced with wishlist_in flipped.
         */
        private void addWishlist(int position, String status, String pro_id) {
            Map<String, String> map = new HashMap<>();
            if (status.trim().equals("0")) {
                map.put("action", "add_wishlist");
            } else {
                map.put("action", "remove_favorite");
            }
            map.put("pro_id", "" + pro_id);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            System.out.println("==pro_id " + pro_id);
            System.out.println("==status " + status);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> t) {
                    if (t.body() != null) {
                        if (t.body().get(0).getStatus().equals("Success")) {
                            // Registered users' changes are applied to the local wishlist table
                            // too, with the same insert-or-delete toggle as the offline path.
                            String wishlist_id = pro_id;

                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishlist_id)});
                                cursor.moveToFirst();
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(wishlist_id)});
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(wishlist_id)});
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                            // The count comes from the server's reply, not from the local table.
                            diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", Integer.parseInt(t.body().get(0).getWislistItem()));
                            // Same status test as the action choice, so the replacement entry
                            // flips "0" to "1" and any other value to "0".
                            if (status.trim().equals("0")) {
                                DiyaProduct diyaProduct = new DiyaProduct();

                                diyaProduct.setId(arrayListAdapter.get(position).getId());
                                diyaProduct.setCard_id(arrayListAdapter.get(position).getCard_id());
                                diyaProduct.setWishlist_in("1");
                                diyaProduct.setCart_list_in(arrayListAdapter.get(position).getCart_list_in());

                                diyaProduct.setDiscountAmt(arrayListAdapter.get(position).getDiscountAmt());
                                diyaProduct.setDiscountPercentage(arrayListAdapter.get(position).getDiscountPercentage());
                                diyaProduct.setDiscription(arrayListAdapter.get(position).getDiscription());
                                diyaProduct.setImage(arrayListAdapter.get(position).getImage());
                                diyaProduct.setProAmt(arrayListAdapter.get(position).getProAmt());
                                diyaProduct.setQty(arrayListAdapter.get(position).getQty());

                                diyaProduct.setShippingAmt(arrayListAdapter.get(position).getShippingAmt());
                                diyaProduct.setShippingCharges(arrayListAdapter.get(position).getShippingCharges());
                                diyaProduct.setStatus(arrayListAdapter.get(position).getStatus());
                                diyaProduct.setSubtags(arrayListAdapter.get(position).getSubtags());
                                diyaProduct.setTitle(arrayListAdapter.get(position).getTitle());
                                diyaProduct.setTotalAmt(arrayListAdapter.get(position).getTotalAmt());
                                diyaProduct.setWeight(arrayListAdapter.get(position).getWeight());

                                arrayListDiyaProduct.set(position, diyaProduct);

                                Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                snackbar.setAction("Go to " + "Wishlist", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                            startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                        } else {
                                            UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                        }
                                    }
                                });
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                            } else {
                                DiyaProduct diyaProduct = new DiyaProduct();

                                diyaProduct.setId(arrayListAdapter.get(position).getId());
                                diyaProduct.setCard_id(arrayListAdapter.get(position).getCard_id());
                                diyaProduct.setWishlist_in("0");
                                diyaProduct.setCart_list_in(arrayListAdapter.get(position).getCart_list_in());

                                diyaProduct.setDiscountAmt(arrayListAdapter.get(position).getDiscountAmt());
                                diyaProduct.setDiscountPercentage(arrayListAdapter.get(position).getDiscountPercentage());
                                diyaProduct.setDiscription(arrayListAdapter.get(position).getDiscription());
                                diyaProduct.setImage(arrayListAdapter.get(position).getImage());
                                diyaProduct.setProAmt(arrayListAdapter.get(position).getProAmt());
                                diyaProduct.setQty(arrayListAdapter.get(position).getQty());

                                diyaProduct.setShippingAmt(arrayListAdapter.get(position).getShippingAmt());
                                diyaProduct.setShippingCharges(arrayListAdapter.get(position).getShippingCharges());
                                diyaProduct.setStatus(arrayListAdapter.get(position).getStatus());
                                diyaProduct.setSubtags(arrayListAdapter.get(position).getSubtags());
                                diyaProduct.setTitle(arrayListAdapter.get(position).getTitle());
                                diyaProduct.setTotalAmt(arrayListAdapter.get(position).getTotalAmt());
                                diyaProduct.setWeight(arrayListAdapter.get(position).getWeight());

                                arrayListDiyaProduct.set(position, diyaProduct);

                                Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    // Runs after both success and error replies, so every row is rebound from the
                    // entries as they now stand.
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });

        }

        /**
         * Used only for unregistered users during binding: a row for the id shows diya_icon_unfav,
         * no row shows diya_icon_fav, and the view is made visible either way.
         */
        private void checkWishList(String wishlistid, ImageView image) {

            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(wishlistid)});
            cursor.moveToFirst();

            if (cursor.getCount() == 0) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.diya_icon_fav);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.diya_icon_unfav);
            }
            cursor.close();
        }

    }


}
