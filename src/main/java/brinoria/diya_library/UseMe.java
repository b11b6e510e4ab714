/*
 * Static helpers shared by the shop's screens: a network check, a centred toast, opening a browser
 * tab, hiding the keyboard and building a progress dialog. Other helpers read the host app's
 * manifest meta-data, seed the user and language defaults, and read id lists from a local SQLite
 * database. They share one DiyaSharedPreference instance and keep the last progress dialog in a
 * static field.
 */
package brinoria.diya_library;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

/** The shop's shared helpers. */
public class UseMe {

    /**
     * One instance for every helper and screen that uses it; it holds no state of its own beyond
     * the file name.
     */
    public static DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /** The dialog last made by mProgress(...), for the caller to dismiss. */
    public static ProgressDialog mProgress;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network both count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void toast_center(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Opens the link in a browser tab. */
    public static void custom_tabs(Context context, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A value of the host app's manifest meta-data, or "" when it has none by that name. */
    public static String getContentFromMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Values of any type are turned into
            // text, so a numeric entry comes back as its digits.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The defaults every screen reads: the host app that opened the shop, and its language. */
    public static void insertValues(Context context) {
        // USER_APP is overwritten on every call with the running app's package.
        diyaSharedPreference.putString(context, "USER_APP", context.getPackageName());
        // The language is filled from meta-data only while the stored value is blank or spaces, so
        // a language saved later is never overwritten here.
        if (diyaSharedPreference.getString(context, "USER_LANGUAGE").trim().length() == 0) {
            diyaSharedPreference.putString(context, "USER_LANGUAGE", getContentFromMetaData(context, "app_language_id_diya_store"));
        }
    }

    /** The host app's screen that the shop returns to (meta-data "app_open_activity_diya_store"), or null. */
    public static Class<?> getOpenActivity(Context context) {
        try {
            // When the meta-data is missing or names no loadable class, the lookup fails and null
            // is returned, so callers must check for null.
            return Class.forName(getContentFromMetaData(context, "app_open_activity_diya_store"));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The ids kept in a local table (wishlist or addtocart), comma-separated; none before the table is made. */
    public static String getId(Context context, String table) {
        SQLiteDatabase sqLiteDatabase = context.openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        // Creating the table first means a table never written to reads as no ids instead of
        // failing. The id column is named after the table, so wishlist reads wishlist_id.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + table + "_id INTEGER)");
        Cursor cursor = sqLiteDatabase.rawQuery("select " + table + "_id from " + table, null);
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) {
            // A comma goes before every id but the first: rows holding 3 and 7 give "3,7".
            if (ids.length() != 0) {
                ids.append(",");
            }
            ids.append(cursor.getString(0));
        }
        cursor.close();
        // The database is opened and closed on every call, so no handle is kept between calls.
        sqLiteDatabase.close();
        return ids.toString();
    }

    public static boolean EmailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static ProgressDialog mProgress(Context context, String message, boolean cancelable) {
        // Each call makes a new dialog and repoints the field at it; an earlier dialog is not
        // dismissed here.
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }
}
