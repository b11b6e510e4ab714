package brinoria.diya_library;

import android.content.Context;
import android.content.SharedPreferences;

/** The shop's settings: user, language, cart counts and the lists saved between screens. */
public class DiyaSharedPreference {

    /**
     * Not the book store's file, so keys stored through PrefHelper are not seen here.
     */
    private static final String PREFS_NAME = "diya_shared_preference";

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when none is stored. */
    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The stored number, or 0 when none is stored. */
    public int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public void putInt(Context context, String key, int value) {
        // apply() saves in the background, but a read straight after already returns the new
        // value.
        preferences(context).edit().putInt(key, value).apply();
    }
}
