/*
 * Builds the store's main screen: a navigation drawer, a six-tab TabLayout, a swipe-to-refresh
 * container and a content area filled with sections built from JSON replies. Start-up, tab
 * selection and refresh each reset the shared paging fields lastId, pageIndex, link and
 * categoryOffset, then call a load method. Each load method posts a JSON body on a background
 * thread, stores the reply in a one-element array and signals a Handler bound to the caller's
 * looper. The add...Section methods inflate a section layout and parse a JSON array into a list of
 * HashMaps that the section's adapter holds by reference. They then append the view to
 * contentLayout. Drawer items, the cart button and onResume send the user to other screens
 * according to the saved registration status.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.StringIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.adapter.AuthorAdapter;
import brinoria.book.store.library.core.adapter.BookAdapter;
import brinoria.book.store.library.core.adapter.CategoryListAdapter;
import brinoria.book.store.library.core.adapter.HorizontalBookAdapter;
import brinoria.book.store.library.core.adapter.PlaceholderBookAdapter;
import brinoria.book.store.library.core.adapter.PublisherAdapter;
import brinoria.book.store.library.core.adapter.SectionAdapter;
import brinoria.book.store.library.core.adapter.SlideMenuAdapter;
import brinoria.book.store.library.core.adapter.SliderAdapter;
import brinoria.book.store.library.core.listener.CacheManager;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.custom_views.BrinoriaBookStore_ScrollViewExt;
import brinoria.book.store.library.custom_views.viewpagerindicator.BrinoriaBookStore_CirclePageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_MainHomeBook extends AppCompatActivity {

    /**
     * Every saved-preference read and write in the activity goes through this one helper, except
     * the slider click handler in addSlider, which makes its own. The keys it uses include
     * books_user_id, books_reg_status, book_profile_name, books_title and global_cart_count.
     */
    PrefHelper prefHelper = new PrefHelper();
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    TextView cartCountView;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout errorLayout;
    ImageView errorImage;
    TextView errorText;
    LinearLayout slideMenuContainer;
    ImageView loadingImage;
    AnimationDrawable loadingAnimation;
    ViewPager sliderPager;
    TabLayout tabLayout;
    BrinoriaBookStore_ScrollViewExt scrollView;

    /**
     * Holds the rows behind sliderAdapter. addSliderSection replaces it with a new list on each
     * call, so it always refers to the most recently added slider section.
     */
    ArrayList<HashMap<String, Object>> sliderItems;
    SliderAdapter sliderAdapter;
    LinearLayout contentLayout;
    ProgressBar progressBar;
    /**
     * Created empty in onCreate and cleared at the start of each loadCategories call.
     */
    ArrayList<HashMap<String, Object>> categoryItems;
    CategoryListAdapter categoryAdapter;
    AuthorAdapter authorAdapter;
    SectionAdapter sectionAdapter;
    RecyclerView recyclerView;

    /**
     * Paging cursor sent as "last_id" in every home and list request. Each tab change and refresh
     * sets it back to "0", so the first request after either one always sends 0.
     */
    String lastId = "0";
    /**
     * Set per tab (get_category, newarrivals, offer_zone_head, get_author or get_publisher) and
     * sent as "link" in booksUrl requests. Home requests don't include it, so its value doesn't
     * matter on tab 0.
     */
    String link = "";
    /**
     * Set back to 0 together with lastId on every tab change and refresh.
     */
    int pageIndex = 0;
    LinearLayout navigationMenu;
    LinearLayout cartButton;
    RelativeLayout searchLayout;
    AppCompatEditText searchInput;
    /**
     * Tag shared by all of this activity's Log calls. The three prefixes below are prepended to
     * the messages so that thread results, handler results and exceptions can be told apart.
     */
    String logTag = "dragon_test";
    String exceptionPrefix = "MainHomeBook Exception : ";
    String threadResponsePrefix = "MainHomeBook Thread Response : ";
    String handlerResponsePrefix = "MainHomeBook Handler Response : ";
    TextView profileNameText;
    TextView loginText;
    /**
     * Local SQLite database opened in onCreate. parseBookList looks up fav_table in it to build
     * wishlist flags for users who haven't completed registration, so it must be open before the
     * first book list is parsed.
     */
    SQLiteDatabase db;
    /**
     * Reset to 0 on every switch to or refresh of tabs 1 to 5.
     */
    int categoryOffset = 0;

    /**
     * Fills itemList, which the adapter was built with, from a JSON array of category-like
     * objects. It then notifies the adapter so the recycler redraws from the same list.
     */
    public void parseHorizontalList(String response, HorizontalBookAdapter adapter, ArrayList<HashMap<String, Object>> itemList) {
        Log.i(logTag, "response : module_list : " + response);
        // A null response leaves itemList untouched and the adapter is not notified.
        if (response != null) {
            try {
                // Clearing first makes the list hold only this reply's rows. The adapter holds
                // this same list object, so appending old and new rows would show duplicates.
                itemList.clear();
                JSONArray jsonArray = new JSONArray(response);
                // Each object must carry id, cname, parent, color and app_url. If one key is
                // missing, getString throws and the loop ends there, but the rows already added
                // stay. For example, if the third object lacks "color", the list keeps two rows.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("id", jsonObject.getString("id"));
                    itemData.put("cname", jsonObject.getString("cname"));
                    itemData.put("parent", jsonObject.getString("parent"));
                    itemData.put("color", jsonObject.getString("color"));
                    itemData.put("app_url", jsonObject.getString("app_url"));
                    itemList.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
            // Notification happens only when at least one row exists. If the array itself fails to
            // parse, the list has been cleared but the adapter isn't told.
            int dataSize = itemList.size();
            if (dataSize != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends one horizontal row of items under a title. sectionSubTitle goes to
     * HorizontalBookAdapter, and the "view all" link jumps to the second tab instead of opening a
     * URL.
     */
    public void addHorizontalSection(String sectionId, String sectionTitle, String sectionSubTitle, String responseData) {
        // attachToRoot is false so the inflated view takes layout params from contentLayout
        // without being added yet; it is added explicitly at the end.
        View sectionView = getLayoutInflater().inflate(LayoutIds.horizontal_section, contentLayout, false);

        TextView title = sectionView.findViewById(ViewIds.section_title);
        TextView viewMore = sectionView.findViewById(ViewIds.section_view_all);

        title.setText("" + sectionTitle);

        RecyclerView sectionRecyclerView = sectionView.findViewById(ViewIds.section_list);
        sectionRecyclerView.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<HashMap<String, Object>> bookList = new ArrayList<>();
        HorizontalBookAdapter bookAdapter = new HorizontalBookAdapter(BrinoriaBookStore_MainHomeBook.this, sectionSubTitle, bookList);
        // The adapter is attached before parsing, so the notifyDataSetChanged call inside
        // parseHorizontalList reaches a recycler that is already bound.
        sectionRecyclerView.setAdapter(bookAdapter);

        parseHorizontalList(responseData, bookAdapter, bookList);

        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is scrolled to the right before the second tab is selected.
                // Selecting it fires onTabSelected, which sets link to get_category and reloads.
                tabLayout.setScrollX(tabLayout.getWidth());
                TabLayout.Tab newOfferTab = tabLayout.getTabAt(1);
                if (newOfferTab != null) {
                    newOfferTab.select();
                }
            }
        });

        // Sections are appended in the order the caller creates them, so that call order sets the
        // on-screen order.
        contentLayout.addView(sectionView);
    }

    /**
     * Starts the first request for tabs 1 to 5. The loading animation replaces the progress bar,
     * and the reply is delivered to HomeTabLoadHandler through the shared categoryResponse array.
     */
    public void loadCategories() {
        progressBar.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        categoryItems.clear();
        errorLayout.setVisibility(View.GONE);
        // The one-element array is how the worker thread passes its reply back. The handler gets
        // the same array at construction and reads slot 0 after the message arrives.
        final String[] categoryResponse = {""};
        // Looper.myLooper() must return a looper, so this has to run on a thread that has one,
        // normally the UI thread. Otherwise requireNonNull throws NullPointerException before any
        // request is made.
        final Handler finalHandler = new HomeTabLoadHandler(
                BrinoriaBookStore_MainHomeBook.this, Objects.requireNonNull(Looper.myLooper()), categoryResponse);
        Thread responseThread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("last_id", lastId);
                        jsonObject.put("link", link);
                        // Concatenating with "" gives a String even when the preference value is
                        // null; in that case the server receives the text "null".
                        jsonObject.put("user_id", "" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If post throws, categoryResponse[0] stays "" and only the log records the
                    // failure.
                    categoryResponse[0] = apiClient.post(AppUtils.booksUrl, jsonObject);
                    System.out.println(logTag + " " + threadResponsePrefix + categoryResponse[0]);
                    Log.i(logTag, threadResponsePrefix + "first_load_cat" + categoryResponse[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "first_load_cat" + e.getMessage());
                }
                // The message is sent after the try/catch, so the handler is signalled whether the
                // request succeeded or failed.
                finalHandler.sendEmptyMessage(0);
            }
        };
        // The thread is only started when a network is available. Offline, the handler is never
        // signalled, and showErrorState stops the animation that was started above.
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            responseThread.start();
        } else {
            showErrorState(true);
        }
    }

    /**
     * Same flow as loadCategories, but it posts action get_home to apiUrl, sends no link, leaves
     * categoryItems as it is, and hands the reply to HomeFirstLoadHandler.
     */
    public void loadHome() {
        progressBar.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        errorLayout.setVisibility(View.GONE);
        final String[] homeResponse = {""};
        // Also needs a looper on the calling thread; Looper.myLooper() returning null would throw
        // here.
        final Handler finalHandler = new HomeFirstLoadHandler(
                BrinoriaBookStore_MainHomeBook.this, Objects.requireNonNull(Looper.myLooper()), homeResponse);
        Thread responseThread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_home");
                        jsonObject.put("last_id", lastId);
                        jsonObject.put("user_id", "" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    homeResponse[0] = apiClient.post(AppUtils.apiUrl, jsonObject);
                    System.out.println(logTag + " " + threadResponsePrefix + homeResponse[0]);
                    Log.i(logTag, threadResponsePrefix + "first_load_home" + homeResponse[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "first_load_home" + e.getMessage());
                }
                finalHandler.sendEmptyMessage(0);
            }
        };
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            responseThread.start();
        } else {
            showErrorState(true);
        }
    }

    /**
     * Fetches a further page for the current list tab using the current lastId and link. It shows
     * the small progress bar instead of the full-screen animation, keeps categoryItems, and starts
     * the thread without checking the network first.
     */
    public void loadMoreCategories() {
        progressBar.setVisibility(View.VISIBLE);
        final String[] categoryResponse = {""};
        final Handler finalHandler = new MoreCategoryHandler(
                BrinoriaBookStore_MainHomeBook.this, Objects.requireNonNull(Looper.myLooper()), categoryResponse);
        new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("last_id", lastId);
                        jsonObject.put("link", link);
                        jsonObject.put("user_id", "" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On failure categoryResponse[0] stays "", and MoreCategoryHandler is still
                    // signalled below.
                    categoryResponse[0] = apiClient.post(AppUtils.booksUrl, jsonObject);
                    System.out.println(logTag + " " + threadResponsePrefix + categoryResponse[0]);
                    Log.i(logTag, threadResponsePrefix + "load_more_category" + categoryResponse[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "load_more_category" + e.getMessage());
                }
                finalHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Home-tab counterpart of loadMoreCategories. It posts get_home with the current lastId, shows
     * the progress bar, and signals HomeLoadMoreHandler even when the request fails.
     */
    public void loadMoreHome() {
        progressBar.setVisibility(View.VISIBLE);
        final String[] homeResponse = {""};
        final Handler finalHandler = new HomeLoadMoreHandler(
                BrinoriaBookStore_MainHomeBook.this, Objects.requireNonNull(Looper.myLooper()), homeResponse);
        new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_home");
                        jsonObject.put("last_id", lastId);
                        jsonObject.put("user_id", "" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    homeResponse[0] = apiClient.post(AppUtils.apiUrl, jsonObject);
                    System.out.println(logTag + " " + threadResponsePrefix + homeResponse[0]);
                    Log.i(logTag, threadResponsePrefix + "load_more_home" + homeResponse[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "load_more_home" + e.getMessage());
                }
                finalHandler.sendEmptyMessage(0);
            }
        }.start();
    }


    /**
     * Repeats the onTabSelected logic for whichever tab is currently selected. allowRefresh only
     * gates tabs 1, 4 and 5; tabs 0, 2 and 3 reload either way. For example, onResume passes
     * false, so on the authors tab nothing reloads, while on the new-arrivals tab newarrivals is
     * fetched again.
     */
    public void refreshCurrentTab(boolean allowRefresh) {
        // Tab 0 is the home layout: contentLayout is made visible and emptied before loadHome adds
        // fresh sections to it.
        if (tabLayout.getSelectedTabPosition() == 0) {
            lastId = "0";
            pageIndex = 0;
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            errorLayout.setVisibility(View.GONE);
            loadHome();
        } else if (tabLayout.getSelectedTabPosition() == 1 && allowRefresh) {
            contentLayout.removeAllViews();
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            lastId = "0";
            pageIndex = 0;
            link = "get_category";
            progressBar.setVisibility(View.GONE);
            categoryOffset = 0;
            // The cache is cleared before loadCategories, so anything kept for the previous tab is
            // gone before the new tab's request is sent.
            CacheManager.clearCache();
            loadCategories();
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            contentLayout.removeAllViews();
            lastId = "0";
            pageIndex = 0;
            link = "newarrivals";
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            categoryOffset = 0;
            CacheManager.clearCache();
            loadCategories();
        } else if (tabLayout.getSelectedTabPosition() == 3) {
            contentLayout.removeAllViews();
            lastId = "0";
            pageIndex = 0;
            link = "offer_zone_head";
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            categoryOffset = 0;
            CacheManager.clearCache();
            loadCategories();
        } else if (tabLayout.getSelectedTabPosition() == 4 && allowRefresh) {
            contentLayout.removeAllViews();
            lastId = "0";
            pageIndex = 0;
            link = "get_author";
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            categoryOffset = 0;
            CacheManager.clearCache();
            loadCategories();
        } else if (tabLayout.getSelectedTabPosition() == 5 && allowRefresh) {
            contentLayout.removeAllViews();
            contentLayout.removeAllViews();
            lastId = "0";
            pageIndex = 0;
            link = "get_publisher";
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            categoryOffset = 0;
            CacheManager.clearCache();
            loadCategories();
        }
    }

    /**
     * Fills a book row from a JSON array. The wishlist flag comes from the server for registered
     * users and from local fav_table otherwise; in_cart always comes from the server.
     */
    public void parseBookList(String response, BookAdapter adapter, ArrayList<HashMap<String, Object>> itemList) {
        Log.i(logTag, "response : module_list : " + response);
        if (response != null) {
            try {
                itemList.clear();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("bookid", jsonObject.getString("bookid"));
                    itemData.put("book_amount", jsonObject.getString("book_amount"));
                    itemData.put("discount_am", jsonObject.getString("discount_am"));
                    itemData.put("discount_per", jsonObject.getString("discount_per"));
                    itemData.put("consider_stock", jsonObject.getString("consider_stock"));
                    itemData.put("qnty_consider", jsonObject.getString("qnty_consider"));
                    itemData.put("show_only_combo", jsonObject.getString("show_only_combo"));
                    itemData.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                    itemData.put("title", jsonObject.getString("title"));
                    itemData.put("weight", jsonObject.getString("weight"));
                    itemData.put("stock", jsonObject.getString("stock"));
                    itemData.put("app_url", jsonObject.getString("app_url"));
                    // Registration is judged by the exact saved text "Registration complete"; any
                    // other value, including an empty one, takes the local-database branch.
                    if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                        itemData.put("wishlist", jsonObject.getString("wishlist"));
                    } else {
                        // The bookid is passed as a bind argument, not pasted into the SQL text.
                        // Any matching row marks the book as a favourite: a count of 1 or 2 gives
                        // "1", and 0 gives "0".
                        String[] whereArgs = new String[]{jsonObject.getString("bookid")};
                        Cursor favCursor = db.rawQuery("select * from fav_table where bookid = ?", whereArgs);
                        // The cursor is closed as soon as its count is read.
                        favCursor.moveToFirst();
                        int favCount = favCursor.getCount();
                        favCursor.close();
                        if (favCount != 0) {
                            itemData.put("wishlist", "1");
                        } else {
                            itemData.put("wishlist", "0");
                        }
                    }
                    // in_cart is read from the server in both branches. If it is missing, the
                    // exception stops the loop after the wishlist lookup, and this item is never
                    // added.
                    itemData.put("in_cart", jsonObject.getString("in_cart"));
                    itemList.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
            // As in the other parsers, the adapter is notified only when at least one book was
            // parsed.
            int dataSize = itemList.size();
            if (dataSize != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles drawer item clicks by the clicked view's tag: "0" opens orders, "1" checks the
     * profile, "2" opens the cart, "3" opens the wishlist and "4" asks to log out. The tag must be
     * non-null, or getTag().toString() throws.
     */
    public void navigationMenuClick(View view) {
        // Orders, profile, cart and logout need registration; without it the user is sent to the
        // number-registration screen.
        if (view.getTag().toString().equals("0")) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_MyOrders_list.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainHomeBook.this, "Please connect internet");
            }
        } else if (view.getTag().toString().equals("1")) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    // The profile screen is not opened directly. checkRegistration fetches the
                    // profile first and opens the screen only if the server returns user data.
                    checkRegistration(prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainHomeBook.this, "Please connect internet");
            }
        } else if (view.getTag().toString().equals("2")) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            } else {

                AppUtils.showToast(BrinoriaBookStore_MainHomeBook.this, "Please connect internet");
            }
        } else if (view.getTag().toString().equals("3")) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                // The wishlist opens without a registration check, because unregistered users'
                // favourites come from local fav_table.
                Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Wish_list.class);
                startActivity(intent);
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainHomeBook.this, "Please connect internet");
            }
        } else if (view.getTag().toString().equals("4")) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    // The dialog can't be closed by touching outside it, so the user must pick yes
                    // or no.
                    Dialog dialog = new Dialog(BrinoriaBookStore_MainHomeBook.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(LayoutIds.logout_dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    final TextView textView = dialog.findViewById(ViewIds.logout_message);
                    CardView yesButton = dialog.findViewById(ViewIds.logout_yes);
                    CardView noButton = dialog.findViewById(ViewIds.logout_no);
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logging out clears all preferences, hides the cart badge and reloads
                            // the current tab with allowRefresh true. Reloaded book rows then take
                            // wishlist flags from the local table.
                            prefHelper.clear(BrinoriaBookStore_MainHomeBook.this);
                            cartCountView.setVisibility(View.GONE);
                            refreshCurrentTab(true);
                            dialog.dismiss();
                        }
                    });
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainHomeBook.this, "Please connect internet");
            }
        }
        // The drawer is closed after every branch, including the offline toast and any unmatched
        // tag.
        drawerLayout.closeDrawer(navigationMenu);
    }

    /**
     * Appends a horizontal book row whose "view all" link saves the title and opens the given
     * link. The parameter link shadows the field, so the click uses the section's own link, not
     * the current tab's.
     */
    public void addBookSection(final String title, final String link, String response) {
        View sectionView = getLayoutInflater().inflate(LayoutIds.horizontal_section, contentLayout, false);
        TextView sectionTitle = sectionView.findViewById(ViewIds.section_title);
        TextView sectionLink = sectionView.findViewById(ViewIds.section_view_all);
        RecyclerView sectionRecyclerView = sectionView.findViewById(ViewIds.section_list);
        sectionRecyclerView.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<HashMap<String, Object>> bookList = new ArrayList<>();
        BookAdapter bookAdapter = new BookAdapter(BrinoriaBookStore_MainHomeBook.this, bookList);
        sectionRecyclerView.setAdapter(bookAdapter);

        sectionTitle.setText("" + title);

        sectionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // books_title is written before openLink, so the opened screen can read it from
                // preferences.
                prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_title", title);
                AppUtils.openLink(BrinoriaBookStore_MainHomeBook.this, link);
            }
        });
        parseBookList(response, bookAdapter, bookList);
        contentLayout.addView(sectionView);
    }

    /**
     * Back goes through three steps in order: first it closes an open drawer, then it returns to
     * the home tab, and only when already on home does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationMenu)) {
            drawerLayout.closeDrawer(navigationMenu);
        } else if (tabLayout.getSelectedTabPosition() != 0) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // Selecting tab 0 fires onTabSelected, which reloads the home sections.
            tabLayout.selectTab(firstTab);
        } else {
            finish();
        }

    }


    /**
     * Binds the views, sets up the drawer toggle, tab listener, cart, search and refresh handlers,
     * opens the favourites database, and finally starts the first home load if a network is
     * available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main_home);

        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(ViewIds.drawer_layout);
        slideMenuContainer = findViewById(ViewIds.slide_menu_container);
        categoryItems = new ArrayList<>();

        errorLayout = findViewById(ViewIds.error_layout);
        errorImage = findViewById(ViewIds.error_image);
        errorText = findViewById(ViewIds.error_text);

        // The toggle refreshes the drawer's profile name ("Guest" when empty) and the Login/Logout
        // label on every drawer state change, so the text reflects the saved preferences whenever
        // the drawer moves.
        drawerToggle = new ActionBarDrawerToggle(BrinoriaBookStore_MainHomeBook.this, drawerLayout, toolbar,
                StringIds.navigation_drawer_open, StringIds.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name").equals("")) {
                    profileNameText.setText("Guest");
                } else {
                    profileNameText.setText("" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name"));
                }
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    loginText.setText("Logout");
                } else {
                    loginText.setText("Login");
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        tabLayout = findViewById(ViewIds.tab_layout);
        contentLayout = findViewById(ViewIds.content_layout);
        progressBar = findViewById(ViewIds.progress_bar);
        progressBar.setVisibility(View.GONE);
        loadingImage = findViewById(ViewIds.loading_image);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException at start-up.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        scrollView = findViewById(ViewIds.scroll_view);
        recyclerView = findViewById(ViewIds.recycler_view);
        navigationMenu = findViewById(ViewIds.navigation_menu);

        searchLayout = findViewById(ViewIds.search_layout);
        searchInput = findViewById(ViewIds.search_input);
        cartButton = findViewById(ViewIds.cart_button);
        cartCountView = findViewById(ViewIds.cart_count);

        profileNameText = findViewById(ViewIds.profile_name);
        loginText = findViewById(ViewIds.login_text);

        // The database and table are created before loadHome runs, so parseBookList can query
        // fav_table as soon as the first books arrive.
        db = this.openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        db.execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");

        // The tab listener is added afterwards, so the initially selected first tab doesn't
        // trigger onTabSelected; its icon is tinted here directly. getTabAt(0) and its icon must
        // be non-null.
        int tabIconColor = ContextCompat.getColor(BrinoriaBookStore_MainHomeBook.this, AppColors.tab_selected);
        tabLayout.getTabAt(0).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab needs an icon, because getIcon() is tinted here without a null check,
                // and onTabUnselected does the same.
                int activeIconColor = ContextCompat.getColor(BrinoriaBookStore_MainHomeBook.this, AppColors.tab_selected);
                tab.getIcon().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_IN);

                // Each branch resets paging and starts a load. Tab 0 shows contentLayout and calls
                // loadHome; tabs 1 to 5 hide it, set link and call loadCategories.
                if (tab.getPosition() == 0) {
                    lastId = "0";
                    pageIndex = 0;
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    contentLayout.removeAllViews();
                    loadHome();
                } else if (tab.getPosition() == 1) {
                    contentLayout.removeAllViews();
                    contentLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    lastId = "0";
                    pageIndex = 0;
                    link = "get_category";
                    progressBar.setVisibility(View.GONE);
                    categoryOffset = 0;
                    CacheManager.clearCache();
                    loadCategories();
                } else if (tab.getPosition() == 2) {
                    contentLayout.removeAllViews();
                    lastId = "0";
                    pageIndex = 0;
                    link = "newarrivals";
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    categoryOffset = 0;
                    CacheManager.clearCache();
                    loadCategories();
                } else if (tab.getPosition() == 3) {
                    contentLayout.removeAllViews();
                    lastId = "0";
                    pageIndex = 0;
                    link = "offer_zone_head";
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    categoryOffset = 0;
                    CacheManager.clearCache();
                    loadCategories();
                } else if (tab.getPosition() == 4) {
                    contentLayout.removeAllViews();
                    lastId = "0";
                    pageIndex = 0;
                    link = "get_author";
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    categoryOffset = 0;
                    CacheManager.clearCache();
                    loadCategories();
                } else if (tab.getPosition() == 5) {
                    contentLayout.removeAllViews();
                    contentLayout.removeAllViews();
                    lastId = "0";
                    pageIndex = 0;
                    link = "get_publisher";
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    categoryOffset = 0;
                    CacheManager.clearCache();
                    loadCategories();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int inactiveIconColor = ContextCompat.getColor(BrinoriaBookStore_MainHomeBook.this, AppColors.tab_unselected);
                tab.getIcon().setColorFilter(inactiveIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                    // Records the wish to view the cart after registration; onResume acts on it.
                    AppUtils.pendingAction = "view_cart";
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_BookSearchActivity.class);
                startActivity(intent);
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_BookSearchActivity.class);
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(ViewIds.swipe_refresh);
        // The same color is passed three times, so the refresh spinner cycles through a single
        // color.
        swipeRefresh.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the error layout replaces the content and no request is made.
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                    refreshCurrentTab(true);
                } else {
                    showErrorState(true);
                }
                // The spinner is stopped right after the load starts, not when the data arrives;
                // the loading image shows progress instead.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // First load at start-up. Offline, the screen shows the no-internet state until the user
        // swipes to refresh.
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            loadHome();
        } else {
            showErrorState(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing global_cart_count means a later launch shows no badge until something saves a
        // new count.
        prefHelper.remove(BrinoriaBookStore_MainHomeBook.this, "global_cart_count");
    }

    /**
     * Refreshes drawer labels and the cart badge on every return. It also applies the static
     * AppUtils.refreshHome flag and runs any pending action recorded before registration.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name").equals("")) {
            profileNameText.setText("Guest");
        } else {
            profileNameText.setText("" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name"));
        }

        if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
            loginText.setText("Logout");
        } else {
            loginText.setText("Login");
        }

        if (AppUtils.refreshHome) {
            // Passing false reloads only tabs 0, 2 and 3. The flag is cleared afterwards, so each
            // request to refresh is used once.
            refreshCurrentTab(false);
            AppUtils.refreshHome = false;
        }

        // The badge is hidden for an empty count and for "0"; any other value, such as "3", is
        // shown as it is.
        if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").isEmpty()) {
            cartCountView.setVisibility(View.GONE);
        } else if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").equals("0")) {
            cartCountView.setVisibility(View.GONE);
        } else {
            Log.i("dragon_test", "cart_count" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
            cartCountView.setText("" + prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
            cartCountView.setVisibility(View.VISIBLE);
        }

        // The pending action is used once and then cleared, even if the user still isn't
        // registered. For example, view_cart set by the cart button opens the cart only if
        // registration finished meanwhile; otherwise it is simply dropped.
        if (!AppUtils.pendingAction.isEmpty()) {
            if (AppUtils.pendingAction.equals("view_cart")) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class);
                    startActivity(intent);
                }
            } else if (AppUtils.pendingAction.equals("my_orders")) {
                if (prefHelper.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_MyOrders_list.class);
                    startActivity(intent);
                }
            }
            AppUtils.pendingAction = "";
        }
    }

    /**
     * true stops the loading animation, hides content and progress, and shows the no-internet
     * message and image. false only shows recyclerView and hides the error layout; it doesn't
     * restore contentLayout.
     */
    public void showErrorState(boolean val) {
        if (val) {
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.noInternet);
            errorImage.setImageResource(DrawableIds.no_internet);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like parseBookList, but the list always starts with one placeholder entry whose values are
     * "0". n parsed books give n+1 items, for example 5 books give 6. The entries carry no
     * wishlist or in_cart keys.
     */
    public void parseBookListWithPlaceholder(String response, PlaceholderBookAdapter adapter, ArrayList<HashMap<String, Object>> itemList) {
        Log.i(logTag, "response : module_list : " + response);
        if (response != null) {
            try {
                itemList.clear();
                // The placeholder is added before parsing, so even if the response isn't valid
                // JSON the list has one item, and the adapter is still notified.
                HashMap<String, Object> placeholderItem = new HashMap<>();
                placeholderItem.put("bookid", "0");
                placeholderItem.put("book_amount", "0");
                placeholderItem.put("discount_am", "0");
                placeholderItem.put("discount_per", "0");
                placeholderItem.put("consider_stock", "0");
                placeholderItem.put("qnty_consider", "0");
                placeholderItem.put("show_only_combo", "0");
                placeholderItem.put("thumbnail_image", "0");
                placeholderItem.put("title", "0");
                placeholderItem.put("weight", "0");
                itemList.add(placeholderItem);
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("bookid", jsonObject.getString("bookid"));
                    itemData.put("book_amount", jsonObject.getString("book_amount"));
                    itemData.put("discount_am", jsonObject.getString("discount_am"));
                    itemData.put("discount_per", jsonObject.getString("discount_per"));
                    itemData.put("consider_stock", jsonObject.getString("consider_stock"));
                    itemData.put("qnty_consider", jsonObject.getString("qnty_consider"));
                    itemData.put("show_only_combo", jsonObject.getString("show_only_combo"));
                    itemData.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                    itemData.put("title", jsonObject.getString("title"));
                    itemData.put("weight", jsonObject.getString("weight"));
                    itemData.put("stock", jsonObject.getString("stock"));
                    itemData.put("app_url", jsonObject.getString("app_url"));
                    itemList.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }

            int dataSize = itemList.size();
            if (dataSize != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a section with a banner image behind a horizontal book row. The banner shifts as the
     * row scrolls, and the "view all" link saves the title and opens the link.
     */
    public void addSection(final String link, final String title, String bannerImageUrl, String response) {
        View sectionView = getLayoutInflater().inflate(LayoutIds.banner_section, contentLayout, false);

        TextView sectionTitle = sectionView.findViewById(ViewIds.section_title);
        TextView sectionLink = sectionView.findViewById(ViewIds.section_view_all);
        ImageView bannerImage = sectionView.findViewById(ViewIds.section_banner);
        RecyclerView sectionRecyclerView = sectionView.findViewById(ViewIds.section_list);
        sectionRecyclerView.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<HashMap<String, Object>> bookList = new ArrayList<>();
        PlaceholderBookAdapter bookAdapter = new PlaceholderBookAdapter(BrinoriaBookStore_MainHomeBook.this, bookList);
        sectionRecyclerView.setAdapter(bookAdapter);

        sectionTitle.setText("" + title);

        int placeholderResId = DrawableIds.image_placeholder;
        // Glide shows the placeholder while loading and on error. Appending "" turns a null URL
        // into the text "null", which then fails and shows the placeholder.
        Glide.with(BrinoriaBookStore_MainHomeBook.this)
                .load(bannerImageUrl + "")
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(bannerImage);

        sectionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the first attached child, and its left edge measures how far
                // the row has scrolled; with no children the position stays 0.
                View firstVisibleView = sectionRecyclerView.getChildAt(0);
                int firstVisiblePosition = 0;
                if (firstVisibleView != null) {
                    firstVisiblePosition = firstVisibleView.getLeft();
                }
                // Move the banner at half the speed of the first list item
                if (firstVisiblePosition > -100) {
                    bannerImage.setX(firstVisiblePosition * 0.5f);
                }
            }
        });

        // The adapter is already attached, so the parse's notify refreshes a bound recycler.
        parseBookListWithPlaceholder(response, bookAdapter, bookList);

        sectionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_title", title);
                AppUtils.openLink(BrinoriaBookStore_MainHomeBook.this, link);
            }
        });

        contentLayout.addView(sectionView);
    }

    /**
     * Shows a progress dialog, posts get_profile for userId on a background thread, and on reply
     * saves the profile and opens the profile screen unless the server reports no user data.
     */
    public void checkRegistration(final String userId) {
        AppUtils.createProgressDialog(BrinoriaBookStore_MainHomeBook.this, "Loading please wait...", false).show();
        final String[] jsonResponse = {""};
        // Like the load handlers, this needs a looper on the calling thread, or requireNonNull
        // throws.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable postProcessing = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        if (jsonResponse[0] != null) {
                            System.out.println("Update===" + jsonResponse[0]);
                            try {
                                JSONArray jsonArray = new JSONArray(jsonResponse[0]);
                                if (jsonArray.length() > 0) {
                                    // Quotes are stripped before searching, so a reply such as
                                    // [{"status":"No User data found"}] becomes [{status:No User
                                    // data found}] and matches. No profile screen opens then; the
                                    // dialog is still dismissed.
                                    if (!jsonResponse[0].replaceAll("\"", "").contains("status:No User data found")) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        // The registration status is saved before the profile and
                                        // address fields are read. If "address" is missing, reg
                                        // status and profile are already saved but the screen
                                        // doesn't open.
                                        prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status", "Registration complete");
                                        prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_profile", jsonObject.getString("profile"));
                                        prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_address", jsonObject.getString("address"));
                                        Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_profile_Books.class);
                                        startActivity(intent);
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("EXJSONException===" + e);
                            }
                        }
                        try {
                            // Dismisses the dialog through the shared AppUtils.progressDialog
                            // reference; any failure there is caught so it cannot crash the UI
                            // thread.
                            AppUtils.progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The handler already runs on the caller's looper, so on the UI thread
                // runOnUiThread runs the Runnable right away.
                runOnUiThread(postProcessing);
            }
        };
        Thread responseThread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    ApiClient apiClient = new ApiClient();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_profile");
                        jsonObject.put("user_id", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonResponse[0] = apiClient.post(AppUtils.apiUrl, jsonObject);
                    System.out.println(userId + "response : " + jsonResponse[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Signalled after success or failure, so the dialog is always dismissed. A failed
                // request leaves the response "", which fails JSON parsing and is only printed.
                handler.sendEmptyMessage(0);
            }
        };
        responseThread.start();
    }

    /**
     * Fills a publisher row from objects with id, pname, purl and app_url; it has the same
     * clear-then-parse and notify-if-non-empty rules as the other parsers.
     */
    public void parsePublisherList(String response, PublisherAdapter adapter, ArrayList<HashMap<String, Object>> itemList) {
        Log.i(logTag, "response : module_list : " + response);
        if (response != null) {
            try {
                itemList.clear();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("id", jsonObject.getString("id"));
                    itemData.put("pname", jsonObject.getString("pname"));
                    itemData.put("purl", jsonObject.getString("purl"));
                    itemData.put("app_url", jsonObject.getString("app_url"));
                    itemList.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
            int dataSize = itemList.size();
            if (dataSize != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a horizontal publisher row. type is handed to PublisherAdapter, and the title is set
     * as given, without the "" prefix the other sections use.
     */
    public void addPublisherSection(String sectionId, String sectionTitle, String type, String response) {
        View sectionView = getLayoutInflater().inflate(LayoutIds.publisher_section, contentLayout, false);

        TextView title = sectionView.findViewById(ViewIds.section_title);
        RecyclerView sectionRecyclerView = sectionView.findViewById(ViewIds.section_list);

        title.setText(sectionTitle);
        sectionRecyclerView.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<HashMap<String, Object>> publisherList = new ArrayList<>();
        PublisherAdapter publisherAdapter = new PublisherAdapter(BrinoriaBookStore_MainHomeBook.this, type, publisherList);
        sectionRecyclerView.setAdapter(publisherAdapter);

        parsePublisherList(response, publisherAdapter, publisherList);

        contentLayout.addView(sectionView);
    }

    /**
     * Same layout changes as showErrorState, but shows the general error message and image instead
     * of the no-internet ones.
     */
    public void showLoadError(boolean val) {
        if (val) {
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.errorMessage);
            errorImage.setImageResource(DrawableIds.errorImage);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one clickable banner built from a single JSON object. Inflating and adding both happen
     * inside the try, so if the response isn't a valid object or lacks image_url, no banner is
     * added.
     */
    public void addSlider(String response) {
        Log.i(logTag, "response : slider_sett : " + response);
        int placeholderResId = DrawableIds.image_placeholder;
        if (response != null) {
            try {
                View sliderView = getLayoutInflater().inflate(LayoutIds.single_banner, contentLayout, false);
                ImageView sliderImage = sliderView.findViewById(ViewIds.banner_image);

                final JSONObject sliderJson = new JSONObject(response);
                Glide.with(BrinoriaBookStore_MainHomeBook.this)
                        .load(sliderJson.getString("image_url") + "")
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .into(sliderImage);

                // title and app_url are read at click time. If either is missing, the exception is
                // caught and nothing opens; a missing app_url still leaves books_title saved.
                sliderImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PrefHelper prefHelper = new PrefHelper();
                            prefHelper.putString(BrinoriaBookStore_MainHomeBook.this, "books_title", "" + sliderJson.getString("title"));
                            AppUtils.openLink(BrinoriaBookStore_MainHomeBook.this, "" + sliderJson.getString("app_url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                contentLayout.addView(sliderView);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
        }
    }

    /**
     * Rebuilds the drawer's dynamic menu. The container is emptied first so repeated calls don't
     * stack menus, and the adapter gets the drawer and menu views.
     */
    public void addSlideMenu(String response) {
        Log.i(logTag, "response : slide_menu_dynamic_button : " + response);
        slideMenuContainer.removeAllViews();
        View slideMenuView = getLayoutInflater().inflate(LayoutIds.slide_menu, slideMenuContainer, false);
        RecyclerView menuRecyclerView = slideMenuView.findViewById(ViewIds.slide_menu_list);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.VERTICAL, false));

        ArrayList<HashMap<String, Object>> menuItems = new ArrayList<>();
        SlideMenuAdapter menuAdapter = new SlideMenuAdapter(BrinoriaBookStore_MainHomeBook.this, menuItems, drawerLayout, navigationMenu);
        menuRecyclerView.setAdapter(menuAdapter);

        parseSlideMenuItems(response, menuAdapter, menuItems);
        slideMenuContainer.addView(slideMenuView);
    }

    /**
     * Fills the drawer menu list with title and link pairs; it has the same null, clear and notify
     * rules as the other parsers.
     */
    public void parseSlideMenuItems(String response, SlideMenuAdapter adapter, ArrayList<HashMap<String, Object>> itemList) {
        if (response != null) {
            try {
                itemList.clear();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("title", jsonObject.getString("title"));
                    itemData.put("link", jsonObject.getString("link"));
                    itemList.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
            int dataSize = itemList.size();
            if (dataSize != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Adds an image slider with a page indicator. The pager stays hidden until at least one slide
     * parses, so an empty or invalid response leaves an invisible section in contentLayout.
     */
    public void addSliderSection(String response) {
        View sectionView = getLayoutInflater().inflate(LayoutIds.slider_section, contentLayout, false);

        // The sliderPager, sliderItems and sliderAdapter fields are overwritten on each call, so
        // they always refer to the newest slider section.
        sliderPager = sectionView.findViewById(ViewIds.slider_pager);
        sliderPager.setVisibility(View.GONE);

        sliderItems = new ArrayList<>();
        BrinoriaBookStore_CirclePageIndicator pageIndicator = sectionView.findViewById(ViewIds.page_indicator);

        sliderAdapter = new SliderAdapter(BrinoriaBookStore_MainHomeBook.this, sliderItems);
        sliderPager.setAdapter(sliderAdapter);
        // The indicator is bound to the pager before any data arrives, and it follows the pager
        // once the adapter is notified below.
        pageIndicator.setViewPager(sliderPager);
        sliderPager.setClipToPadding(false);

        contentLayout.addView(sectionView);

        Log.i(logTag, "response : slider_sett : " + response);
        if (response != null) {
            try {
                // Each slide needs id, image_url, stext, link, position, app_url and title. A
                // missing key stops parsing but keeps the slides read so far, and those are still
                // shown.
                sliderItems.clear();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> itemData = new HashMap<>();
                    itemData.put("id", jsonObject.getString("id"));
                    itemData.put("image_url", jsonObject.getString("image_url"));
                    itemData.put("stext", jsonObject.getString("stext"));
                    itemData.put("link", jsonObject.getString("link"));
                    itemData.put("position", jsonObject.getString("position"));
                    itemData.put("app_url", jsonObject.getString("app_url"));
                    itemData.put("title", jsonObject.getString("title"));
                    sliderItems.add(itemData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(logTag, "response : " + e);
            }
            int dataSize = sliderItems.size();
            if (dataSize != 0) {
                sliderPager.setVisibility(View.VISIBLE);
                sliderAdapter.notifyDataSetChanged();
            }
        }
    }
}
