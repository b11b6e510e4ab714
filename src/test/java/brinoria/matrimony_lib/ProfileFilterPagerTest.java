package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import java.util.HashSet;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Issue 12: the filter's full-view pager (Mat_Filter_full_view), as the drawer's Filter reaches it, and what Arun (101) does there with Priya (102). */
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
        context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null).execSQL("UPDATE profile SET year = 1994"); // as the sign-in's rows have it
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_gallery));
        Activity filter = Screens.start(shadowOf(home).getNextStartedActivity());
        filter.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        ((RecyclerView) filter.findViewById(R.id.match_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Screens.start(shadowOf(filter).getNextStartedActivity());
    }

    private static View page(Activity full) {
        ViewPager2 pager = full.findViewById(R.id.view_pager);
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        Screens.settle();
    }

    /** The "yes" of the code's confirmations, which it puts on the negative button. */
    private static void yes() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    private static String last(String action) {
        String found = null;
        for (StubServer.Request call : SERVER.calls) if (action.equals(call.get("action"))) found = call.get("loadid");
        return found;
    }

    /** Arun's interest in Priya, his photo requests to Priya and Kavya: taken out before a test (other classes leave them), put back after. */
    private static final String[] KEYS = {"101>102", "101>102", "101>104"};

    private static java.util.Map<String, String> requests(int i) {
        return i == 0 ? SERVER.interests : SERVER.photoRequests;
    }

    private static String[] clear() {
        String[] before = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) before[i] = requests(i).remove(KEYS[i]);
        return before;
    }

    private static void putBack(String[] before) {
        SERVER.setPaid("101", false);
        SERVER.revealed.remove("101>102");
        for (int i = 0; i < KEYS.length; i++) {
            if (before[i] == null) requests(i).remove(KEYS[i]); else requests(i).put(KEYS[i], before[i]);
        }
    }

    /** An unpaid user: the profile and the next by swipe; interest and photo request open the plans and send nothing; the number stays masked; report opens its screen. */
    @Test
    public void unpaidUserSwipesMeetsThePlansAndReports() {
        String[] before = clear();
        try {
            Activity full = openFullView();
            View page = page(full);
            assertEquals("Priya", text(page, R.id.pro_name));
            click(page.findViewById(R.id.line_intrest));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(context.getString(R.string.choose_plan), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.buttonContinue));
            click(page.findViewById(R.id.photo_req_btn));
            assertFalse(SERVER.interests.containsKey("101>102") || SERVER.photoRequests.containsKey("101>102"));
            click(page.findViewById(R.id.line_call));
            assertEquals("102", last("check_payment"));
            assertEquals("98765XXXXX", text(page, R.id.pro_mobile));
            click(page.findViewById(R.id.line_report));
            Intent report = shadowOf(full).getNextStartedActivity();
            assertEquals(Mat_Report_Profile.class.getName(), report.getComponent().getClassName());
            assertEquals("102", report.getStringExtra("id"));

            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(1, false);
            Screens.settle();
            assertEquals("103", last("GetFullView_v1"));
            assertEquals("Divya", text(page(full), R.id.pro_name));
        } finally {
            putBack(before);
        }
    }

    /** A paid user sees the number; the interest and, on a protected photo, the photo request reach the other side and the buttons show them sent. */
    @Test
    public void paidContactInterestAndPhotoRequestReachTheOtherSide() {
        String[] before = clear();
        SERVER.setPaid("101", true);
        try {
            Activity full = openFullView(); // the home screen holds the user's plan
            click(page(full).findViewById(R.id.line_call));
            View page = page(full);
            assertEquals("9876500102", text(page, R.id.pro_mobile));
            click(page.findViewById(R.id.line_intrest));
            yes();
            assertEquals("1", SERVER.interests.get("101>102"));
            assertEquals(context.getString(R.string.interested), text(page, R.id.intrest));

            ((ViewPager2) full.findViewById(R.id.view_pager)).setCurrentItem(2, false); // Kavya, whose photo is protected
            Screens.settle();
            page = page(full);
            click(page.findViewById(R.id.photo_req_btn));
            yes();
            assertEquals("1", SERVER.photoRequests.get("101>104"));
            assertEquals("Photo request sent", text(page, R.id.photo_req_btn));
        } finally {
            putBack(before);
        }
    }

    /** Favourite, then a note to it, unfavourite; then don't-show from the menu and block, each kept by the server. */
    @Test
    public void favouriteWithANoteThenDontShowAndBlock() {
        Activity full = openFullView();
        try {
            View page = page(full);
            click(page.findViewById(R.id.fav));
            yes(); // add a note
            Dialog note = ShadowDialog.getLatestDialog();
            ((TextView) note.findViewById(R.id.edt_about)).setText("Met at the temple");
            click(note.findViewById(R.id.buttonContinue));
            assertEquals("Met at the temple", SERVER.favourites.get("101").get("102"));
            click(page.findViewById(R.id.fav));
            yes();
            assertFalse(SERVER.favourites.get("101").containsKey("102"));
            assertEquals(context.getString(R.string.favorite), text(page, R.id.txt_favorite));

            shadowOf(full).clickMenuItem(R.id.action_dont_show);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            assertTrue(SERVER.dontShow.get("101").contains("102"));
            click(page(full).findViewById(R.id.line_block));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
            assertTrue(SERVER.hidden.get("101").contains("102"));
        } finally {
            SERVER.favourites.getOrDefault("101", new java.util.HashMap<>()).remove("102");
            SERVER.dontShow.getOrDefault("101", new HashSet<>()).remove("102");
            SERVER.hidden.getOrDefault("101", new HashSet<>()).remove("102");
        }
    }
}
