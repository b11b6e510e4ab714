/*
 * Hosts the store's main screen: a toolbar with a navigation drawer, a tabbed pager, a search
 * entry, a cart badge and a contact button. Most taps first check connectivity, then compare the
 * stored registration status: registered users go to the target screen, and others go to the
 * registration screen with an action extra naming where they were headed. Network calls run on
 * plain background threads that write into a one-element array and then signal a Handler on the
 * calling looper, which parses the JSON reply on the UI thread. The implemented callbacks let
 * other code fill the drawer's More Information submenu, refresh the cart badge and switch tabs.
 * onResume acts on pending navigation values held in AppUtils and then clears them.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.StringIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.adapter.MainPagerAdapter;
import brinoria.book.store.library.core.listener.CartCountCallback;
import brinoria.book.store.library.core.listener.MoreInfoCallback;
import brinoria.book.store.library.core.listener.TabCallback;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.custom_views.BrinoriaBookStore_CustomViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_MainBookActivity extends AppCompatActivity implements CartCountCallback,
        NavigationView.OnNavigationItemSelectedListener, TabCallback, MoreInfoCallback {
    /**
     * Reads and writes stored string settings such as the registration status, user id, profile
     * fields and the cached cart count.
     */
    PrefHelper prefs = new PrefHelper();
    /**
     * Becomes true after the first loadMoreInfoMenu call, so later calls add no duplicate items to
     * the More Information submenu.
     */
    boolean menuLoaded = false;
    /**
     * Tag and message prefixes used in log lines here and, through package access, by
     * ContactDialogTask.
     */
    String logTag = "dragon_test";
    String exceptionPrefix = "MainBookActivity Exception : ";
    String threadResponsePrefix = "MainBookActivity Thread Response : ";
    String handlerResponsePrefix = "MainBookActivity Handler Response : ";

    MainPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    BrinoriaBookStore_CustomViewPager viewPager;
    SQLiteDatabase database;
    LinearLayout cartLayout, contactLayout;
    TextView cartCountView;
    AppCompatEditText searchEditText;
    RelativeLayout searchLayout;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    /**
     * navigationMenu is the drawer's menu; moreInfoMenu is the submenu created in onCreate that
     * loadMoreInfoMenu fills.
     */
    Menu navigationMenu, moreInfoMenu;
    /**
     * Taken from the via_deeplink extra; decides whether confirming exit starts the home screen or
     * only finishes this one.
     */
    boolean openedFromDeeplink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_book);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        AppUtils.initActivity(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any non-null callFrom extra, whatever its value, opens the stored app_url page at
            // once when online, or shows the no-internet toast.
            if (extras.getString("callFrom") != null) {
                if (AppUtils.isNetworkAvailable(this))
                    AppUtils.openWebPage(this, "", prefs.getString(this, "app_url"));
                else
                    AppUtils.showToast(this, AppStrings.noInternet);
            }
            // getBoolean falls back to false when the extra is absent.
            openedFromDeeplink = extras.getBoolean("via_deeplink", false);
        }

        navigationView = findViewById(ViewIds.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header;
        // The NavigationView's first child is its menu list, cast here to hide its vertical
        // scrollbar; the null check skips this when there is no such child.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        if (navigationMenuView != null)
            navigationMenuView.setVerticalScrollBarEnabled(false);
        navigationMenu = navigationView.getMenu();
        // Created empty, with group, id and order 0, so it exists before loadMoreInfoMenu adds
        // items to it.
        moreInfoMenu = navigationMenu.addSubMenu(0, 0, 0, "More Information");
        header = navigationView.getHeaderView(0);

        final TextView greetingText, nameText;
        final ImageView profileImage;
        greetingText = header.findViewById(ViewIds.header_greeting);
        nameText = header.findViewById(ViewIds.header_name);
        profileImage = header.findViewById(ViewIds.header_profile_image);

        LinearLayout headerLayout = header.findViewById(ViewIds.header_layout);
        // Header and profile image share one flow. Offline shows a toast. A stored status equal to
        // "Registration complete" loads the profile, and any other value opens registration with
        // action my_account. The drawer closes in every case.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        openProfile(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_account");
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        // Same flow as the header click above.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        openProfile(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_account");
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        cartLayout = findViewById(ViewIds.cart_layout);
        cartCountView = findViewById(ViewIds.cart_count);
        contactLayout = findViewById(ViewIds.contact_layout);

        searchLayout = findViewById(ViewIds.search_layout);
        searchEditText = findViewById(ViewIds.search_edit);

        drawerLayout = findViewById(ViewIds.drawer_layout);
        // Header text and image are refreshed on every drawer state change, so profile values
        // stored while the drawer was shut show when it next moves. An empty name gives "Welcome,
        // Guest". An empty image value keeps the current image, "male" picks the male drawable and
        // any other value picks the female one.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, StringIds.navigation_drawer_open, StringIds.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_name").equals("")) {
                    greetingText.setText("Welcome,");
                    nameText.setText("Guest");
                } else {
                    greetingText.setText("Hello,");
                    nameText.setText(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_name") + "");
                }
                if (!prefs.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_image").isEmpty()) {
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_image").equals("male"))
                        profileImage.setImageResource(DrawableIds.profile_male);
                    else
                        profileImage.setImageResource(DrawableIds.profile_female);
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open state.
        drawerToggle.syncState();

        tabLayout = (TabLayout) findViewById(ViewIds.tab_layout);
        viewPager = (BrinoriaBookStore_CustomViewPager) findViewById(ViewIds.view_pager);

        // The page count is the tab count, read once from the inflated layout, so the layout must
        // define the tabs before this line for pages and tabs to match.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // Opens or creates the private fav_db database; the create-if-not-exists statement keeps
        // existing rows when the activity is recreated.
        database = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        database.execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");

        // The search container and the edit text itself both open the search screen when online,
        // so a tap on either does the same.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_BookSearchActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                }
            }
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_BookSearchActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                }
            }
        });

        // Swiping is disabled; pages change only through the tabs.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Keeps the selected tab in step with the pager page. Calling select on a tab that is
        // already selected reaches onTabReselected, not onTabSelected.
        viewPager.setOnPageChangeListener(new BrinoriaBookStore_CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null)
                    tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab p1) {
                viewPager.setCurrentItem(p1.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p1) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab p1) {
                // Reselecting also sets the pager position, so selecting the current tab again
                // brings the pager back to that tab's page.
                viewPager.setCurrentItem(p1.getPosition());
            }
        });

        // Cart button: same offline and registration checks, with action my_cart when the user is
        // not registered.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_cart");
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                }
            }
        });

        // Contact button fetches contact numbers in the background through showContactInfo, and
        // does so only when online.
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this))
                    showContactInfo();
                else
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
            }
        });
    }

    @Override
    public void loadMoreInfoMenu(ArrayList<HashMap<String, Object>> moreInfoArray) {
        // Runs once per activity instance. After the first call, even one with an empty list,
        // menuLoaded stays true and later lists are ignored. It also does nothing while
        // navigationView is still null, before onCreate sets it.
        if (navigationView != null && !menuLoaded) {
            if (moreInfoArray.size() != 0) {
                for (final HashMap<String, Object> data : moreInfoArray) {
                    // Each map needs a "tid" that parses as an int, used as the item id: a tid of
                    // 12 becomes id 12, while a missing tid becomes the string "null" and parseInt
                    // throws. "title" is the label, and "link" is read only when the item is
                    // clicked.
                    moreInfoMenu.add(0, Integer.parseInt(data.get("tid") + ""), 0, data.get("title") + "").setCheckable(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // This listener returns true, which consumes the click, so
                            // onNavigationItemSelected is not called for these items.
                            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this))
                                AppUtils.openWebPage(BrinoriaBookStore_MainBookActivity.this, data.get("title").toString(), data.get("link").toString());
                            else
                                AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
                            drawerLayout.closeDrawer(Gravity.START);
                            return true;
                        }
                    });
                }
            }
            Log.i("almighty", "helllo");
            menuLoaded = true;
        }
    }

    public void showContactInfo() {
        // One-element array shared by the worker thread, which writes the reply, and
        // ContactHandler, which reads it only after the thread's message arrives.
        final String[] response = {""};

        @SuppressLint("HandlerLeak")
        Handler cHandler = new ContactHandler(this, Objects.requireNonNull(Looper.myLooper()), response);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient jParser = new ApiClient();
                    JSONObject jParam = new JSONObject();
                    try {
                        jParam.put("action", "get_contact");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Blocking POST of {"action":"get_contact"} to the shared API URL, kept off
                    // the calling thread.
                    response[0] = jParser.post(AppUtils.apiUrl, jParam);
                    System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                    Log.i(logTag, threadResponsePrefix + "get_contact" + response[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "get_contact" + e.getMessage());
                }
                // Sent after the try block, so the handler runs even when the request throws;
                // response[0] then keeps its starting value.
                cHandler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    public void openProfile(final String userId) {
        // The dialog is not cancelable. It is dismissed through AppUtils.progressDialog once the
        // reply has been handled, whether or not the reply succeeded.
        AppUtils.createProgressDialog(this, "Loading please wait...", false).show();
        final String[] response = {""};

        @SuppressLint("HandlerLeak")
        Handler mHandlerIn = new Handler(Objects.requireNonNull(Looper.myLooper())) {

            @Override
            public void handleMessage(Message msgIn) {

                // handleMessage runs on the calling looper; runOnUiThread then runs the parsing
                // and navigation on the UI thread, immediately when that looper is the main one.
                Runnable uiRunnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        if (response[0] != null) {
                            System.out.println("Update===" + response[0]);
                            try {
                                JSONArray jObj = new JSONArray(response[0]);
                                // Success needs a non-empty array whose text, with double quotes
                                // stripped, does not contain "status:No User data found". For
                                // example [{"status":"No User data found"}] becomes [{status:No
                                // User data found}] and is rejected, so nothing is stored and no
                                // screen opens.
                                if (jObj.length() > 0 && !response[0].replaceAll("\"", "").contains("status:No User data found")) {
                                    JSONObject jsonObject = jObj.getJSONObject(0);
                                    // Stores the registration status, profile and address, then
                                    // opens the profile screen; a missing profile or address field
                                    // throws before the screen starts.
                                    prefs.putString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status", "Registration complete");
                                    prefs.putString(BrinoriaBookStore_MainBookActivity.this, "books_profile", jsonObject.getString("profile"));
                                    prefs.putString(BrinoriaBookStore_MainBookActivity.this, "books_address", jsonObject.getString("address"));
                                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_profile_Books.class);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged; the dialog is still dismissed
                                // below.
                                System.out.println("EXJSONException===" + e);
                            }
                        }
                        try {
                            AppUtils.progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(uiRunnable);
            }
        };

        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    ApiClient jParser = new ApiClient();
                    JSONObject jParam = new JSONObject();

                    try {
                        jParam.put("action", "get_profile");
                        // Request body is {"action":"get_profile","user_id":userId}, where callers
                        // pass the stored books_user_id.
                        jParam.put("user_id", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    response[0] = jParser.post(AppUtils.apiUrl, jParam);
                    System.out.println(userId + "response : " + response[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Signals the handler even after a failed request, so the progress dialog is
                // dismissed in every case.
                mHandlerIn.sendEmptyMessage(0);
            }
        };

        mThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back works in steps: close an open drawer; otherwise return to the first tab; only on
        // the first tab with the drawer shut, ask whether to exit. From tab 2, one press shows tab
        // 0 and the next press shows the dialog.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (tabLayout.getSelectedTabPosition() != 0) {
                tabLayout.selectTab(tabLayout.getTabAt(0));
                return;
            }
            final Dialog exitDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            exitDialog.setContentView(LayoutIds.exit_dialog);
            exitDialog.setCanceledOnTouchOutside(false);
            TextView left_txt = exitDialog.findViewById(ViewIds.exit_message);
            final CardView yes_buy = exitDialog.findViewById(ViewIds.exit_yes);
            final CardView cancel_buy = exitDialog.findViewById(ViewIds.exit_no);
            left_txt.setText("Are you sure want to exit from this page ?");
            yes_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // After a deep-link launch, confirming exit starts the activity class that
                    // AppUtils returns as home, with NEW_TASK and CLEAR_TOP, instead of only
                    // finishing this screen.
                    if (openedFromDeeplink) {
                        Intent nextActivity = new Intent(BrinoriaBookStore_MainBookActivity.this, AppUtils.getHomeActivityClass(BrinoriaBookStore_MainBookActivity.this));
                        nextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(nextActivity);
                    } else {
                        finish();
                    }
                }
            });
            cancel_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached cart count, so a later instance keeps its badge hidden until a count
        // is stored again.
        prefs.remove(this, "global_cart_count");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every id, including ids not matched below, ends with the drawer closed and true
        // returned, which marks the item as selected.
        int itemId = item.getItemId();
        if (itemId == ViewIds.nav_home) {
            if (tabLayout.getSelectedTabPosition() != 0)
                tabLayout.selectTab(tabLayout.getTabAt(0));
        } else if (itemId == ViewIds.nav_orders) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                    startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class));
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_orders");
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
            }
        } else if (itemId == ViewIds.nav_cart) {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                    startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class));
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_cart");
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
            }
        } else if (itemId == ViewIds.nav_wishlist) {
            // The wishlist requires connectivity but not registration.
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Wish_list.class));
                } else
                    AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, "Please connect internet");
            } else
                AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
        } else if (itemId == ViewIds.nav_account) {
            // The account item follows the header click: registered users load the profile through
            // openProfile.
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                    openProfile(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class).putExtra("action", "my_account");
                    startActivity(intent);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_MainBookActivity.this, AppStrings.noInternet);
            }
        }

        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge shows the stored count text as it is, for example "3"; an empty value or
        // exactly "0" hides it.
        if (!prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").isEmpty()) {
            if (!prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").equals("0")) {
                Log.i("dragon_test", "cart_count " + prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
                cartCountView.setText(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count") + "");
                cartCountView.setVisibility(View.VISIBLE);
            } else
                cartCountView.setVisibility(View.GONE);
        } else
            cartCountView.setVisibility(View.GONE);

        // A pending action is acted on once. view_cart or my_orders opens its screen only for
        // registered users, and other values are ignored. Every pending flag is then reset, so the
        // next resume does not repeat the action.
        if (!AppUtils.pendingAction.isEmpty()) {
            if (AppUtils.pendingAction.equals("view_cart")) {
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                    startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class));
            } else if (AppUtils.pendingAction.equals("my_orders")) {
                if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                    startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class));
            }
            AppUtils.pendingCart = false;
            AppUtils.pendingOrders = false;
            AppUtils.pendingAccount = false;
            AppUtils.pendingWishList = false;
            AppUtils.pendingBuyNow = false;
            AppUtils.pendingAction = "";
        }

        // pendingRedirect is handled the same way, after pendingAction, and also accepts
        // my_account; if both are set, both screens can start in this one resume.
        if (!AppUtils.pendingRedirect.isEmpty()) {
            switch (AppUtils.pendingRedirect) {
                case "view_cart":
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                        startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class));
                    break;
                case "my_orders":
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                        startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class));
                    break;
                case "my_account":
                    if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                        startActivity(new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_profile_Books.class));
                    break;
            }
            AppUtils.pendingCart = false;
            AppUtils.pendingOrders = false;
            AppUtils.pendingAccount = false;
            AppUtils.pendingWishList = false;
            AppUtils.pendingBuyNow = false;
            AppUtils.pendingRedirect = "";
        }
    }

    @Override
    public void updateCartCount() {
        // Unlike onResume, this checks the stored count for null and trims it, so " 0 " hides the
        // badge and " 4 " shows "4".
        if (prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count") != null) {
            if (!prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim().isEmpty()) {
                if (!prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim().equals("0")) {
                    cartCountView.setText(prefs.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim() + "");
                    cartCountView.setVisibility(View.VISIBLE);
                } else
                    cartCountView.setVisibility(View.GONE);
            } else
                cartCountView.setVisibility(View.GONE);
        } else
            cartCountView.setVisibility(View.GONE);
    }

    @Override
    public void selectSecondTab() {
        // Scrolls the tab strip by its own width, then selects the tab at index 1; with fewer than
        // two tabs getTabAt returns null and nothing is selected.
        tabLayout.setScrollX(tabLayout.getWidth());
        TabLayout.Tab lastTab = tabLayout.getTabAt(1);
        if (lastTab != null)
            lastTab.select();
    }
}
