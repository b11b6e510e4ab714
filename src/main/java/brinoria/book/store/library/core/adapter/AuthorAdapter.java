package brinoria.book.store.library.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** The grid of books of a listing tab (new arrivals, offers). */
public class AuthorAdapter extends BookAdapter {
    /**
     * Adds nothing to BookAdapter: same card layout, same binding and tap.
     */
    public AuthorAdapter(Context context, ArrayList<HashMap<String, Object>> books) {
        super(context, books);
    }
}
