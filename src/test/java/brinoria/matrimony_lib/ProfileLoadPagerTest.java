/*
 * Drives the new-profiles pager through Robolectric against the stub servers. Each test signs user
 * 101 in, moves the home pager to its second page and taps the first card to reach profile 102's
 * full view. It then clicks on the page shown and checks both the stub server's maps and that
 * page's text. The server is one static instance used by every test, so a test that makes 101 paid
 * or leaves interests, photo requests, favourites or hidden entries undoes them in a finally
 * block. The unpaid test relies on 101 being unpaid when no test has set it.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.text;
import static brinoria.matrimony_lib.ProfilePagerTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.Fragments.Mat_Load_profile;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The full-view pager of the home screen's "New profiles" list (Mat_Load_profile), and what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLoadPagerTest {

    /**
     * One instance reached from every test class; pair actions are keyed "from>to" and per-user
     * lists by user id.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        // The stubs must be running before arunsHome signs in and the home lists load.
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        // Picasso.get() takes its context from this provider, which Robolectric does not install
        // on its own, so the cards' image loads need it.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Arun (101) on his home screen turns to "New profiles" (the load list) and taps its first card: Priya's (102) full view. */
    private Activity openFullView() {
        Activity home = ProfilePagerTest.arunsHome(context);
        // Index 1 is the new-profiles page; false skips the scroll animation, and settle lets the
        // fragment bind its list before the card is looked up.
        Mat_Match_List_New.viewPager.setCurrentItem(1, false);
        Screens.settle();
        // The view holder exists only once the list has laid out, which the settle above allows
        // for.
        Mat_Load_profile.Companion.getMatch_list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.next_page_one).performClick();
        Activity full = Screens.follow(home, 1);
        assertEquals("Priya", text(page(full), R.id.pro_name));
        return full;
    }

    @Test
    public void paidUsersInterestContactAndPhotoRequestReachTheOtherSideThenTheNextBySwipe() {
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.line_intrest).performClick();
            yes();
            // The stub records a sent interest as "1" under sender>receiver.
            assertEquals("1", SERVER.interests.get("101>102"));
            assertEquals(context.getString(R.string.interest_sent), text(page(full), R.id.txt_intrest));
            page(full).findViewById(R.id.mobile_show).performClick();
            Screens.settle();
            // The number is searched for in the whole screen's text rather than one field; passing
            // that text as the message shows what was there if the check fails.
            assertTrue(Screens.text(full), Screens.text(full).contains("9876500102"));
            page(full).findViewById(R.id.photo_req_btn).performClick();
            yes();
            assertEquals("1", SERVER.photoRequests.get("101>102"));
            assertEquals("Photo Requested", text(page(full), R.id.photo_req_btn));
            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
            // Moving to index 1 brings the next profile, 103, whose page is read once the pager
            // has settled.
            Screens.settle();
            assertEquals("Divya", text(page(full), R.id.pro_name));
        } finally {
            // Reset in finally so a failed assertion does not leave 101 paid or the pair's records
            // behind; revealed is cleared too in case the number tap recorded the pair.
            SERVER.setPaid("101", false);
            SERVER.interests.remove("101>102");
            SERVER.photoRequests.remove("101>102");
            SERVER.revealed.remove("101>102");
        }
    }

    @Test
    public void unpaidUsersInterestOpensThePlansAndTheNumberStaysHidden() {
        Activity full = openFullView();
        page(full).findViewById(R.id.line_intrest).performClick();
        // For an unpaid user the interest tap shows the plans dialog, whose continue button starts
        // the payment screen instead of sending anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        assertEquals(Mat_Payment_Activity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertNull(SERVER.interests.get("101>102"));
        page(full).findViewById(R.id.mobile_show).performClick();
        Screens.settle();
        // The number tap for an unpaid user reaches the server only as a check_payment call for
        // 102, and the number stays off the screen.
        assertTrue(SERVER.calls.stream().anyMatch(c -> "check_payment".equals(c.get("action")) && "102".equals(c.get("loadid"))));
        assertFalse(Screens.text(full).contains("9876500102"));
    }

    /** A note kept with a favourite (as a card's favourite leaves it) is changed, then unfavourite and favourite again; then block and don't-show. */
    @Test
    public void favouriteNoteThenBlockAndDontShow() {
        // A mutable HashMap wraps the Map.of contents because the code writes the changed note
        // into this map.
        Map<String, String> notes = new HashMap<>(Map.of("102", "Met at the temple"));
        // put hands back whatever the server held for 101, or null, and finally puts that back.
        Map<String, String> before = SERVER.favourites.put("101", notes);
        try {
            Activity full = openFullView();
            page(full).findViewById(R.id.notes).performClick();
            // The notes button first shows a dialog whose continue opens a second one with the
            // text box, so the newest dialog is fetched again at each step.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_about)).setText("Call on Sunday");
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            // notes is the very map given to the server, so the change is seen through it.
            assertEquals("Call on Sunday", notes.get("102"));
            View fav = page(full).findViewById(R.id.fav);
            fav.performClick();
            // Unfavouriting asks for confirmation; favouriting again below does not, so only a
            // settle follows that click.
            yes();
            assertFalse(notes.containsKey("102"));
            fav.performClick();
            Screens.settle();
            assertTrue(notes.containsKey("102"));
            // The favourite view keeps its state in its tag, "1" once favoured.
            assertEquals("1", fav.getTag());
            page(full).findViewById(R.id.line_report).performClick();
            assertEquals(Mat_Report_Profile.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
            page(full).findViewById(R.id.line_block).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertTrue(SERVER.hidden.get("101").contains("102"));
            assertEquals("Divya", text(page(full), R.id.pro_name)); // the blocked profile left the pager
            // After the block the pager shows 103, so don't-show acts on 103, which also leaves
            // the home list's profiles.
            shadowOf(full).clickMenuItem(R.id.action_dont_show);
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
            Screens.settle();
            assertTrue(SERVER.dontShow.get("101").contains("103"));
            assertTrue(Mat_Load_profile.Companion.getGet_see_profiles().stream().noneMatch(p -> "103".equals(p.id)));
        } finally {
            // Restores the server's earlier favourites or removes the entry this test made, and
            // removes only the ids this test hid; the containsKey checks avoid a null when an
            // assertion failed before the server created those lists.
            if (before == null) SERVER.favourites.remove("101");
            else SERVER.favourites.put("101", before);
            if (SERVER.hidden.containsKey("101")) SERVER.hidden.get("101").remove("102");
            if (SERVER.dontShow.containsKey("101")) SERVER.dontShow.get("101").remove("103");
        }
    }
}
