package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The filter's full-view pager (Mat_Filter_full_view), as the drawer's Filter reaches it, and what Arun (101) does there with Priya (102). */
@RunWith(RobolectricTestRunner.class)
public class ProfileFilterPagerTest {

    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Arun's home screen, the drawer's Filter, its search as it stands, then the first profile found: Priya's full view. */
    private Activity openFullView() {
        Mat_Match_List_New home = (Mat_Match_List_New) ProfilePagerTest.arunsHome(context);
        // This sets year for every profile row, not only the user's.
        context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null).execSQL("UPDATE profile SET year = 1994"); // as the sign-in's rows have it
        // nav_gallery is the drawer's Filter.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_gallery));
        Activity filter = Screens.start(shadowOf(home).getNextStartedActivity());
        // The search runs with the filter as it stands. Its first result is Priya.
        filter.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        ((RecyclerView) filter.findViewById(R.id.match_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The full view is started by hand from the intent the filter sent.
        return Screens.start(shadowOf(filter).getNextStartedActivity());
    }

    /** The view `id` of the page now shown. */
    private static View on(Activity full, int id) {
        return page(full).findViewById(id);
    }

    private static String shown(Activity full, int id) {
        return ((TextView) on(full, id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        Screens.settle();
    }

    private static String last(String action) {
        // Keeps only the latest call with this action and returns its loadid, or null if there was
        // none.
        return SERVER.calls.stream().filter(c -> action.equals(c.get("action"))).reduce((a, b) -> b).map(c -> c.get("loadid")).orElse(null);
    }

    private static long sent() {
        // Counts interest and photo-request calls together. An unchanged count means neither tap
        // sent anything.
        return SERVER.calls.stream().filter(c -> "request".equals(c.get("action")) || "photo_request".equals(c.get("action"))).count();
    }

    /** An unpaid user: the profile and the next by swipe; interest and photo request open the plans and send nothing; the number stays masked; report opens its screen. */
    @Test
    public void unpaidUserSwipesMeetsThePlansAndReports() {
        Activity full = openFullView();
        assertEquals("Priya", shown(full, R.id.pro_name));
        long before = sent();
        click(on(full, R.id.line_intrest));
        // For an unpaid user, interest shows a dialog whose button reads choose_plan instead of
        // sending.
        assertEquals(context.getString(R.string.choose_plan), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue)).getText().toString());
        click(on(full, R.id.photo_req_btn));
        assertEquals(before, sent());
        click(on(full, R.id.line_call));
        // The number tap asks check_payment about 102 and leaves the number masked.
        assertEquals("102", last("check_payment"));
        assertEquals("98765XXXXX", shown(full, R.id.pro_mobile));
        click(on(full, R.id.line_report));
        Intent report = shadowOf(full).getNextStartedActivity();
        assertEquals(Mat_Report_Profile.class.getName(), report.getComponent().getClassName());
        assertEquals("102", report.getStringExtra("id"));
        ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        assertEquals("103", last("GetFullView_v1"));
        assertEquals("Divya", shown(full, R.id.pro_name));
    }

    /** A paid user sees the number; the interest and, on a protected photo, the photo request reach the other side and the buttons show them sent. */
    @Test
    public void paidContactInterestAndPhotoRequestReachTheOtherSide() {
        // An earlier request is kept aside and put back only if there was one.
        String photoRequest = SERVER.photoRequests.remove("101>104"); // as ProfileJobsTest leaves it
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView(); // the home screen holds the user's plan
            click(on(full, R.id.line_call));
            assertEquals("9876500102", shown(full, R.id.pro_mobile));
            click(on(full, R.id.line_intrest));
            yes();
            assertEquals("1", SERVER.interests.get("101>102"));
            // On this pager a paid interest shows as interested.
            assertEquals(context.getString(R.string.interested), shown(full, R.id.intrest));
            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(2, false); // Kavya, whose photo is protected
            Screens.settle();
            click(on(full, R.id.photo_req_btn));
            yes();
            assertEquals("1", SERVER.photoRequests.get("101>104"));
            assertEquals("Photo request sent", shown(full, R.id.photo_req_btn));
        } finally {
            SERVER.setPaid("101", false);
            SERVER.revealed.remove("101>102");
            SERVER.interests.remove("101>102");
            SERVER.photoRequests.remove("101>104");
            if (photoRequest != null) SERVER.photoRequests.put("101>104", photoRequest);
        }
    }

    /** Favourite, then a note to it, unfavourite; then don't-show from the menu and block, each kept by the server. */
    @Test
    public void favouriteWithANoteThenDontShowAndBlock() {
        Activity full = openFullView();
        try {
            click(on(full, R.id.fav));
            // Confirming the favourite's prompt opens the note editor.
            yes(); // add a note
            Dialog note = ShadowDialog.getLatestDialog();
            ((TextView) note.findViewById(R.id.edt_about)).setText("Met at the temple");
            click(note.findViewById(R.id.buttonContinue));
            assertEquals("Met at the temple", SERVER.favourites.get("101").get("102"));
            click(on(full, R.id.fav));
            yes();
            assertFalse(SERVER.favourites.get("101").containsKey("102"));
            // Unfavouriting resets the label to favorite.
            assertEquals(context.getString(R.string.favorite), shown(full, R.id.txt_favorite));
            shadowOf(full).clickMenuItem(R.id.action_dont_show);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            // Here don't-show and block both act on 102, which is still the profile shown.
            assertTrue(SERVER.dontShow.get("101").contains("102"));
            click(on(full, R.id.line_block));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            assertTrue(SERVER.hidden.get("101").contains("102"));
        } finally {
            // getOrDefault keeps the cleanup from failing when the test stopped before a set
            // existed.
            SERVER.favourites.getOrDefault("101", new HashMap<>()).remove("102");
            SERVER.dontShow.getOrDefault("101", new HashSet<>()).remove("102");
            SERVER.hidden.getOrDefault("101", new HashSet<>()).remove("102");
        }
    }
}
