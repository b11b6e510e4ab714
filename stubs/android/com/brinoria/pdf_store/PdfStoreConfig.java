// Stand-in for the pdf store library's settings (com.brinoria.pdf_store, the maker's separate
// library, which no registry serves): the host app's colour, language, name and the activity to
// return to, kept in the library's own preferences for WebDetailsSingle.
package com.brinoria.pdf_store;

import android.content.Context;
import android.content.SharedPreferences;

public class PdfStoreConfig {
    static final String FILE = "pdf_store_config";
    static final String THEME_COLOR = "theme_color", LANGUAGE = "language", APP_NAME = "app_name",
            LAUNCH_ACTIVITY = "launch_activity";

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setThemeColor(Context context, String color) {
        put(context, THEME_COLOR, color);
    }

    public static void setLanguage(Context context, String language) {
        put(context, LANGUAGE, language);
    }

    public static void setAppName(Context context, String appName) {
        put(context, APP_NAME, appName);
    }

    public static void setLaunchActivity(Context context, String activityClassName) {
        put(context, LAUNCH_ACTIVITY, activityClassName);
    }
}
