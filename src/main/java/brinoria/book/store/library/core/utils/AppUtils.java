package brinoria.book.store.library.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.prefs.PrefHelper;

/**
 * The book store's shared helpers: the server's URLs, the network check, toasts, the progress
 * dialog, the link router and the flags one screen leaves for another.
 */
public class AppUtils {

    /** The store's server; the JVM property bookstore.url replaces it when set. */
    public static final String BASE_URL = "https://shelfhub.example/shelfhub/";
    /**
     * Read once when the class loads. The value must end in "/" because file names are appended
     * directly, as in SERVER + "api.php".
     */
    static final String SERVER = System.getProperty("bookstore.url", BASE_URL);
    /** Takes {"action": ...} requests. */
    public static String apiUrl = SERVER + "api.php";
    /** Takes {"last_id", "link", "user_id"} listing requests and answers pages of books. */
    public static String booksUrl = SERVER + "books.php";
    /** Starts a UPI payment of the user's cart. */
    public static String UPI_PROCESS_URL = SERVER + "upi_process.php";

    /** The dialog createProgressDialog made last; handlers dismiss it when their answer arrives. */
    public static Dialog progressDialog;

    /** A screen to open once the main screen resumes ("view_cart", "my_orders", "my_account"). */
    public static String pendingAction = "", pendingRedirect = "";
    public static boolean pendingCart, pendingOrders, pendingAccount, pendingWishList, pendingBuyNow;
    /** Set when a cart or wishlist changed, read by each screen that shows books when it resumes. */
    public static boolean needsRefresh, reloadList, reloadRequired, reloadBookView, refreshHome;

    /**
     * A missing connectivity service counts as offline. A connected network says nothing about
     * whether the server answers.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
        // Each call replaces the shared field, so a dialog still showing from an earlier call can
        // no longer be dismissed through it.
        progressDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        progressDialog.setContentView(LayoutIds.progress_dialog);
        ((TextView) progressDialog.findViewById(ViewIds.progress_message)).setText(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /** Opens a store link (a book, a list, a search) through the link router. */
    public static void openLink(Context context, String url) {
        // The context should be an activity, because no new-task flag is added and Android rejects
        // a start from most other contexts without it.
        context.startActivity(new Intent(context, BrinoriaBookStore_Main_Indexing3.class).putExtra("data_uri", url));
    }

    /** Opens a store link from the named screen. */
    public static void openLink(Context context, String url, String from) {
        context.startActivity(new Intent(context, BrinoriaBookStore_Main_Indexing3.class).putExtra("data_uri", url).putExtra("from", from));
    }

    public static void openWebPage(Context context, String title, String url) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The store's screens are laid out for portrait. */
    public static void initActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isValidMobile(String mobile) {
        // Ten digits, the first one 6 to 9, with surrounding spaces ignored. " 9876543210" passes;
        // "5876543210" and "+919876543210" fail. A null mobile throws.
        return mobile.trim().matches("[6-9][0-9]{9}");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Under the platform's package visibility rules, a package this app may not see also
            // reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getShareMessage(Context context) {
        return "Found this book on the book store";
    }

    /** The host screen the store was opened from (stored by the host), else the store's own main screen. */
    public static Class<?> getHomeActivityClass(Context context) {
        try {
            // Any class that loads is returned, whether or not it is an activity. An unsaved key
            // or an unknown name falls back below.
            return Class.forName(new PrefHelper().getString(context, "USER_APP_OPEN_FROM_ACTIVITY"));
        } catch (ClassNotFoundException e) {
            return BrinoriaBookStore_MainBookActivity.class;
        }
    }
}
