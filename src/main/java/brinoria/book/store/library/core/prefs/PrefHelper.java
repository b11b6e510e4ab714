/*
 * Keeps the book store's string values in one private SharedPreferences file, opened through the
 * given Context on each call. Writes use apply(), so later reads in the same process see them at
 * once while the disk write finishes in the background.
 */
package brinoria.book.store.library.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The book store's saved values; a key never saved reads as "". */
public class PrefHelper {
    static final String FILE = "brinoria_book_store";

    SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public void clear(Context context) {
        // Drops every key in this file at once, including the books_user_id that the store's
        // screens send with their requests.
        preferences(context).edit().clear().apply();
    }
}
