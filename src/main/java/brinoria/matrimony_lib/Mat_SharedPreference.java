package brinoria.matrimony_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The matrimony library's own settings (user_id, v_code, mat_lang, plan flags ...), kept in one
 * preferences file. A key never written reads as "" or 0.
 */
public class Mat_SharedPreference {

    public static final String PREFS_NAME = "Mat_SharedPreference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        // If this key holds a value of another type, getString throws ClassCastException.
        return prefs(context).getString(key, "");
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
