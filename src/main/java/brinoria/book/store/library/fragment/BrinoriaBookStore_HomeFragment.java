/*
 * Builds the home tab from one get_home answer. loadHome shows a spinner and posts the request on
 * a background thread, and a main-thread Handler passes the answer to showHome. showHome reads
 * every entry but the last two as a titled section and adds a horizontal row for each through
 * addSection. It gives the second-to-last entry's side_menu to the activity as the More
 * Information pages. It saves the last entry's cart_count and tells the activity to update its
 * badge. The hosting activity must implement MoreInfoCallback, CartCountCallback and TabCallback,
 * because these casts are made on requireActivity(). onResume reloads only when another screen has
 * set AppUtils.refreshHome.
 */
package brinoria.book.store.library.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.adapter.BookAdapter;
import brinoria.book.store.library.core.adapter.HorizontalBookAdapter;
import brinoria.book.store.library.core.listener.CartCountCallback;
import brinoria.book.store.library.core.listener.MoreInfoCallback;
import brinoria.book.store.library.core.listener.TabCallback;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

/**
 * The main screen's first tab: the home sections the server sends (rows of books, rows of
 * categories). The same answer carries the drawer's "More Information" pages and the cart count,
 * which are handed to the main screen.
 */
public class BrinoriaBookStore_HomeFragment extends Fragment {
    PrefHelper prefs = new PrefHelper();
    LinearLayout sectionsLayout;
    ImageView loadingImage;
    AnimationDrawable loadingAnimation;
    TextView messageText;
    String logTag = "dragon_test";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.home_page, container, false);
        sectionsLayout = view.findViewById(ViewIds.home_sections);
        messageText = view.findViewById(ViewIds.home_message);
        loadingImage = view.findViewById(ViewIds.home_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // Loading starts here. onResume reloads only when the flag is set, so the first resume
        // does not load a second time.
        loadHome();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cart or wishlist change elsewhere reloads the sections once.
        if (AppUtils.refreshHome) {
            AppUtils.refreshHome = false;
            loadHome();
        }
    }

    public void loadHome() {
        // Returns before the spinner starts and before the old sections are cleared, so without a
        // network the last sections stay on screen under the message.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            messageText.setText(AppStrings.noInternet);
            return;
        }
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        final String userId = prefs.getString(requireContext(), "books_user_id");
        // A one-element array carries the worker thread's answer to the Handler; it stays "" if
        // building the request throws.
        final String[] response = {""};
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Skipped once the fragment has left its activity, since showHome calls
                // requireContext() and requireActivity().
                if (isAdded()) showHome(response[0]);
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("action", "get_home");
                    object.put("last_id", "0");
                    object.put("user_id", userId);
                    response[0] = new ApiClient().post(AppUtils.apiUrl, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent whether or not the request succeeded, so the spinner is always stopped by
                // showHome.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /** Sections first; the last two entries hold the side menu and the cart count. */
    void showHome(String response) {
        loadingImage.setVisibility(View.GONE);
        loadingAnimation.stop();
        sectionsLayout.removeAllViews();
        // The no-data marker anywhere in the text, not only as the whole answer, makes the whole
        // answer count as a failure.
        if (response == null || response.contains(AppStrings.noDataMarker)) {
            messageText.setText(AppStrings.errorMessage);
            return;
        }
        messageText.setText("");
        try {
            JSONArray array = new JSONArray(response);
            // The loop stops two short of the end. For an answer of 5 entries, sections come from
            // 0..2, the side menu from 3 and the cart count from 4. Sections whose type is neither
            // module nor category_slider add nothing.
            for (int i = 0; i < array.length() - 2; i++) {
                JSONObject section = array.getJSONObject(i);
                if (section.getString("type").equals("module")) {
                    addSection(section.getString("title"), section.getString("app_url"), section.getJSONArray("content"), true);
                } else if (section.getString("type").equals("category_slider")) {
                    // Category rows get "" as their link, because their view-all switches tabs
                    // instead of opening a link.
                    addSection(section.getString("title"), "", section.getJSONArray("content"), false);
                }
            }
            JSONArray sideMenu = array.getJSONObject(array.length() - 2).getJSONArray("side_menu");
            ArrayList<HashMap<String, Object>> moreInfo = new ArrayList<>();
            for (int i = 0; i < sideMenu.length(); i++) {
                JSONObject item = sideMenu.getJSONObject(i);
                HashMap<String, Object> page = new HashMap<>();
                page.put("tid", item.getString("tid"));
                page.put("title", item.getString("title"));
                page.put("link", item.getString("link"));
                // Each page keeps tid, title and link as strings; an entry missing one of them
                // throws and ends the parse here.
                moreInfo.add(page);
            }
            ((MoreInfoCallback) requireActivity()).loadMoreInfoMenu(moreInfo);
            // The count is saved under global_cart_count before the activity is told, so the new
            // value is already stored when the activity handles updateCartCount.
            prefs.putString(requireContext(), "global_cart_count", array.getJSONObject(array.length() - 1).getString("cart_count"));
            ((CartCountCallback) requireActivity()).updateCartCount();
        } catch (JSONException e) {
            // A malformed answer stops at the failing entry. Sections added before it stay, and
            // the menu and cart count keep their earlier values if the failure came first.
            e.printStackTrace();
            Log.i(logTag, "HomeFragment get_home " + e);
        }
    }

    /** A titled row: books (its "view all" opens the section's link) or categories (it opens the categories tab). */
    void addSection(final String title, final String link, JSONArray content, boolean books) throws JSONException {
        // Inflated against sectionsLayout for its layout params but not attached; it is added at
        // the end, once its list and click handler are set.
        View sectionView = getLayoutInflater().inflate(LayoutIds.horizontal_section, sectionsLayout, false);
        ((TextView) sectionView.findViewById(ViewIds.section_title)).setText(title);
        RecyclerView list = sectionView.findViewById(ViewIds.section_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            JSONObject item = content.getJSONObject(i);
            HashMap<String, Object> row = new HashMap<>();
            // Only the keys an item has are copied, all as strings, so book items and category
            // items share one row format.
            for (String key : new String[]{"title", "discount_am", "thumbnail_image", "app_url", "cname", "color", "sub_cat"}) {
                if (item.has(key)) row.put(key, item.getString(key));
            }
            rows.add(row);
        }
        // Book rows use BookAdapter; category rows use HorizontalBookAdapter, which also gets the
        // section title.
        list.setAdapter(books ? new BookAdapter(requireContext(), rows) : new HorizontalBookAdapter(requireContext(), title, rows));
        sectionView.findViewById(ViewIds.section_view_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (books) {
                    // The section title is saved under books_title first, so it is already in
                    // prefs when the linked screen opens.
                    prefs.putString(requireContext(), "books_title", title);
                    AppUtils.openLink(requireContext(), link);
                } else {
                    ((TabCallback) requireActivity()).selectSecondTab();
                }
            }
        });
        sectionsLayout.addView(sectionView);
    }
}
