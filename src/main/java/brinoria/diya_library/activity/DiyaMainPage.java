/*
 * Runs the store's home screen: a navigation drawer, a toolbar with a cart badge, an image slider,
 * and a tab strip paired with a pager that holds one product-list fragment for "All" plus one per
 * category. onCreate reads an optional stored deep link into campaign, source, medium, language
 * and product id preferences, wires the views, and then calls getCategory when a network is
 * available. getCategory fills the slider and category list from one home request, then calls
 * tabs_set to build tabs and fragments in matching order. Most state passes through
 * DiyaSharedPreference keys such as USER_REG_STATUS, USER_LANGUAGE, USER_CART_COUNT and
 * ARRAY_USER_DETAILS, which drawer, menu and dialog handlers read later.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.diya_library.DiyaAdvanceDrawerLayout;
import brinoria.diya_library.DiyaCustomViewPager;
import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import brinoria.diya_library.autoimageslider.IndicatorView.draw.controller.DrawController;
import brinoria.diya_library.autoimageslider.SliderAdapterExample;
import brinoria.diya_library.autoimageslider.SliderAnimations;
import brinoria.diya_library.autoimageslider.SliderView;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import brinoria.diya_library.pojo.DiyaHome;
import brinoria.diya_library.pojo.DiyaLanguage;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.pojo.DiyaSliderItem;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;

public class DiyaMainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DiyaFragmentProductList.OnClickCallbackFromFragment {

    /**
     * Static flags shared with other code: onResume treats load_tab == 1 as a one-shot request to
     * jump back to the first tab, and the drawer and cart handlers set load_resume to 1 before
     * opening the wishlist or cart screens.
     */
    public static int load_resume = 0, load_tab = 0;
    DiyaAPIInterface diyaApiInterface;

    TabLayout tabLayout;
    Menu nav_defaultMenu;
    private DiyaAdvanceDrawerLayout mDrawerLayout;
    TextView text_user_name, textCartItemCount;
    RelativeLayout parentLayout, layout_menu, layout_warning, layout_shimmer;
    Menu defaultMenu;
    LinearLayout main_layout;
    DiyaCustomViewPager viewPager;
    ImageView icon_backward, icon_forward, image_logo, warning_imageView;
    /**
     * Holds no state of its own here; every read and write passes this activity or a context, so
     * values persist across screens and restarts.
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    Dialog dialog, dialog_lang;
    int back_check = 0;

    SQLiteDatabase sqLiteDatabase;

    /**
     * Category rows from the home response, each a map with keys "id" and "category"; getCategory
     * clears it before refilling, and tabs_set builds one tab per row in this order.
     */
    ArrayList<HashMap<String, Object>> arrayList;
    ArrayList<DiyaHome.UserDetail> arrayListUser = new ArrayList<>();
    Toolbar toolbar;
    private SliderAdapterExample adapter;
    /**
     * Language rows for the language dialog, each with lang_id, lang_name, lang_letter and
     * lang_status; a lang_status of "set" marks the highlighted choice.
     */
    ArrayList<HashMap<String, Object>> arrayDiyaLangList;

    CardView card_search;
    /**
     * Static so the single pager adapter instance is reachable through the class; onCreate
     * replaces it each time the activity is created.
     */
    public static Adapter addFragment;
    DiyaProduct diyaProduct;
    ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    /**
     * select_id is the language id that the language dialog will save, and activity_from is the
     * "activity_from" extra this page was started with, which is forwarded when the page restarts
     * itself.
     */
    String select_id = "", activity_from = "";
    TextView warning_text, warning_text_click;
    SliderView sliderView;
    CardView imageSliderCard;
    /**
     * product_id is filled only from a deep link's pro_id parameter; tabs_set compares it with
     * category ids to decide which tab opens first.
     */
    String url = "", product_id = "", c = "", source = "", medium = "", lang = "";
    Handler handler;
    Runnable runnable;

    /**
     * Inflates with a null root, so the tab title layout keeps only the attributes on its own
     * views; the returned view becomes a tab's custom view.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.diya_layout_tab_title, null, false);
        TextView textView = view.findViewById(R.id.tabTitleText);
        textView.setText(text);
        return view;
    }

    /**
     * Builds the exit confirmation on a fresh Dialog stored in the dialog field, which onDestroy
     * dismisses if it is still open.
     */
    private void exitDialog() {
        dialog = new Dialog(DiyaMainPage.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.diya_layout_dialog_warning);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        TextView text_head = dialog.findViewById(R.id.text_head);
        TextView text_content = dialog.findViewById(R.id.text_content);
        // The labels are swapped relative to the view ids: text_no is shown as "Yes" and performs
        // the exit, while text_yes is shown as "No" and only closes the dialog.
        text_no.setText("Yes");
        text_yes.setText("No");
        text_head.setVisibility(View.VISIBLE);
        text_head.setText(R.string.diya_app_name);
        text_content.setText(Html.fromHtml("Are you sure want to exit from <font color=red>" + getString(R.string.diya_app_name) + "</font>?"));
        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this page was reached from a deep link, payment, cart or shop-now flow,
                // exit goes to the activity UseMe.getOpenActivity returns, if any; otherwise, and
                // for every other source, the page just finishes.
                if (activity_from.equals("deeplink") || activity_from.equals("payment") || activity_from.equals("my_cart") || activity_from.equals("shop_now")) {
                    if (UseMe.getOpenActivity(DiyaMainPage.this) != null) {
                        Intent it = new Intent(DiyaMainPage.this, UseMe.getOpenActivity(DiyaMainPage.this));
                        // CLEAR_TASK with NEW_TASK empties the current task, so the back stack
                        // under the target activity no longer includes this page.
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                        finish();
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }
        });
        text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * Loads the home payload (slider images, categories, user details, cart count, contact text)
     * in one asynchronous call; the shimmer layout stays visible until a response or failure
     * arrives.
     */
    private void getCategory() {
        layout_shimmer.setVisibility(View.VISIBLE);
        // Mobile number and user id come from preferences and are empty strings for users whose
        // USER_REG_STATUS is not "SUCCESS", because onCreate and onResume clear them.
        Map<String, String> arr = new HashMap<>();
        arr.put("action", "home");
        arr.put("mobileno", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_MOBILE"));
        arr.put("from_app", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_APP"));
        arr.put("lang", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE"));
        arr.put("user_id", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_ID"));
        diyaApiInterface.getHome(arr).enqueue(new Callback<List<DiyaHome>>() {
            @Override
            public void onResponse(Call<List<DiyaHome>> call, Response<List<DiyaHome>> response) {
                // Only the first element of the returned list is read; a null body, such as one
                // from an error status, shows the shared warning layout with a "Try again" action
                // instead.
                if (response.body() != null) {
                    // Only the category list is cleared; the slider items from each response are
                    // appended to the slider adapter.
                    arrayList.clear();
                    for (int j = 0; j < response.body().get(0).getSlidar().size(); j++) {
                        DiyaSliderItem sliderItem = new DiyaSliderItem();
                        sliderItem.setImageUrlClick("" + response.body().get(0).getSlidar().get(j).getLink());
                        sliderItem.setImageUrl("" + response.body().get(0).getSlidar().get(j).getImageUrl());
                        adapter.addItem(sliderItem);
                    }

                    // Each category becomes one map in arrayList, and tabs_set later turns each
                    // map into a tab whose fragment receives the id as its "cat_id" argument.
                    for (int k = 0; k < response.body().get(0).getCategory().size(); k++) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("id", response.body().get(0).getCategory().get(k).getId());
                        hashMap.put("category", response.body().get(0).getCategory().get(k).getCategory());
                        arrayList.add(hashMap);
                    }
                    // A user status containing "New User" blanks USER_NAME, so the drawer header
                    // hides the name below.
                    arrayListUser.addAll(response.body().get(0).getUserDetails());
                    if (response.body().get(0).getUserDetails().get(0).getUserStatus().trim().contains("New User")) {
                        diyaSharedPreference.putString(DiyaMainPage.this, "USER_NAME", "");
                    }
                    // The user details are saved as JSON; onNavigationItemSelected reads them back
                    // as a list of DiyaOtpCheck.UserDtail, so the two classes must use matching
                    // JSON field names for getUser_status to be filled.
                    com.google.gson.Gson info_gson = new com.google.gson.Gson();
                    String user_info = info_gson.toJson(arrayListUser);
                    diyaSharedPreference.putString(DiyaMainPage.this, "ARRAY_USER_DETAILS", user_info);
                    // The cart item count arrives as a string and is parsed to an int; updateBadge
                    // reads USER_CART_COUNT to show or hide the toolbar badge.
                    diyaSharedPreference.putInt(DiyaMainPage.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartWishlist().get(0).getCartItem()));
                    diyaSharedPreference.putString(DiyaMainPage.this, "USER_ANY_QUERIES", response.body().get(0).getOtherDetails().get(0).getContact());

                    // The slider is configured only when the response has images; it cycles left
                    // to right with a 5-second delay between pages.
                    if (response.body().get(0).getSlidar().size() != 0) {
                        imageSliderCard.setVisibility(View.VISIBLE);
                        sliderView.setSliderAdapter(adapter);
                        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                        sliderView.setIndicatorSelectedColor(Color.WHITE);
                        sliderView.setIndicatorUnselectedColor(Color.GRAY);
                        sliderView.setScrollTimeInSec(5); //set scroll delay in seconds :
                        sliderView.setAutoCycle(true);
                        sliderView.startAutoCycle();
                    } else {
                        imageSliderCard.setVisibility(View.GONE);
                    }

                    System.out.println("== diya getSlidar " + response.body().get(0).getSlidar().get(0).getStatus());
                    // This check runs after the size check and overrides it: if the first slider
                    // entry has status "No Data", the card stays hidden.
                    if (response.body().get(0).getSlidar().get(0).getStatus().equals("No Data")) {
                        imageSliderCard.setVisibility(View.GONE);
                    } else {
                        imageSliderCard.setVisibility(View.VISIBLE);
                    }

                    // Tabs are built only when at least one category arrived, so an empty list
                    // leaves the pager without pages.
                    if (arrayList.size() != 0) {
                        tabs_set();
                    }
                    if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
                        text_user_name.setVisibility(View.GONE);
                    } else {
                        text_user_name.setVisibility(View.VISIBLE);
                        text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
                    }
                    if (defaultMenu != null) {
                        updateBadge(defaultMenu);
                    }
                    layout_shimmer.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                } else {
                    layout_shimmer.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }

            }

            @Override
            public void onFailure(Call<List<DiyaHome>> call, Throwable t) {
                System.out.println("== diya error " + t.getMessage());
                layout_shimmer.setVisibility(View.GONE);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
            }
        });
    }

    /**
     * Shows a two-column grid of languages fetched from the server; picking one and confirming
     * stores the id as USER_LANGUAGE and restarts this page so the whole home screen reloads in
     * that language.
     */
    private void languageDialog(final Context context) {
        arrayDiyaLangList = new ArrayList<>();

        dialog_lang = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog_lang.setContentView(R.layout.diya_layout_language);
        final LinearLayout layout_menu = dialog_lang.findViewById(R.id.layout_menu);
        final ProgressBar progress = dialog_lang.findViewById(R.id.progress);
        FrameLayout card_select_lang = dialog_lang.findViewById(R.id.card_select_lang);
        final RecyclerView recyclerView = dialog_lang.findViewById(R.id.lang_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        ImageView image_close = (ImageView) dialog_lang.findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_lang != null && dialog_lang.isShowing()) {
                    dialog_lang.dismiss();
                }
            }
        });
        card_select_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_lang != null && dialog_lang.isShowing()) {
                    dialog_lang.dismiss();
                }
                // select_id is the stored language when the list loaded with one, or the last
                // tapped row, so confirming without tapping keeps the current language.
                diyaSharedPreference.putString(context, "USER_LANGUAGE", "" + select_id);
                Intent intent = new Intent(context, DiyaMainPage.class);
                intent.putExtra("activity_from", activity_from);
                startActivity(intent);
                finish();
            }
        });

        // The request sends the current USER_LANGUAGE, so names may come back in the user's
        // language.
        Map<String, String> arr = new HashMap<>();
        arr.put("action", "get_lang");
        arr.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        arr.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        diyaApiInterface.getDiyaLanguage(arr).enqueue(new Callback<List<DiyaLanguage>>() {
            @Override
            public void onResponse(Call<List<DiyaLanguage>> call, Response<List<DiyaLanguage>> response) {

                if (response.body() != null) {
                    // The whole response is accepted only when its first element reports
                    // "Success"; any other status or a null body shows UseString.RESPONSE_MSG as a
                    // toast.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        arrayDiyaLangList.clear();
                        layout_menu.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);

                        // Each server row becomes a map; the row whose id equals the stored
                        // USER_LANGUAGE gets lang_status "set" so the adapter highlights it, for
                        // example stored "3" marks only the row with id 3.
                        for (int i = 0; i < response.body().size(); i++) {

                            System.out.println("=== class name " + response.body().get(i).getId());
                            System.out.println("=== class id " + response.body().get(i).getId());

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("lang_id", "" + response.body().get(i).getId());
                            map.put("lang_name", "" + response.body().get(i).getLname());
                            map.put("lang_letter", "" + response.body().get(i).getL_letter());
                            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").equals("")) {
                                select_id = "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE");
                                if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").equals("" + response.body().get(i).getId())) {
                                    map.put("lang_status", "set");
                                } else {
                                    map.put("lang_status", "" + response.body().get(i).getStatus());
                                }
                            } else {
                                map.put("lang_status", "" + response.body().get(i).getStatus());
                            }
                            arrayDiyaLangList.add(map);
                        }

                        // The adapter receives arrayDiyaLangList itself, so its click handler can
                        // edit that field and the adapter's list together.
                        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(context, arrayDiyaLangList, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                    } else {
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
                // Runs after both the success and the error branches, leaving the grid area
                // visible in either case.
                progress.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<DiyaLanguage>> call, Throwable t) {
                System.out.println("== diya error " + t.getMessage());
                call.cancel();
                layout_menu.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }

        });

        // The dialog is shown right away, before the request completes, and is skipped if the
        // activity is already finishing.
        if (!isFinishing()) {
            dialog_lang.show();
        }
    }

    /**
     * Reads the cart count from preferences and shows it on the toolbar badge with a blink
     * animation, hiding the badge at zero; it also refreshes the drawer header name. It needs
     * textCartItemCount, which onCreateOptionsMenu assigns, so callers first check that
     * defaultMenu is set.
     */
    private void updateBadge(final Menu menu) {

        System.out.println("== diya cart count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        System.out.println("== diya wishlist count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_WISHLIST_COUNT"));

        // A count of 0 clears the running animation before hiding, so a hidden badge does not keep
        // blinking.
        if (diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT") == 0) {
            textCartItemCount.clearAnimation();
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
            textCartItemCount.startAnimation(animation);
            textCartItemCount.setText("" + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        }
        if (text_user_name != null) {
            if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
                text_user_name.setVisibility(View.GONE);
            } else {
                text_user_name.setVisibility(View.VISIBLE);
                text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
            }
        }

    }

    /**
     * Setup order matters: campaign keys are reset before the deep link is parsed, the language is
     * settled before the logo is chosen, and the API interface and category list are created just
     * before the first getCategory call that uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_home);

        imageSliderCard = findViewById(R.id.imageSliderCard);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        layout_shimmer = (RelativeLayout) findViewById(R.id.layout_shimmer);
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);
        // The warning image starts as the empty-cart drawable; getCategory and the offline branch
        // below replace it with their own images.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.diya_app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            activity_from = intent.getStringExtra("activity_from");
        }

        // Campaign, source and medium are blanked on every creation, so they hold values only when
        // the current stored deep link supplies them.
        diyaSharedPreference.putString(DiyaMainPage.this, "USER_CAMPAIGN", "");
        diyaSharedPreference.putString(DiyaMainPage.this, "USER_SOURCE", "");
        diyaSharedPreference.putString(DiyaMainPage.this, "USER_MEDIUM", "");

        // Parsing runs only when the stored link is non-blank and contains "index.php"; otherwise
        // product_id stays empty and the "All" tab opens first.
        String url = diyaSharedPreference.getString(DiyaMainPage.this, "deeplink_url");
        System.out.println("==== url " + url);
        if (url.trim().length() != 0 && url.contains("index.php")) {
            product_id = "";
            c = "";
            source = "";
            medium = "";
            lang = "";

            if (url.length() > 0) {
                // The link is split on "&" and each part is tested by substring in a fixed order
                // where the first match wins; for example
                // "…/index.php?pro_id=12&c=summer&s=fb&m=cpc&lang=3" gives product_id "12", c
                // "summer", source "fb", medium "cpc" and lang "3".
                String[] arr2 = url.split("&");
                for (String element : arr2) {
                    System.out.println("== diya url : " + element);

                    // Only the first part contains "index.php?", so the substring taken from the
                    // last "pro_id=" drops the URL prefix, and removing "pro_id=" leaves the bare
                    // id, as in "…index.php?pro_id=12" becoming "12".
                    if (element.contains("index.php?pro_id")) {
                        product_id = element.substring(element.lastIndexOf("pro_id=")).trim().trim().replaceAll("pro_id=", "");
                    } else if (element.contains("c=")) {
                        c = element.trim().replaceAll("c=", "");
                        if (c.trim().length() != 0) {
                            diyaSharedPreference.putString(DiyaMainPage.this, "USER_CAMPAIGN", "" + c);
                        }
                    } else if (element.contains("lang=")) {
                        lang = element.trim().replaceAll("lang=", "");
                    } else if (element.contains("s=")) {
                        source = element.trim().replaceAll("s=", "");
                        if (source.trim().length() != 0) {
                            diyaSharedPreference.putString(DiyaMainPage.this, "USER_SOURCE", "" + source);
                        }
                    } else if (element.contains("m=")) {
                        medium = element.trim().replaceAll("m=", "");
                        if (medium.trim().length() != 0) {
                            diyaSharedPreference.putString(DiyaMainPage.this, "USER_MEDIUM", "" + medium);
                        }
                    }

                }
            }

            System.out.println("== diya pro_id : " + product_id);
            System.out.println("== diya c : " + c);
            System.out.println("== diya s : " + source);
            System.out.println("== diya m : " + medium);
            System.out.println("== diya lang : " + lang);

            // A deep link language is applied only when no language is stored yet; with no lang
            // parameter, an empty USER_LANGUAGE falls back to the app meta-data value
            // app_language_id_diya_store.
            if (lang.trim().length() != 0) {
                if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().length() == 0) {
                    diyaSharedPreference.putString(DiyaMainPage.this, "USER_LANGUAGE", lang);
                }
            } else {
                if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().length() == 0) {
                    diyaSharedPreference.putString(DiyaMainPage.this, "USER_LANGUAGE", "" + UseMe.getContentFromMetaData(DiyaMainPage.this, "app_language_id_diya_store"));
                }
            }
        }

        // Opens or creates the private database and makes sure both id tables exist before the
        // cursors below read them.
        sqLiteDatabase = this.openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS wishlist (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, wishlist_id INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS addtocart (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, addtocart_id INTEGER)");

        load_resume = 0;
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // Users without a completed registration have their mobile and user id cleared, so
        // requests from this page go out without an identity.
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            diyaSharedPreference.putString(DiyaMainPage.this, "USER_MOBILE", "");
            diyaSharedPreference.putString(DiyaMainPage.this, "USER_ID", "");
        }

        // The toggle ties the toolbar's navigation icon to the custom drawer, and syncState must
        // run after the listener is added so the icon matches the drawer's state.
        final androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.diya_app_name, R.string.diya_app_name);
        toggle.setHomeAsUpIndicator(R.drawable.diya_icon_menu);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout.setViewScale(Gravity.START, 1.f);
        mDrawerLayout.setViewElevation(Gravity.START, 30);
        mDrawerLayout.useCustomBehavior(Gravity.START);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        text_user_name = headerView.findViewById(R.id.text_user_name);
        image_logo = headerView.findViewById(R.id.image_logo);

        // The header logo is chosen by the stored language id: "2", "3", "4" and "5" each map to
        // their own drawable, and any other value, including empty, keeps diya_logo_english.
        int imageRes = R.drawable.diya_logo_english;
        if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().equals("2")) {
            imageRes = R.drawable.diya_app_logo;
        } else if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().equals("3")) {
            imageRes = R.drawable.diya_logo_telugu;
        } else if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().equals("5")) {
            imageRes = R.drawable.diya_logo_kanada;
        } else if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().equals("4")) {
            imageRes = R.drawable.diya_logo_hindi;
        }
        Glide.with(DiyaMainPage.this).load("").placeholder(imageRes).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_logo);

        nav_defaultMenu = navigationView.getMenu();
        MenuItem nav_query = nav_defaultMenu.findItem(R.id.nav_query);
        // The customer-query entry appears in the drawer only for registered users; onResume
        // re-applies the same rule after returning from registration.
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            nav_query.setVisible(false);
        } else {
            nav_query.setVisible(true);
        }

        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the toggle's default click with an explicit open/close switch on the
                // start drawer.
                DrawerLayout drawer = (DiyaAdvanceDrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        // Each table's second column is joined into a comma-separated string, for example rows
        // with ids 4 and 9 give "4,9"; the first value starts the builder so no leading comma
        // appears.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist", null);
        StringBuilder wishlist_id = new StringBuilder();
        while (cursor.moveToNext()) {
            if (wishlist_id.length() == 0) {
                wishlist_id = new StringBuilder(cursor.getString(1));
            } else {
                wishlist_id.append(",").append(cursor.getString(1));
            }
        }
        cursor.close();
        Cursor cursor1 = sqLiteDatabase.rawQuery("select * from addtocart", null);
        StringBuilder addtocart_id = new StringBuilder();
        while (cursor1.moveToNext()) {
            if (addtocart_id.length() == 0) {
                addtocart_id = new StringBuilder(cursor1.getString(1));
            } else {
                addtocart_id.append(",").append(cursor1.getString(1));
            }
        }
        cursor1.close();

        System.out.println("==== arun wishlist id " + wishlist_id);
        System.out.println("==== arun addtocart id " + addtocart_id);

        if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
            text_user_name.setVisibility(View.GONE);
        } else {
            text_user_name.setVisibility(View.VISIBLE);
            text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
        }

        card_search = (CardView) findViewById(R.id.card_search);
        card_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent i = new Intent(DiyaMainPage.this, DiyaSearchProduct.class);
                    startActivity(i);
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
                }
            }
        });

        // The pager adapter starts empty; tabs_set fills it after the home response arrives, so
        // the pager has no pages until then.
        viewPager = (DiyaCustomViewPager) findViewById(R.id.view_pager);
        addFragment = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(addFragment);

        icon_backward = (ImageView) findViewById(R.id.icon_backward);
        icon_forward = (ImageView) findViewById(R.id.icon_forward);

        sliderView = findViewById(R.id.imageSlider);
        adapter = new SliderAdapterExample(this);

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(final int position) {
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });
        // Paging is driven by the tabs only; swipes on the pager are swallowed
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Keeps the tab strip in step when the pager's page changes; a null tab from getTabAt is
        // skipped.
        viewPager.setOnPageChangeListener(new DiyaCustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                System.out.println("===noti position1 " + position);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Tab selection and reselection both drive the pager, so tapping the current tab again
        // still moves the pager to that page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("===noti position2 " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("===noti position3 " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // getTabAt returns null when the index is out of range, so the back arrow does nothing on
        // the first tab and the forward arrow does nothing on the last.
        icon_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1);
                if (tab != null) {
                    tab.select();
                }
            }
        });
        icon_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1);
                if (tab != null) {
                    tab.select();
                }
            }
        });

        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(v.getContext())) {
                    layout_warning.setVisibility(View.GONE);
                    getCategory();
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, 0).show();
                }
            }
        });

        // Created here, after the view wiring, because getCategory below and the retry handler
        // both depend on it.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        arrayList = new ArrayList<>();

        // When offline, the page shows the network warning with "Retry" instead of loading; the
        // retry handler then calls getCategory once the network is back.
        if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
            layout_warning.setVisibility(View.GONE);
            getCategory();
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }

    }

    /**
     * Keeps the inflated menu in defaultMenu so later refreshes can update it, and hides search
     * for unregistered users.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.diya_toolmenu_dash, menu);
        defaultMenu = menu;
        MenuItem action_search = menu.findItem(R.id.action_search);
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            action_search.setVisible(false);
        } else {
            action_search.setVisible(true);
        }
        // The cart item uses a custom action view whose cart_badge text holds the count;
        // updateBadge relies on textCartItemCount being assigned here.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setVisible(true);
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
        textCartItemCount.startAnimation(animation);

        // A custom action view does not send its clicks to onOptionsItemSelected by itself, so
        // they are forwarded with the cart MenuItem.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the exit dialog if it is still open, so it does not outlive this activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Each drawer entry closes the drawer first and then acts; account, order and cart entries
     * send unregistered users to mobile verification with a click_from tag naming the entry, and
     * most entries first check for a network.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (id == R.id.nav_my_account) {
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_account");
                    startActivity(intent);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            } else {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    // Reads the user details saved by getCategory; the first entry decides whether
                    // to open registration with click "add" for a "New User" or the account screen
                    // otherwise.
                    com.google.gson.Gson gsonr_obj = new com.google.gson.Gson();
                    ArrayList<DiyaOtpCheck.UserDtail> arrayList = gsonr_obj.fromJson(diyaSharedPreference.getString(DiyaMainPage.this, "ARRAY_USER_DETAILS"), new com.google.gson.reflect.TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
                    }.getType());
                    System.out.println("== diya getUser_status " + arrayList.get(0).getUser_status());
                    if (arrayList.get(0).getUser_status().equals("New User")) {
                        Intent intent = new Intent(DiyaMainPage.this, DiyaActivityUserReg.class);
                        intent.putExtra("click", "add");
                        intent.putExtra("activity_from", "my_account");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DiyaMainPage.this, DiyaMyAccount.class);
                        intent.putExtra("activity_from", "home");
                        startActivity(intent);
                    }
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            }
        }
        if (id == R.id.nav_my_order) {
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_order");
                    startActivity(intent);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            } else {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaMyOrder.class);
                    intent.putExtra("activity_from", "home");
                    startActivity(intent);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            }
        }
        // The wishlist opens for any user with a network, registered or not, and sets load_resume
        // to 1 first.
        if (id == R.id.nav_wish_list) {
            if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                load_resume = 1;
                Intent it = new Intent(DiyaMainPage.this, DiyaMyWishList.class);
                startActivity(it);
            } else {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            }
        }
        if (id == R.id.nav_my_cart) {
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            } else {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    load_resume = 1;
                    Intent it = new Intent(DiyaMainPage.this, DiyaMyCard.class);
                    startActivity(it);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            }
        }
        // Opens the customer-support dialog built from the USER_ANY_QUERIES text saved by
        // getCategory.
        if (id == R.id.nav_query) {
            callDialog();
        }
        if (id == R.id.nav_lang) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                languageDialog(DiyaMainPage.this);
            }
        }
        if (id == R.id.nav_terms) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent i = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                i.putExtra("url", UseString.URL_TERMS);
                startActivity(i);
            }
        }
        if (id == R.id.nav_privacy) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent i = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                i.putExtra("url", UseString.URL_PRIVACY);
                startActivity(i);
            }
        }
        if (id == R.id.nav_refund) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent i = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                i.putExtra("url", UseString.URL_REFUND);
                startActivity(i);
            }
        }
        if (id == R.id.nav_about_us) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent i = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                i.putExtra("url", UseString.URL_ABOUT);
                startActivity(i);
            }
        }
        if (id == R.id.nav_shipping) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent i = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                i.putExtra("url", UseString.URL_SHIPPING);
                startActivity(i);
            }
        }

        return true;
    }

    /**
     * Handles toolbar items: the cart follows the same registration and network checks as the
     * drawer cart entry, and the item with id action_search opens the customer-support dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        System.out.println("====menu " + menu.getItemId());
        if (menu.getItemId() == R.id.action_cart) {
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            } else {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    load_resume = 1;
                    Intent it = new Intent(DiyaMainPage.this, DiyaMyCard.class);
                    startActivity(it);
                } else {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                }
            }
        }
        if (menu.getItemId() == R.id.action_search) {
            callDialog();
        }
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Runs whenever the menu is prepared or invalidated, so the badge and header name reflect the
     * current stored count and name.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        defaultMenu = menu;
        updateBadge(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Re-applies registration-dependent visibility after returning from other screens, refreshes
     * the badge, and handles the one-shot load_tab request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (defaultMenu != null) {
            MenuItem action_search = defaultMenu.findItem(R.id.action_search);
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                action_search.setVisible(false);
            } else {
                action_search.setVisible(true);
            }
            updateBadge(defaultMenu);
        }
        if (nav_defaultMenu != null) {
            MenuItem nav_query = nav_defaultMenu.findItem(R.id.nav_query);
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                nav_query.setVisible(false);
            } else {
                nav_query.setVisible(true);
            }
        }
        // load_tab is reset before the tab is selected, so the jump to the first tab happens once
        // per request.
        if (load_tab == 1) {
            load_tab = 0;
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
            }

        }
        // Runs on every resume, so a user who leaves registration unfinished has id and mobile
        // cleared again before the next request.
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            diyaSharedPreference.putString(DiyaMainPage.this, "USER_ID", "");
            diyaSharedPreference.putString(DiyaMainPage.this, "USER_MOBILE", "");
        }
    }

    /**
     * Adds the "All" tab with an empty category id, then one tab and one fragment per category in
     * the same order, so tab index and pager page index always match.
     */
    public void tabs_set() {
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setCustomView(createTabView(this, "All"));
        tabLayout.addTab(tab1);
        addFragment.addFragment(new DiyaFragmentProductList(), "");
        int tab_pos = 0;
        // tab_pos keeps the index of the last category whose id equals product_id; for ids [7, 12,
        // 20] and product_id "12" it ends at 1, and with no match it stays 0.
        for (int i = 0; i < arrayList.size(); i++) {
            System.out.println("=== product_id1 " + product_id);
            System.out.println("=== product_id2 " + arrayList.get(i).get("id"));
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(this, "" + arrayList.get(i).get("category")));
            tabLayout.addTab(tab);
            addFragment.addFragment(new DiyaFragmentProductList(), "" + arrayList.get(i).get("id"));
            // Both sides are trimmed and compared as strings, so an id of 12 and product_id "12"
            // match.
            if (product_id.trim().equals(arrayList.get(i).get("id").toString().trim())) {
                System.out.println("=== tab " + i);
                tab_pos = i;
            }
        }
        final int finalTab_pos = tab_pos;
        // Selection runs on the main looper 500 ms after the tabs are added; an empty product_id
        // selects "All", and otherwise tab finalTab_pos + 1, which is the first category tab when
        // nothing matched.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (product_id.length() == 0) {
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.select();
                    }
                } else {
                    // Tab 0 is "All", so category tabs are shifted by one
                    TabLayout.Tab tab = tabLayout.getTabAt(finalTab_pos + 1);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        }, 500);
    }

    /**
     * Pager adapter that stores every fragment it is given and hands each one a "cat_id" argument;
     * pages are served by list position.
     */
    static class Adapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            // The second argument 1 is FragmentStatePagerAdapter's
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment reaches
            // the resumed state.
            super(fm, 1);
        }

        /**
         * The title string doubles as the category id in the fragment's arguments; "" marks the
         * "All" page, and notifyDataSetChanged makes the pager pick up the new count.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle args = new Bundle();
            args.putString("cat_id", title);
            fragment.setArguments(args);
            mFragments.add(fragment);
            mFragmentTitles.add(title);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Callback from DiyaFragmentProductList; it refreshes the cart badge from the stored count
     * once the menu exists.
     */
    @Override
    public void onClick() {
        if (defaultMenu != null) {
            updateBadge(defaultMenu);
        }
    }

    /**
     * Grid adapter for the language dialog; its list is the same object as arrayDiyaLangList, and
     * a tap moves the "set" highlight to the tapped row and records its id in select_id.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private int VIEW_TYPE_NO_DATA = 0;
        private boolean isLoading = false;
        private final int visibleThreshold = 1;
        Context activity;
        private int lastVisibleItem, totalItemCount;
        ArrayList<HashMap<String, Object>> arrayListAdapter;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;

        class DataViewHoldernew extends RecyclerView.ViewHolder {

            TextView text_lang_name, text_letter;
            CardView card_select;

            DataViewHoldernew(View itemView) {
                super(itemView);
                text_lang_name = (TextView) itemView.findViewById(R.id.text_lang_name);
                text_letter = (TextView) itemView.findViewById(R.id.text_letter);
                card_select = (CardView) itemView.findViewById(R.id.card_select);
            }
        }

        public RecyclerViewAdapter(Context context, ArrayList<HashMap<String, Object>> arr_data, RecyclerView recyclerView) {

            this.arrayListAdapter = arr_data;
            this.activity = context;
            // The cast works because GridLayoutManager extends LinearLayoutManager; the scroll
            // listener reads item and last-visible positions from it.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    // Fires the load-more listener once when the last visible row is within
                    // visibleThreshold of the end, then stays quiet until setLoaded clears
                    // isLoading; with no listener set, only the flag changes.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        /**
         * Every row uses the item layout; get(position) throws if the position is out of range.
         */
        @Override
        public int getItemViewType(int position) {
            arrayListAdapter.get(position);
            return VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v;
            if (viewType == VIEW_TYPE_ITEM) {
                v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_language, parent, false);
                return new DataViewHoldernew(v);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof DataViewHoldernew) {
                final DataViewHoldernew vh = (DataViewHoldernew) holder;
                vh.text_lang_name.setText("" + arrayListAdapter.get(position).get("lang_name"));
                vh.text_letter.setText("" + arrayListAdapter.get(position).get("lang_letter"));

                // Rows marked "set" get the theme-colour card with white text; every other status
                // gets a white card with black text.
                if (arrayListAdapter.get(position).get("lang_status").toString().trim().equals("set")) {
                    vh.text_lang_name.setTextColor(getResources().getColor(R.color.white));
                    vh.card_select.setCardBackgroundColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    vh.card_select.setCardBackgroundColor(getResources().getColor(R.color.white));
                    vh.text_lang_name.setTextColor(getResources().getColor(R.color.black));
                }

                // position is the value captured when the row was bound; notifyDataSetChanged in
                // the handler rebinds every row, so captured positions stay current after each
                // tap.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Any row currently marked "set" is replaced with a copy whose status is
                        // "Success", clearing the old highlight before the new one is applied.
                        for (int i = 0; i < arrayDiyaLangList.size(); i++) {
                            if (arrayDiyaLangList.get(i).get("lang_status").toString().equals("set")) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("lang_id", "" + arrayDiyaLangList.get(i).get("lang_id"));
                                hashMap.put("lang_name", "" + arrayDiyaLangList.get(i).get("lang_name"));
                                hashMap.put("lang_letter", "" + arrayDiyaLangList.get(i).get("lang_letter"));
                                hashMap.put("lang_status", "Success");
                                arrayDiyaLangList.set(i, hashMap);
                            }
                        }

                        // The tapped row is replaced with a copy marked "set", and its id becomes
                        // select_id, which the confirm button in languageDialog saves.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("lang_id", "" + arrayListAdapter.get(position).get("lang_id"));
                        map.put("lang_name", "" + arrayListAdapter.get(position).get("lang_name"));
                        map.put("lang_letter", "" + arrayListAdapter.get(position).get("lang_letter"));
                        map.put("lang_status", "set");
                        arrayDiyaLangList.set(position, map);
                        select_id = "" + arrayListAdapter.get(position).get("lang_id");
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        public void setLoaded() {
            isLoading = false;
        }

        public void setLoadNoData(int VIEW_TYPE_NO_DATA) {
            this.VIEW_TYPE_NO_DATA = VIEW_TYPE_NO_DATA;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener DiyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = DiyaOnLoadMoreListener;
        }
    }

    /**
     * Shows the stored contact text twice: as HTML in a WebView with an embedded font and as
     * formatted text in text_content. It uses a local Dialog, so onDestroy does not dismiss this
     * one.
     */
    public void callDialog() {

        final Dialog dialog = new Dialog(DiyaMainPage.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.diya_layout_dialog_call);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView loading = (ImageView) dialog.findViewById(R.id.loading);
        WebView wv = (WebView) dialog.findViewById(R.id.webview);
        // Consuming the long click keeps the WebView from starting text selection.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        // The stored contact HTML is wrapped in a page that declares the 'bamini' font from the
        // app assets; loadDataWithBaseURL with an empty base URL renders it without network
        // access.
        String dataString = "<!DOCTYPE html> <html><head><style> body { } table {  <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body >" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_ANY_QUERIES") + "</body></html>";
        wv.loadDataWithBaseURL("", dataString, "text/html", "utf-8", null);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    loading.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);

            }

            // Every link is intercepted: "tel:" links open the dialer with ACTION_DIAL, which
            // needs no call permission, and any other link opens through UseMe.custom_tabs;
            // failures are caught so a bad link does not crash the dialog.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("==== link " + url);
                if (url.contains("tel:")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                } else {
                    try {
                        UseMe.custom_tabs(DiyaMainPage.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning true stops the WebView from loading the link itself, so the dialog
                // keeps showing the contact text.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        AppCompatTextView text_title = (AppCompatTextView) dialog.findViewById(R.id.text_title);

        AppCompatTextView text_content = (AppCompatTextView) dialog.findViewById(R.id.text_content);

        text_title.setText("Customer Support");
        text_content.setText(Html.fromHtml(diyaSharedPreference.getString(DiyaMainPage.this, "USER_ANY_QUERIES")));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Back first closes an open drawer, then returns the pager to the "All" page, and only then
     * offers the exit dialog while back_check is 0.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else if (back_check == 0) {
            exitDialog();
        } else {
            back_check++;
            UseMe.toast_center(DiyaMainPage.this, "Please click one more time to exit");
        }
    }
}
