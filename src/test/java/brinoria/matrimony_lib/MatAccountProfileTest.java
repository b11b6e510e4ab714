/*
 * Tests the signed-in user's own profile, partner preferences, bank details and help pages, all
 * reached from the home screen, under Robolectric against stub servers. Setup signs in as user 101
 * and rewrites the local matrimony database so the profile has a religion and every partner
 * preference is open, then follows the entry to the home screen. Each test acts on home or on a
 * screen it starts. It then checks the texts shown, the intents started, and what the stub server
 * recorded, such as saved preferences and verification mail requests.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import brinoria.matrimony_lib.Activity.Mat_Bank_Activity;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_My_Profile;
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** My profile, partner preferences, bank details and the help pages, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MatAccountProfileTest {

    private Context context;
    /**
     * Built fresh in setup for each test; the drawer, the partner prompt and the tabs are all used
     * through it.
     */
    private Mat_Match_List_New home;

    @Before
    public void signInAndOpenHome() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MatListsHomeTest.signIn(context, "101", "1");
        // As the sign-in leaves them: the profile's religion, the partner row with every preference open (partner_data_insert).
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", 0, null);
        db.execSQL("UPDATE profile SET religion_id='1'");
        // Blank ids mean open preferences, so the partner screen's fields start out showing Any.
        db.execSQL("UPDATE partnerTable SET marital_status_id='', having_dosham_id='', qualification_grouping_id='', employed_in_id='', "
                + "country_id='', state_id='', district_id='', dosham_id=''");
        // Follows one step from the entry activity to the home screen; the cast fails if another
        // screen opens.
        home = (Mat_Match_List_New) Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
    }

    private Activity drawer(int item) {
        home.onNavigationItemSelected(home.getNavigationView().getMenu().findItem(item));
        // For items that only open a dialog, the returned screen goes unused and page() reads the
        // dialog instead.
        return Screens.follow(home, 1);
    }

    private static String text(Activity screen, int id) {
        // A missing id or a view that is not a TextView fails the test with an exception.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String next(Activity screen) {
        // Fails with a NullPointerException when the screen started nothing.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myProfileShowsOwnDetailsPhotoAndEditButtons() {
        // The nav_camera item opens My profile.
        Activity profile = drawer(R.id.nav_camera);
        assertEquals(Mat_My_Profile.class, profile.getClass());
        assertEquals("Arun Kumar", text(profile, R.id.pro_name));
        assertEquals("NMM101", text(profile, R.id.pro_profile_id));
        assertEquals("Chennai", text(profile, R.id.pro_district));
        assertEquals("Engineer", text(profile, R.id.pro_ocupation));

        profile.findViewById(R.id.full_view_image).performClick();
        Intent photos = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mat_Image_show.class.getName(), photos.getComponent().getClassName());
        assertTrue(photos.getStringExtra("img").contains("/images/profile101.png"));

        // Cleared so that index 0 holds the request made by this click.
        WedsiteServer.INSTANCE.verificationMails.clear();
        profile.findViewById(R.id.verify_mail).performClick();
        Screens.settle();
        assertEquals("101", WedsiteServer.INSTANCE.verificationMails.get(0));

        shadowOf(profile).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mat_Registration_New.class.getName(), edit.getComponent().getClassName());
        // The edit menu opens registration with edit set to yes; the profile view card then starts
        // a screen with page 3.
        assertEquals("yes", edit.getStringExtra("edit"));
        profile.findViewById(R.id.profile_view).performClick();
        assertEquals(3, shadowOf(profile).getNextStartedActivity().getIntExtra("page", 0));
        profile.findViewById(R.id.card_pref).performClick();
        assertEquals(Mat_Partnerprefrence.class.getName(), next(profile));
    }

    @Test
    public void partnerPreferencesSavedThenSentByThePartnerList() {
        // The prompt to set partner preferences shows while every preference is open.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_partener).getVisibility());
        home.findViewById(R.id.partner).performClick();
        Activity prefs = Screens.follow(home, 1);
        TextView employed = prefs.findViewById(R.id.employed_txt);
        assertEquals(context.getString(R.string.any), employed.getText().toString());
        employed.performClick();
        Screens.settle();
        ListView options = prefs.findViewById(R.id.list1);
        assertEquals("Government", options.getItemAtPosition(1));
        // A null view is enough because the list picks the item by position; row 1 is Government.
        options.performItemClick(null, 1, 1);
        assertEquals("Government", employed.getText().toString());

        View range = prefs.findViewById(R.id.range_bar);
        // A press and release at the bar's right edge moves its upper end to 60.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, range.getWidth(), 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, range.getWidth(), 10, 0));
        assertEquals("60", text(prefs, R.id.age_to));

        prefs.findViewById(R.id.ok_filter).performClick();
        Screens.settle();
        assertTrue(prefs.isFinishing());
        // Saving finishes the screen, sends employed_in id 1 for Government and hides home's
        // prompt.
        assertEquals("1", WedsiteServer.INSTANCE.partnerPreferences.get("101").get("secondary[employed_in]"));
        assertEquals(View.GONE, home.findViewById(R.id.lay_partener).getVisibility());

        tab(home, "Partner matches");
        StubServer.Request list = null; // the tab's last request (the next tab may load after it)
        // After the loop, list holds the last request with fragment_position 12; if there is no
        // such request it stays null and the next line fails.
        for (StubServer.Request call : WedsiteServer.INSTANCE.calls) if ("12".equals(call.get("fragment_position"))) list = call;
        assertEquals("1", list.get("secondary[employed_in]"));
        String shown = Screens.text(home);
        // Only profiles matching the saved preference are listed.
        assertTrue(shown, shown.contains("Priya") && !shown.contains("Divya"));
    }

    /** A country other than India (single choice) hides state and district, and the save leaves them out. */
    @Test
    public void otherCountryLeavesOutStateAndDistrict() {
        // Started directly, without the home screen, with via set to edit and show set to no.
        Activity prefs = Screens.start(new Intent(context, Mat_Partnerprefrence.class).putExtra("via", "edit").putExtra("show", "no"));
        prefs.findViewById(R.id.pref_country).performClick();
        Screens.settle();
        ((ListView) prefs.findViewById(R.id.list1)).performItemClick(null, 2, 2);
        assertEquals("Sri Lanka", text(prefs, R.id.pref_country));
        assertEquals(View.GONE, prefs.findViewById(R.id.line_state).getVisibility());
        prefs.findViewById(R.id.ok_filter).performClick();
        Screens.settle();
        assertEquals("2", WedsiteServer.INSTANCE.partnerPreferences.get("101").get("secondary[country]"));
        // With a country other than India, the save sends no state key at all.
        assertFalse(WedsiteServer.INSTANCE.partnerPreferences.get("101").containsKey("secondary[state]"));
    }

    @Test
    public void helpPagesAndBankDetails() throws Exception {
        // The FAQ and security items open their pages in a dialog, which page() reads.
        drawer(R.id.nav_faq);
        assertTrue(page().startsWith(Mat_Utils.INSTANCE.getURL_FQA()));
        drawer(R.id.nav_secure);
        assertTrue(page().startsWith(Mat_Utils.INSTANCE.getURL_SECURE()));

        Activity bank = drawer(R.id.nav_bank);
        assertEquals(Mat_Bank_Activity.class, bank.getClass());
        WebView web = bank.findViewById(R.id.load_pay);
        // The bank page's address is the bank URL followed by a langID parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Mat_Utils.INSTANCE.getURL_BANK() + "langID="));
        Object page = shadowOf(web).getJavascriptInterface("Android");
        Method copy = page.getClass().getMethod("showToast", String.class);
        copy.setAccessible(true);
        // showToast is called through the Android JavaScript interface, as the page's script would
        // call it, and it puts the given text on the clipboard.
        copy.invoke(page, "SBI 00012345");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SBI 00012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tab(home, "Customer care");
        home.findViewById(R.id.term_condition).performClick();
        // The customer care tab's terms link opens the terms page in the same kind of dialog.
        assertTrue(page().startsWith(Mat_Utils.INSTANCE.getURL_TC()));
    }

    /** The address the latest page dialog (Mat_Utils.loadUrlInWebViewprivacy) loads. */
    private static String page() {
        // Expects the latest dialog to hold the common_web WebView; otherwise the cast or lookup
        // fails the test.
        return shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.common_web)).getLastLoadedUrl();
    }
}
