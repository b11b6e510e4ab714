/*
 * Shows the store's categories as a vertical list. onCreateView binds an adapter to the fragment's
 * own list and starts loadCategories when a network is up. loadCategories posts a listing request
 * on a background thread and hands the raw answer to a main-thread Handler. The Handler passes it
 * to showCategories, which turns each JSON entry into a map of three strings and refreshes the
 * adapter. When there is no network, or the answer can't be read, a message is shown in place of
 * the list.
 */
package brinoria.book.store.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import brinoria.book.store.library.core.adapter.CategoryListAdapter;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

/** The main screen's second tab: the store's categories. */
public class BrinoriaBookStore_CategoryFragment extends Fragment {
    /**
     * Given to the adapter once and refilled in place by showCategories, never replaced, so the
     * adapter and the fragment always share one list.
     */
    final ArrayList<HashMap<String, Object>> categories = new ArrayList<>();
    CategoryListAdapter adapter;
    TextView messageText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.category_page, container, false);
        messageText = view.findViewById(ViewIds.category_message);
        RecyclerView list = view.findViewById(ViewIds.category_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new CategoryListAdapter(requireContext(), categories);
        list.setAdapter(adapter);
        // Without a network no request is made and the list stays empty under the message.
        if (AppUtils.isNetworkAvailable(requireContext())) loadCategories();
        else messageText.setText(AppStrings.noInternet);
        return view;
    }

    void loadCategories() {
        final String userId = new PrefHelper().getString(requireContext(), "books_user_id");
        // A one-element array lets the worker thread pass its answer to the Handler; it stays ""
        // if building the request throws.
        final String[] response = {""};
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A late answer is dropped once the fragment has left its activity, so detached
                // views are never touched.
                if (isAdded()) showCategories(response[0]);
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // A last_id of "0" asks the listing for the categories from its start.
                    object.put("last_id", "0");
                    object.put("link", "get_category");
                    object.put("user_id", userId);
                    response[0] = new ApiClient().post(AppUtils.booksUrl, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even when the request failed, so the main thread always gets to show either
                // the rows or the error.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    void showCategories(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Cleared only after the answer parses as an array, so an answer that isn't one leaves
            // the earlier rows in place.
            categories.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, Object> category = new HashMap<>();
                category.put("cname", object.getString("cname"));
                category.put("sub_cat", object.getString("sub_cat"));
                category.put("app_url", object.getString("app_url"));
                categories.add(category);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException | NullPointerException e) {
            // Reached when the answer is not a JSON array or an entry lacks cname, sub_cat or
            // app_url.
            messageText.setText(AppStrings.errorMessage);
        }
    }
}
