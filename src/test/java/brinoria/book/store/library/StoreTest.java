package brinoria.book.store.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppUtils;
import stubs.BookStoreServer;
import stubs.StubServers;
import support.Screens;

/** What the book store's tests share: the stand-in store reset, a guest or a signed-in user, taps. */
public abstract class StoreTest {
    /**
     * One shared server instance, which resetStore clears for each test.
     */
    protected final BookStoreServer store = BookStoreServer.INSTANCE;
    protected final PrefHelper prefs = new PrefHelper();
    protected Context context;

    @Before
    public void resetStore() throws Exception {
        // The servers must be running before reset and before any screen calls them.
        StubServers.startAll();
        store.reset();
        context = RuntimeEnvironment.getApplication();
        // Static fields outlive one test's application, so a pending action or redirect from
        // another test is cleared here.
        AppUtils.pendingAction = "";
        AppUtils.pendingRedirect = "";
        // the guests' wishlist table, as the store's entry screens make it
        context.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null).execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");
    }

    /** The seeded user Meena (user 1), signed in with her profile as the OTP screen stores it. */
    protected void signIn() throws Exception {
        // Read from the server so the stored profile and address match what it returns for user 1.
        JSONObject user = new JSONArray(new ApiClient().post(AppUtils.apiUrl, new JSONObject().put("action", "get_profile").put("user_id", "1"))).getJSONObject(0);
        prefs.putString(context, "books_reg_status", "Registration complete");
        prefs.putString(context, "books_user_id", "1");
        prefs.putString(context, "books_profile", user.getString("profile"));
        prefs.putString(context, "books_address", user.getString("address"));
        // "11" is user 1's address id, the one checkout orders with.
        prefs.putString(context, "delivery_address", "11");
    }

    protected Activity start(Class<? extends Activity> screen) {
        return Screens.start(new Intent(context, screen));
    }

    /** The screen a store link opens, as the app's links reach it. */
    protected Activity open(String link) {
        // Links arrive as the data_uri extra on the entry screen, which hands over to one other
        // screen.
        return Screens.follow(Screens.start(new Intent(context, BrinoriaBookStore_Main_Indexing3.class).putExtra("data_uri", link)), 1);
    }

    /** The last shown view of the screen with this text (the later of two rows of one name). */
    protected static View shownText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        View found = null;
        // Hidden views never count, so rows off screen are not tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) found = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                // A later match replaces an earlier one, so the last row in tree order wins, and
                // the result is null when nothing matches.
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** Taps the view and lets the answers it asks for arrive. */
    protected static void tap(View view) {
        view.performClick();
        // Without settling, the asserts would run before the answers the click asked for.
        Screens.settle();
    }
}
