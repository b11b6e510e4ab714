/*
 * Exercises the matched-profiles pager. Each test signs user 101 in, selects the matched tab and
 * taps its first card into profile 102's full view, then acts on the page shown. It checks the
 * stub server's records and the page's text. click lets queued work finish before the next
 * assertion, and press answers the newest AndroidX alert dialog by button. Server state a test
 * changes is undone in finally because the stub server instance is shared.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.tab;
import static brinoria.matrimony_lib.ProfilePagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The Match pager (Mat_Match_full_view), from a card of the home screen's matched tab (fragment 1, Mat_Matched_profile). */
@RunWith(RobolectricTestRunner.class)
public class ProfileMatchPagerTest {

    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    /**
     * JUnit makes a new instance for each test, so this is read once per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Arun (101) on his home screen turns to the matched tab and taps its first card: Priya's (102) full view. */
    private Activity openFullView() {
        Activity home = ProfilePagerTest.arunsHome(context);
        tab(home, "Matched profiles");
        // match_list is reached through the class, so the list of the fragment just shown is used
        // without looking the fragment up.
        Mat_Matched_profile.match_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.next_page_one).performClick();
        return Screens.follow(home, 1);
    }

    private static void press(int button) {
        // button is a DialogInterface BUTTON_ constant; the cast holds only for AndroidX alert
        // dialogs, so the custom dialogs elsewhere are clicked through findViewById instead.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    private static void click(View view) {
        view.performClick();
        // Settling after each click lets the server reply and the page update before the next
        // assertion.
        Screens.settle();
    }

    /** Contact, interest and photo request of a paid user reach the server, and the pager shows each. */
    @Test
    public void paidUsersContactInterestAndPhotoRequest() {
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            assertEquals("Priya", text(page(full), R.id.pro_name));
            click(page(full).findViewById(R.id.line_call));
            // For a paid user the call row records the pair in revealed and shows the number on
            // the page.
            assertTrue(SERVER.revealed.contains("101>102"));
            assertEquals("9876500102", text(page(full), R.id.pro_mobile));
            click(page(full).findViewById(R.id.line_intrest));
            // The confirmation's yes sits on the negative button, as in ProfilePagerTest.yes.
            press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("1", SERVER.interests.get("101>102"));
            assertEquals(context.getString(R.string.interest_sent), text(page(full), R.id.txt_intrest));
            click(page(full).findViewById(R.id.photo_req_btn));
            press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("1", SERVER.photoRequests.get("101>102"));
            // This pager labels the sent request "Photo request sent", while the load pager shows
            // "Photo Requested".
            assertEquals("Photo request sent", text(page(full), R.id.photo_req_btn));
        } finally {
            SERVER.setPaid("101", false);
            SERVER.revealed.remove("101>102");
            SERVER.interests.remove("101>102");
            SERVER.photoRequests.remove("101>102");
        }
    }

    /** An unpaid user gets the plans for an interest and for the number, and nothing is sent; a swipe brings the next profile. */
    @Test
    public void unpaidUserGetsThePlansThenSwipesOn() {
        Activity full = openFullView();
        click(page(full).findViewById(R.id.line_intrest));
        Dialog plans = ShadowDialog.getLatestDialog();
        // The plans dialog reuses the buttonContinue id, here labelled with choose_plan.
        assertEquals(context.getString(R.string.choose_plan), ((TextView) plans.findViewById(R.id.buttonContinue)).getText().toString());
        assertFalse(SERVER.interests.containsKey("101>102"));
        // Dismissed so that the isShowing check below can only pass for a new dialog opened by the
        // call row.
        plans.dismiss();
        click(page(full).findViewById(R.id.line_call));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SERVER.revealed.contains("101>102"));
        assertFalse(Screens.text(full).contains("9876500102"));

        ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        assertEquals("Divya", text(page(full), R.id.pro_name));
    }

    /** The note of a favourite changed, unfavourite, favourite again; report; don't-show and block each take the profile out of the list. */
    @Test
    public void favouriteNoteReportThenDontShowAndBlock() {
        // computeIfAbsent keeps any favourites 101 already has and adds 102 with a note.
        SERVER.favourites.computeIfAbsent("101", k -> new java.util.HashMap<>()).put("102", "Met at the temple");
        try {
            Activity full = openFullView();
            click(page(full).findViewById(R.id.notes));
            // The first dialog's continue opens the note editor, fetched next as the newest
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Dialog note = ShadowDialog.getLatestDialog();
            ((TextView) note.findViewById(R.id.edt_about)).setText("Call on Sunday");
            click(note.findViewById(R.id.buttonContinue));
            assertEquals("Call on Sunday", SERVER.favourites.get("101").get("102"));
            click(page(full).findViewById(R.id.fav));
            press(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(SERVER.favourites.get("101").containsKey("102"));
            click(page(full).findViewById(R.id.fav));
            // Favouriting again stores 102 with an empty note, not the one removed before.
            assertEquals("", SERVER.favourites.get("101").get("102"));
            assertEquals(context.getString(R.string.favorite_send), text(page(full), R.id.txt_favorite));

            click(page(full).findViewById(R.id.line_report));
            assertEquals(Mat_Report_Profile.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());

            // Size taken before two removals: don't-show drops 102, then block, now on 103's page,
            // drops 103, hence shown - 2.
            int shown = Mat_Matched_profile.Companion.getGet_match_profiles().size();
            shadowOf(full).clickMenuItem(R.id.action_dont_show);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            assertTrue(SERVER.dontShow.get("101").contains("102"));
            assertEquals("Divya", text(page(full), R.id.pro_name));
            click(page(full).findViewById(R.id.line_block));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            assertTrue(SERVER.hidden.get("101").contains("103"));
            assertEquals(shown - 2, Mat_Matched_profile.Companion.getGet_match_profiles().size());
        } finally {
            // The favourites map for 101 exists from computeIfAbsent; getOrDefault below gives a
            // throwaway empty set when no entry was made, so remove never meets a null.
            SERVER.favourites.get("101").remove("102");
            SERVER.dontShow.getOrDefault("101", new java.util.HashSet<>()).remove("102");
            SERVER.hidden.getOrDefault("101", new java.util.HashSet<>()).remove("103");
        }
    }
}
