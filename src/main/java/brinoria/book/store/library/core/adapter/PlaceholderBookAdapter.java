package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** A book row whose first slot is left empty, so the section's banner shows through it. */
public class PlaceholderBookAdapter extends BookAdapter {
    public PlaceholderBookAdapter(Context context, ArrayList<HashMap<String, Object>> books) {
        super(context, books);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        // INVISIBLE, not GONE, keeps the slot's width so the banner shows through. The list's
        // first book is therefore never shown.
        holder.card.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (position > 0) super.onBindViewHolder(holder, position);
    }
}
