/*
 * Drives the full-view pager opened from the first card of the "Partner matches" tab on Arun's
 * (101) home screen, using ProfilePagerTest's helpers to reach the page shown. Each test acts on
 * Priya's (102) or another profile's page and then checks the stub server's maps (interests,
 * photoRequests, favourites, hidden, dontShow, revealed) and the texts shown. The server is a
 * singleton shared by every test class, so setUp puts aside photo requests other classes leave,
 * putBack restores them, and each test's finally block removes what it added. Paid state is
 * switched on the server with setPaid and always switched back.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.tab;
import static brinoria.matrimony_lib.ProfilePagerTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Anto_full_view;
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The Anto full-view pager, which a card of the home screen's third list tab ("Partner matches") opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAntoPagerTest {

    /**
     * Shared by every test class in the run; state left here carries over to them.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    /** Photo requests other classes leave from Arun to Priya and Kavya, put aside while these run. */
    private final Map<String, String> aside = new HashMap<>();
    /**
     * The application context, set in setUp.
     */
    private Context context;

    /**
     * Starts the stub servers, registers Picasso's provider and sets aside the two photo-request
     * keys this class writes.
     */
    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Only keys already present are moved aside, so putBack never adds entries that were not
        // there before.
        for (String key : new String[] {"101>102", "101>104"}) if (SERVER.photoRequests.containsKey(key)) aside.put(key, SERVER.photoRequests.remove(key));
    }

    /**
     * Runs after each test, even a failing one, so the set-aside requests always return to the
     * server.
     */
    @After
    public void putBack() {
        SERVER.photoRequests.putAll(aside);
    }

    /** Arun (101) on his home screen turns to the third list tab (the Anto list) and taps its first card: Priya (102). */
    private Activity openFullView() {
        // ProfilePagerTest.arunsHome signs in as 101 and returns his home screen.
        Activity home = ProfilePagerTest.arunsHome(context);
        tab(home, "Partner matches");
        // The fragment exposes its list through a static companion; position 0 must already be
        // laid out, or findViewHolderForAdapterPosition returns null.
        Mat_Anto_profile.Companion.getMatch_list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.next_page_one).performClick();
        Activity full = Screens.follow(home, 1);
        assertEquals(Mat_Anto_full_view.class, full.getClass());
        return full;
    }

    /**
     * Reads from the page currently shown, as found by ProfilePagerTest.page, not from the whole
     * pager.
     */
    private static String text(Activity full, int id) {
        return ((TextView) page(full).findViewById(id)).getText().toString();
    }

    /**
     * settle() lets the click's server call and any page reload finish before the test checks
     * results.
     */
    private static void press(Activity full, int id) {
        page(full).findViewById(id).performClick();
        Screens.settle();
    }

    /** The latest dialog's "Choose a plan": the plan page it opens. */
    private static Intent plans(Activity full) {
        // Fails the test if no plan dialog is showing; its Continue button must start the payment
        // screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonContinue).performClick();
        Intent page = shadowOf(full).getNextStartedActivity();
        assertEquals(Mat_Payment_Activity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void paidInterestThenSwipePhotoRequestAndNumber() {
        // The finally block turns paid back off and removes the interest, request and revealed
        // number this test creates.
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            assertEquals("Priya", text(full, R.id.pro_name));
            // For a paid user the interest goes out after yes(): the server stores "1" and the
            // button reads pending.
            press(full, R.id.line_intrest);
            yes();
            assertEquals("1", SERVER.interests.get("101>102"));
            assertEquals(context.getString(R.string.pending), text(full, R.id.intrest));

            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            Screens.settle();
            assertEquals("Kavya", text(full, R.id.pro_name));
            press(full, R.id.photo_req_btn);
            yes();
            assertEquals("1", SERVER.photoRequests.get("101>104"));

            press(full, R.id.line_call); // check_payment opens the number to a paid user and the page reloads
            assertEquals("9876500104", text(full, R.id.pro_mobile));
            // The reload after the number opens also shows the photo request as pending.
            assertEquals("Photo requested - pending", text(full, R.id.photo_req_btn));
        } finally {
            SERVER.setPaid("101", false);
            SERVER.interests.remove("101>102");
            SERVER.photoRequests.remove("101>104");
            SERVER.revealed.remove("101>104");
        }
    }

    @Test
    public void unpaidInterestAndNumberOpenThePlans() {
        Activity full = openFullView();
        press(full, R.id.line_intrest);
        // An unpaid interest opens the plans with "what" = "1" and sends nothing to the server.
        assertEquals("1", plans(full).getStringExtra("what"));
        assertFalse(SERVER.interests.containsKey("101>102"));

        press(full, R.id.line_call);
        // An unpaid number tap opens the plans with Priya's id in the link; the number stays
        // masked and is not marked revealed.
        assertTrue(plans(full).getStringExtra("link").contains("loadid=102"));
        assertFalse(SERVER.revealed.contains("101>102"));
        assertEquals("98765XXXXX", text(full, R.id.pro_mobile));
    }

    /** A favourite's note changed, unfavourite and favourite again, report; block and don't-show each take the profile out of the pager. */
    @Test
    public void favouriteNoteReportThenBlockAndDontShow() {
        // Seeds a note on Priya as one of Arun's favourites, creating his map if missing.
        SERVER.favourites.computeIfAbsent("101", user -> new HashMap<>()).put("102", "Met at the temple");
        try {
            Activity full = openFullView();
            // The notes button shows the saved note; its Continue opens an editor whose Continue
            // saves the new text.
            press(full, R.id.notes);
            assertEquals("Met at the temple", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Dialog editor = ShadowDialog.getLatestDialog();
            ((TextView) editor.findViewById(R.id.edt_about)).setText("Call on Sunday");
            editor.findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertEquals("Call on Sunday", SERVER.favourites.get("101").get("102"));
            // Unfavouriting asks first; favouriting again needs no note and stores an empty one.
            press(full, R.id.line_fav);
            yes();
            assertFalse(SERVER.favourites.get("101").containsKey("102"));
            press(full, R.id.line_fav);
            assertEquals("", SERVER.favourites.get("101").get("102"));

            press(full, R.id.line_report);
            Intent report = shadowOf(full).getNextStartedActivity();
            assertEquals(Mat_Report_Profile.class.getName(), report.getComponent().getClassName());
            assertEquals("102", report.getStringExtra("id"));

            // Blocking puts 102 in hidden and drops her page, so Divya (103) shows; don't-show
            // then drops 103, leaving Kavya.
            press(full, R.id.line_block);
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertTrue(SERVER.hidden.get("101").contains("102"));
            assertEquals("Divya", text(full, R.id.pro_name));
            shadowOf(full).clickMenuItem(R.id.action_dont_show);
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertTrue(SERVER.dontShow.get("101").contains("103"));
            assertEquals("Kavya", text(full, R.id.pro_name));
        } finally {
            // getOrDefault with a new set avoids a null when a step above failed before creating
            // the entry.
            SERVER.favourites.get("101").remove("102");
            SERVER.hidden.getOrDefault("101", new HashSet<>()).remove("102");
            SERVER.dontShow.getOrDefault("101", new HashSet<>()).remove("103");
        }
    }
}
