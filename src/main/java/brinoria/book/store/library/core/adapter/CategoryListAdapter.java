/*
 * Lists categories by their cname; a tap on one whose sub_cat holds a non-empty JSON array stores
 * its name and subcategories and starts the subcategory screen, and any other falls back to
 * LinkRowAdapter's open.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.activity.BrinoriaBookStore_Subcat_List;
import brinoria.book.store.library.core.prefs.PrefHelper;

/** The categories: one with subcategories opens their list, any other its books. */
public class CategoryListAdapter extends LinkRowAdapter {
    public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> categories) {
        super(context, categories, "cname");
    }

    @Override
    void open(HashMap<String, Object> category) {
        try {
            // A sub_cat that is missing (the text "null") or not an array throws JSONException,
            // which is logged and ends in the default open, as does an empty "[]".
            if (new JSONArray("" + category.get("sub_cat")).length() > 0) {
                PrefHelper prefs = new PrefHelper();
                prefs.putString(context, "books_title", "" + category.get("cname"));
                prefs.putString(context, "subcat", "" + category.get("sub_cat"));
                // Both values are stored before the activity starts; the return skips the default
                // open, which would follow app_url instead.
                context.startActivity(new Intent(context, BrinoriaBookStore_Subcat_List.class));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.open(category);
    }
}
