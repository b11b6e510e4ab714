/*
 * Tests the full-view profile pager reached from a list, driving it through real clicks under
 * Robolectric against stub servers. openFullView builds the path from the home screen through a
 * tab, a tile and a list card, and every test starts from it. All tests share the WedsiteServer
 * singleton, whose maps record interests, photo requests, revealed numbers, favourites and hidden
 * profiles under "viewer>viewed" or viewer-id keys. Tests that change that server state undo it in
 * a finally block so later tests see the defaults.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.tab;
import static brinoria.matrimony_lib.ProfilePagerTest.text;
import static brinoria.matrimony_lib.ProfilePagerTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.Activity.Mat_See_full_view;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The See all list's full-view pager (Mat_See_full_view) and what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSeePagerTest {

    /**
     * The stub server is a shared singleton, so anything a test writes to it stays visible to
     * later tests unless the test removes it.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        // The stub servers must be running before any screen is opened, because the screens load
        // their data from them.
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        // Registers Picasso's content provider, which Robolectric does not start on its own, so
        // that the image loads on profile pages can run.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Arun's home, tab Other services, the Caste preference tile's See all list, its first card: Priya's (102) full view. */
    private Activity openFullView() {
        // Opens the home screen for user 101, the viewer in every server key these tests check.
        Activity home = ProfilePagerTest.arunsHome(context);
        tab(home, "Other services");
        // find returns null when no text matches, and the loop below then throws a
        // NullPointerException.
        View tile = find(home.getWindow().getDecorView(), "Caste preference");
        while (tile.getId() != R.id.next_page_one) tile = (View) tile.getParent();
        // The click goes to the ancestor with id next_page_one, not to the matched label, so the
        // loop above first climbs to that ancestor.
        tile.performClick();
        Activity list = Screens.follow(home, 1);
        ((RecyclerView) list.findViewById(R.id.match_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.next_page_one).performClick();
        // The card click starts the pager, whose first page holds profile 102, so the later tests
        // count pages from there.
        Activity full = Screens.follow(list, 1);
        assertEquals(Mat_See_full_view.class, full.getClass());
        assertEquals("Priya", text(page(full), R.id.pro_name));
        return full;
    }

    /**
     * Depth-first search that returns the first view in child order whose text equals the given
     * string; returns null if there is none.
     */
    private static View find(View view, String text) {
        // contentEquals compares characters, so styled or spanned text still matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads only the most recent dialog, so call it right after the action that shows the dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** A paid user, on Kavya's (104, a protected photo) page: interest, photo request, then the number shown. */
    @Test
    public void paidInterestPhotoRequestAndContactReachTheOtherSide() {
        // The paid flag lives on the shared server, so the finally block clears it again along
        // with every record this test adds.
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView(); // the home screen holds the user's plan
            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            // The jump to position 2, the third card (0 is 102, 1 is the next profile), happens
            // without animation, so settling is enough for that page to be bound.
            Screens.settle();
            View page = page(full);
            assertEquals("Kavya", text(page, R.id.pro_name));
            page.findViewById(R.id.line_intrest).performClick();
            yes();
            // The interest is stored under "101>104" as "1" only after the confirmation.
            assertEquals("1", SERVER.interests.get("101>104"));
            assertEquals(context.getString(R.string.interest_sent), text(page, R.id.txt_intrest));
            page.findViewById(R.id.photo_req_btn).performClick();
            yes();
            assertEquals("1", SERVER.photoRequests.get("101>104"));
            assertEquals("Cancel Photo Request", text(page, R.id.photo_req_btn));
            page.findViewById(R.id.mobile_show).performClick();
            Screens.settle();
            assertTrue(SERVER.revealed.contains("101>104"));
            // A paid reveal shows the full number; compare the masked form in the unpaid test.
            assertEquals("9876500104", text(page, R.id.pro_mobile));
            // After the number is revealed the page has refreshed, and the photo button now shows
            // the pending state instead of the cancel label.
            assertEquals("Photo requested - pending", text(page, R.id.photo_req_btn));
        } finally {
            SERVER.setPaid("101", false);
            SERVER.interests.remove("101>104");
            SERVER.photoRequests.remove("101>104");
            SERVER.revealed.remove("101>104");
        }
    }

    /** An unpaid user gets the plans for an interest and for the number, which stays masked; a swipe brings the next profile. */
    @Test
    public void unpaidInterestAndContactOpenThePlansThenSwipe() {
        // User 101 is unpaid by default, so both actions below end at a plan dialog.
        Activity full = openFullView();
        View page = page(full);
        page.findViewById(R.id.line_intrest).performClick();
        assertEquals(context.getString(R.string.choose_plan_msg), dialogMessage());
        // No interest is recorded, so the plan dialog stands in place of the request.
        assertFalse(SERVER.interests.containsKey("101>102"));
        page.findViewById(R.id.mobile_show).performClick();
        Screens.settle();
        assertEquals(context.getString(R.string.choose_plan_msg_one), dialogMessage());
        // The number stays masked, with its last five digits hidden.
        assertEquals("98765XXXXX", text(page, R.id.pro_mobile));
        ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        // Moving to position 1 rebinds the pager, so the page is looked up again rather than
        // reusing the old view.
        assertEquals("Divya", text(page(full), R.id.pro_name));
    }

    /** A favourite's note changed, unfavourite and favourite again, a report opened, then block: the next profile takes the page. */
    @Test
    public void favouriteNoteUnfavouriteReportThenBlock() {
        // Seeds 102 as a favourite of 101 with a note, so the page opens in the favourite state
        // with the notes action available.
        SERVER.favourites.computeIfAbsent("101", k -> new HashMap<>()).put("102", "Kind");
        try {
            Activity full = openFullView();
            View page = page(full);
            page.findViewById(R.id.notes).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick(); // edit
            // The edit click replaces the first dialog with the note editor, so the latest dialog
            // is read again here.
            Dialog note = ShadowDialog.getLatestDialog();
            ((TextView) note.findViewById(R.id.edt_about)).setText("Kind and calm");
            note.findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertEquals("Kind and calm", SERVER.favourites.get("101").get("102"));
            // Saving the note must close the editor.
            assertFalse(note.isShowing());
            page.findViewById(R.id.fav).performClick();
            yes();
            assertFalse(SERVER.favourites.get("101").containsKey("102"));
            assertEquals(context.getString(R.string.add_favorite), text(page, R.id.txt_favorite));
            page.findViewById(R.id.fav).performClick();
            Screens.settle();
            // Adding the favourite again stores it with an empty note, not with the old one.
            assertEquals("", SERVER.favourites.get("101").get("102"));
            assertEquals(context.getString(R.string.already_favorite), text(page, R.id.txt_favorite));
            page.findViewById(R.id.line_report).performClick();
            // The report screen is started with the profile id as its "id" extra.
            Intent report = shadowOf(full).getNextStartedActivity();
            assertEquals(Mat_Report_Profile.class.getName(), report.getComponent().getClassName());
            assertEquals("102", report.getStringExtra("id"));
            page.findViewById(R.id.line_block).performClick();
            // Confirms the block dialog; the profile is then stored as hidden for 101 and the
            // pager moves on to the next profile.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertTrue(SERVER.hidden.get("101").contains("102"));
            assertEquals("Divya", text(page(full), R.id.pro_name));
        } finally {
            // Removes only what this test added, so other entries in the shared maps remain.
            SERVER.favourites.get("101").remove("102");
            // The hidden set may not exist if the block step failed, so it is checked before
            // removal.
            if (SERVER.hidden.containsKey("101")) SERVER.hidden.get("101").remove("102");
        }
    }
}
