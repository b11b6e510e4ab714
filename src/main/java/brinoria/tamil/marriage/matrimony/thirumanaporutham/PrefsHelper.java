package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the offline porutham screens: the chosen star and the couple whose result is shown.
 * An unset text reads as "" and an unset number as 0.
 */
public class PrefsHelper {
    /**
     * A file separate from SharedPreference's "thirumana_porutham", so the same key in the two
     * files holds two values.
     */
    private static final String PREFS_NAME = "thirumana_porutham_offline";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putString(Context context, String key, String value) {
        // apply writes to disk later, but a read in this process right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
