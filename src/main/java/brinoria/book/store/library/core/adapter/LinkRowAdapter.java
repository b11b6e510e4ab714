/*
 * Base for the one-line link lists: it inflates a text row per map, shows the value under nameKey,
 * and on a tap, when a network is available, calls open. The default open stores the name as
 * books_title and then follows app_url; subclasses change what a tap does by overriding open, or
 * the look by extending onBindViewHolder.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

/** Rows of one name each (the key nameKey); a tap opens the row's "app_url" under that name as title. */
abstract class LinkRowAdapter extends RecyclerView.Adapter<LinkRowAdapter.RowHolder> {
    final Context context;
    final ArrayList<HashMap<String, Object>> rows;
    /**
     * The map key whose value is the row's text and, in the default open, the stored title: cname,
     * pname or title in the subclasses.
     */
    final String nameKey;

    LinkRowAdapter(Context context, ArrayList<HashMap<String, Object>> rows, String nameKey) {
        this.context = context;
        this.rows = rows;
        this.nameKey = nameKey;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.rowTitle);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final HashMap<String, Object> row = rows.get(position);
        holder.title.setText("" + row.get(nameKey));
        // A fresh listener is set on every bind, so a recycled row opens the map it now shows, not
        // an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // Offline taps never reach open, so nothing is stored and no link is followed.
                    open(row);
                } else {
                    AppUtils.showToast(context, AppStrings.noInternet);
                }
            }
        });
    }

    void open(HashMap<String, Object> row) {
        // The title is stored before the link is opened, so it is already saved when the link's
        // handling begins.
        new PrefHelper().putString(context, "books_title", "" + row.get(nameKey));
        AppUtils.openLink(context, "" + row.get("app_url"));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
