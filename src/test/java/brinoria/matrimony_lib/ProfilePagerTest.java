package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity;
import brinoria.matrimony_lib.Activity.Mat_See_all_List;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The full-view pager a card of the home screen opens, and what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagerTest {

    /**
     * Shared with the other test classes; tests undo their changes in finally blocks.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        // Picasso takes its context from this provider, which Robolectric does not start on its
        // own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Arun (101), signed in with his name, marital status, rasi and star in the local tables as
     * the sign-in leaves them, taps the first card of his home list: Priya's (102) full view.
     */
    private Activity openFullView() {
        Activity home = arunsHome(context);
        home.findViewById(R.id.next_page_one).performClick();
        return Screens.follow(home, 1);
    }

    /** Arun's (101) home screen, signed in with his name, marital status, rasi (1) and star (2) in the local tables. */
    static Activity arunsHome(Context context) {
        MatListsHomeTest.signIn(context, "101", "1");
        // Writes straight into the app's "matrimony" database the rows the sign-in would leave;
        // profile_two holds Arun's rasi (1) and star (2) for the porutham screens.
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        db.execSQL("UPDATE profile SET name = 'Arun', marital_status_id = '1' WHERE userid = '101'");
        db.execSQL("INSERT INTO profile_two (userid, rasi_id, natchathiram_id) VALUES ('101', '1', '2')");
        // Closed before any screen of the app opens the same database.
        db.close();
        return Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
    }

    /** The pager's page now shown. */
    static View page(Activity full) {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        ViewPager2 pager = full.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The holder is null for a page not yet bound, so callers settle after changing the page.
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The "yes" of the code's confirmations, which it puts on the negative button; then the answer. */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Settled, so the server and the page already hold the answer when the caller checks them.
        Screens.settle();
    }

    /** Selects the home screen's tab whose title starts with `title`. */
    static void tab(Activity home, String title) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Every tab whose title matches is selected in turn, so the last one wins; with no match
        // nothing is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if (String.valueOf(tabs.getTabAt(i).getText()).startsWith(title)) tabs.getTabAt(i).select();
        Screens.settle();
    }

    private static Intent next(Activity activity) {
        // Consumes the intent: a second call returns the start after it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String last(String action) {
        String found = null;
        // The loadid of the latest request with that action, or null when there was none.
        for (stubs.StubServer.Request call : SERVER.calls) if (action.equals(call.get("action"))) found = call.get("loadid");
        return found;
    }

    @Test
    public void fullViewFromAHomeCardThenTheNextBySwipe() throws Exception {
        Activity full = openFullView();
        View page = page(full);
        assertEquals("Priya", text(page, R.id.pro_name));
        assertEquals("NMF102", text(page, R.id.pro_profile_id)); // a bride's id, as My profile shows it
        // Priya asks for a divorced partner and Arun never married: six of the seven rows match.
        assertEquals("6/7", text(page, R.id.text_calculate));
        page.findViewById(R.id.full_view_image).performClick();
        Intent photos = next(full);
        assertEquals(Mat_Image_show.class.getName(), photos.getComponent().getClassName());
        Activity viewer = Screens.start(photos);
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.image_pager)).getAdapter().getItemCount());

        ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        // The swipe fetches the next profile, 103, from the server.
        assertEquals("103", last("GetFullView_v1"));
        assertEquals("Divya", text(page(full), R.id.pro_name));
        assertEquals("7/7", text(page(full), R.id.text_calculate));
        // the fourth card, Anitha (110), with her rasi and star
        ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        Screens.settle();
        assertEquals("Anitha", text(page(full), R.id.pro_name));
        // The rasi shows as its id and its Tamil name.
        assertEquals("7 - துலாம்", text(page(full), R.id.pro_rasi));
    }

    /** A paid user's first Call on the full view dials the profile's number. */
    @Test
    public void aPaidUsersCallDialsTheNumber() {
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.line_call).performClick();
            Screens.settle();
            // The call leaves 101>102 in the revealed set, which the finally block removes.
            assertEquals("tel:9876500102", next(full).getDataString());
        } finally {
            SERVER.setPaid("101", false);
            SERVER.revealed.remove("101>102");
        }
    }

    /** Report with the server's reasons; the horoscope download is behind the plan for an unpaid user. */
    @Test
    public void reportAndHoroscopeFromTheFullView() {
        SERVER.horoscopes.put("102", "Madurai");
        Activity full = openFullView();
        // Unpaid: the server is still asked for the horoscope, and the payment screen then opens.
        page(full).findViewById(R.id.horo_download).performClick();
        Screens.settle();
        assertEquals("102", last("jathagam_download"));
        assertEquals(Mat_Payment_Activity.class.getName(), next(full).getComponent().getClassName());

        page(full).findViewById(R.id.line_report).performClick();
        Activity report = Screens.start(next(full));
        assertTrue(Screens.text(report), Screens.text(report).contains("Fake profile\nWrong details"));
        ((RadioGroup) report.findViewById(R.id.radiogroup)).check(2);
        ((TextView) report.findViewById(R.id.about_your_self)).setText("Details do not match");
        report.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        // The newest report is the one this test sent.
        Map<String, String> sent = SERVER.reports.get(SERVER.reports.size() - 1);
        assertEquals("102 2 101", sent.get("reportid") + " " + sent.get("rmid") + " " + sent.get("user_id"));
        assertTrue(report.isFinishing());
    }

    /** A list of put-away profiles as the Other services tile opens it, and a restore from its full view. */
    private void restoreFrom(String type) {
        // Extras as the Other services tile passes them; callers use type "24" for the don't-show
        // list and "7" for the blocked list.
        Intent intent = new Intent(context, Mat_See_all_List.class);
        intent.putExtra("type", type);
        intent.putExtra("title", "Put away");
        intent.putExtra("main", 0);
        intent.putExtra("action", "");
        intent.putExtra("load_other", "0");
        Activity list = Screens.start(intent);
        // The put-away profile has to be on the list before it can be restored.
        assertTrue(Screens.text(list), Screens.text(list).contains("Priya"));
        ((RecyclerView) list.findViewById(R.id.match_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity full = Screens.start(next(list));
        // The restore is a menu item of the full view, confirmed by the dialog's Continue below.
        shadowOf(full).clickMenuItem(R.id.action_un_block);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
    }

    @Test
    public void dontShowThenRestoreFromTheDontShowList() {
        Activity full = openFullView();
        shadowOf(full).clickMenuItem(R.id.action_dont_show);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        assertTrue(SERVER.dontShow.get("101").contains("102"));
        restoreFrom("24");
        assertFalse(SERVER.dontShow.get("101").contains("102"));
    }

    @Test
    public void blockThenRestoreFromTheBlockedList() {
        Activity full = openFullView();
        page(full).findViewById(R.id.line_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        assertTrue(SERVER.hidden.get("101").contains("102"));
        restoreFrom("7");
        assertFalse(SERVER.hidden.get("101").contains("102"));
    }

    /** A profile as the inbox and the home screen's links open it. */
    private Intent profile(String id) {
        Intent intent = new Intent(context, Mat_Intrest_Activity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("via", "");
        return intent;
    }

    @Test
    public void aPaidUsersInterestReachesTheOtherSide() {
        SERVER.setPaid("101", true);
        try {
            openFullView(); // the home screen holds the user's plan
            Activity kavya = Screens.start(profile("104"));
            kavya.findViewById(R.id.line_intrest).performClick();
            yes();
        } finally {
            // The paid flag is reset before the assertions, so a failure cannot leave it on.
            SERVER.setPaid("101", false);
        }
        // "1" marks a sent interest from 101 to 104.
        assertEquals("1", SERVER.interests.get("101>104"));
        // Signed in as Kavya, to see the interest from her side.
        new Mat_SharedPreference().putString(context, "user_id", "104");
        assertTrue(Screens.text(Screens.start(profile("101"))).contains(context.getString(R.string.interest_received)));
    }

    /** A paid user's interest from the full view's star is kept by the server and shown as sent. */
    @Test
    public void aPaidUsersInterestFromTheFullView() {
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.intrest).performClick();
            yes();
            assertEquals("1", SERVER.interests.get("101>102"));
            assertEquals(context.getString(R.string.interest_sent), text(page(full), R.id.txt_intrest));
        } finally {
            SERVER.setPaid("101", false);
            SERVER.interests.remove("101>102");
        }
    }

    /** Priya's interest accepted on her page of the pager, which reloads to show it. */
    @Test
    public void acceptAnInterestOnThePager() {
        // A pending interest from Priya ("1"); accepting turns it into "2".
        SERVER.interests.put("102>101", "1");
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.line_int_accept).performClick();
            Screens.settle();
            assertEquals("2", SERVER.interests.get("102>101"));
            assertEquals(context.getString(R.string.int_accept), text(page(full), R.id.intrest_msg));
        } finally {
            SERVER.interests.remove("102>101");
        }
    }

    /** A paid user asks for a photo; the other side approves it on the profile, and declines another from the notification. */
    @Test
    public void photoRequestSentThenApprovedOrDeclinedByTheOtherSide() {
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.photo_req_btn).performClick();
            yes();
        } finally {
            SERVER.setPaid("101", false);
        }
        // "1" is a pending request; below, "2" is approved and "3" declined.
        assertEquals("1", SERVER.photoRequests.get("101>102"));

        // Acting as Priya, to approve Arun's request.
        new Mat_SharedPreference().putString(context, "user_id", "102");
        Activity profile = Screens.start(profile("101"));
        assertEquals("Approve photo request", text(profile.getWindow().getDecorView(), R.id.photo_req_btn));
        profile.findViewById(R.id.photo_req_btn).performClick();
        yes();
        assertEquals("2", SERVER.photoRequests.get("101>102"));
        new Mat_SharedPreference().putString(context, "user_id", "101");
        assertEquals("Photo request - approved", text(Screens.start(profile("102")).getWindow().getDecorView(), R.id.photo_req_btn));

        // A second request, from 103, to be declined from the notification.
        SERVER.photoRequests.put("103>101", "1");
        Screens.start(ProfileJobsTest.requesting("photo_request", "cancel", "103"));
        assertEquals("3", SERVER.photoRequests.get("103>101"));
        SERVER.photoRequests.remove("101>102");
        SERVER.photoRequests.remove("103>101");
    }
}
