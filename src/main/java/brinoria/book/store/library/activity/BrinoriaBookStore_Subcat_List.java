/*
 * Shows one level of a category tree stored as JSON text in the "subcat" preference, with the
 * heading taken from "books_title". onCreate parses that array into maps and hands them to
 * CategoryAdapter for display. Tapping a row needs a network connection. A link row opens its
 * app_url. A row with children writes its own title and sub_cat array back to the same two
 * preferences and starts a new instance of this activity, which reads them in onCreate. Each
 * nested level is therefore a separate activity on the stack, and the preferences are the only
 * channel between levels, so they must be written before startActivity.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Subcat_List extends AppCompatActivity {

    PrefHelper prefs;

    RecyclerView recyclerView;
    ArrayList<HashMap<String, Object>> items;
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls ask for no title bar, one through the platform window and one through
        // AppCompat.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // A touch outside the window does not close this activity when it is shown as a dialog.
        this.setFinishOnTouchOutside(false);

        setContentView(LayoutIds.subcatList);

        prefs = new PrefHelper();

        TextView h4title = (TextView) findViewById(ViewIds.titleText);

        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);

        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BrinoriaBookStore_Subcat_List.this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The adapter keeps this same list, so the parse loop fills it in place and
        // notifyDataSetChanged redraws it.
        items = new ArrayList<>();
        adapter = new CategoryAdapter(BrinoriaBookStore_Subcat_List.this, items);

        recyclerView.setAdapter(adapter);

        // If the stored title is null, the concatenation shows the text "null".
        h4title.setText(prefs.getString(BrinoriaBookStore_Subcat_List.this, "books_title") + "");

        String subcat = prefs.getString(BrinoriaBookStore_Subcat_List.this, "subcat") + "";

        try {

            // If "subcat" is not a JSON array, this throws, the catch logs it and the list stays
            // empty.
            JSONArray jsonArray = new JSONArray(subcat);

            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws when id, cname, parent, position or app_url is missing. The
                // catch then ends the loop with earlier entries already in items and skips
                // notifyDataSetChanged.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                HashMap<String, Object> eachItem = new HashMap<>();

                eachItem.put("id", jsonObject.getString("id"));
                eachItem.put("cname", jsonObject.getString("cname"));
                eachItem.put("parent", jsonObject.getString("parent"));
                eachItem.put("position", jsonObject.getString("position"));
                // Only a non-empty list of its own sub-categories opens a nested list; any other
                // value, such as a missing key, "0" or "[]", leaves the entry a link.
                String subCat = jsonObject.optString("sub_cat").trim();
                // For example, "[{...}]" is stored as it is, while "0", "" or "[]" become
                // AppStrings.subCatMarker.
                eachItem.put("sub_cat", subCat.startsWith("[") && !subCat.equals("[]") ? subCat : AppStrings.subCatMarker);
                eachItem.put("app_url", jsonObject.getString("app_url"));

                items.add(eachItem);

            }
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("EVENT", "response : "+ e);
        }
    }


    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        private ArrayList<HashMap<String, Object>> items;
        Context context;
        /**
         * The adapter has its own PrefHelper, writing the same keys that onCreate reads.
         */
        PrefHelper prefs = new PrefHelper();

        public CategoryAdapter(Context context, ArrayList<HashMap<String, Object>> items) {

            this.items = items;
            this.context = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.subcatItem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // cname is always set in onCreate, so toString here never sees a missing key.
            holder.button.setText("" + items.get(position).get("cname").toString());


            // Items marked with the sub-category marker open their URL; others open a nested list
            if (items.get(position).get("sub_cat").toString().contains(AppStrings.subCatMarker)) {
                holder.imageView.setImageResource(DrawableIds.urlItemIcon);
            } else {
                holder.imageView.setImageResource(DrawableIds.subcatItemIcon);

            }

            // The image, button and card listeners run the same logic, so a tap anywhere on the
            // row acts alike. Each listener captures the position given to this bind call.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a connection only a toast is shown, and no preference is written.
                    if (AppUtils.isNetworkAvailable(context)) {
                        if (items.get(position).get("sub_cat").toString().contains(AppStrings.subCatMarker)) {

                            // The title is saved even for a link row, before openLink is called.
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());
                            AppUtils.openLink(context, "" + items.get(position).get("app_url").toString());


                        } else {

                            // Both keys are overwritten before the new instance starts. This
                            // instance keeps its own items, because it reads the preferences only
                            // in onCreate.
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());
                            prefs.putString(context, "subcat", "" + items.get(position).get("sub_cat").toString());

                            // context is this activity, so it can start the next level without a
                            // new-task flag.
                            Intent intent = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                            context.startActivity(intent);
                        }
                    } else {

                        AppUtils.showToast(context, AppStrings.noInternet);
                    }
                }
            });

            // Same handling as the image listener, for taps on the button.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        if (items.get(position).get("sub_cat").toString().contains(AppStrings.subCatMarker)) {
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());

                            AppUtils.openLink(context, "" + items.get(position).get("app_url").toString());



                        } else {
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());
                            prefs.putString(context, "subcat", "" + items.get(position).get("sub_cat").toString());

                            Intent intent = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                            context.startActivity(intent);
                        }
                    } else {

                        AppUtils.showToast(context, AppStrings.noInternet);
                    }


                }

            });

            // Same handling again, for taps on the card around the row.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        if (items.get(position).get("sub_cat").toString().contains(AppStrings.subCatMarker)) {
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());

                            AppUtils.openLink(context, "" + items.get(position).get("app_url").toString());



                        } else {
                            prefs.putString(context, "books_title", "" + items.get(position).get("cname").toString());
                            prefs.putString(context, "subcat", "" + items.get(position).get("sub_cat").toString());

                            Intent intent = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                            context.startActivity(intent);
                        }
                    } else {

                        AppUtils.showToast(context, AppStrings.noInternet);
                    }


                }

            });

        }

        @Override
        public int getItemCount() {
            // Counts the entries parsed in onCreate; the count is zero when parsing failed before
            // the first entry.
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is reused only for the same
            // position. Its captured position therefore matches its row while the list is
            // unchanged.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            Button button;
            ImageView imageView;
            CardView cardView;

            public ViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder and reused on every bind.
                button = (Button) itemView.findViewById(ViewIds.itemButton);
                imageView = (ImageView) itemView.findViewById(ViewIds.itemImage);
                cardView = (CardView) itemView.findViewById(ViewIds.itemCard);
            }
        }
    }

}
