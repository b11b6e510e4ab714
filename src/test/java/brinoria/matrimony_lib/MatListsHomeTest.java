package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Bank_Activity;
import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import brinoria.matrimony_lib.Activity.Mat_Filter;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_My_Profile;
import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity;
import brinoria.matrimony_lib.Activity.Mat_Payment_Details;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.Activity.Mat_See_all_List;
import brinoria.matrimony_lib.Activity.Mat_Share_Earn;
import brinoria.matrimony_lib.porutham.Mat_Star_porutham;
import brinoria.matrimony_lib.porutham.Mat_TP_Activity;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The home screen, reached through the entry by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MatListsHomeTest {

    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class); // the provider the device starts with the app
    }

    /**
     * Signed in as the sign-in leaves a user (LaunchHomeCallback and Mat_Mobile_Otp): the user_id and
     * otp_verify preferences, the local tables with the user's profile row and the open partner row.
     */
    static void signIn(Context context, String user, String genderId) {
        Mat_SharedPreference sp = new Mat_SharedPreference();
        sp.putString(context, "user_id", user);
        sp.putString(context, "otp_verify", "yes");
        sp.putString(context, "profile_verify", "yes");
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        // The inserts need the app's tables, so they are created here the way the app creates
        // them.
        Mat_Tables.INSTANCE.create(context, db);
        // Caste is left empty, and religion is 1 for every user.
        db.execSQL("INSERT INTO profile (userid, gender_id, caste, caste_id, religion_id) VALUES (?, ?, '', '', '1')", new Object[] {user, genderId});
        db.execSQL("INSERT INTO partnerTable (ID, count) VALUES (?, ?)", new Object[] {user, "0"});
        db.close();
        Mat_Match_List_New.Companion.setFirst_time(0); // the tabs' list layouts rotate from the first, as in a new process
    }

    @Test
    public void homeShowsTheServersTabs() {
        signIn(context, "101", "1");
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        assertEquals(Mat_Match_List_New.class, home.getClass());
        String shown = Screens.text(home);
        // the second tab's list (Mat_Load_profile) counts the user's profiles on the first tab's title
        assertTrue(shown, shown.contains("Matches (14)\nNew profiles\nBlocked\nCustomer care"));
        // the first tab's list (Mat_Extra_profile): the first page of the other gender's profiles
        assertTrue(shown, shown.contains("Priya\nTM102"));
        assertTrue(WedsiteServer.INSTANCE.calls.stream().anyMatch(c -> "GetListView".equals(c.get("action"))));
    }

    private Mat_Match_List_New home(String action) {
        return (Mat_Match_List_New) Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class).putExtra("action", action)), 1);
    }

    /** Each drawer entry starts its own screen, and that screen starts (the report screen's reasons: ProfileMatchTest.reportAProfileWithTheServersReasons). */
    @Test
    public void drawerEntriesOpenTheirScreens() {
        signIn(context, "101", "1");
        Mat_Match_List_New home = home(null);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Parallel to screens: entry i must open screens[i], so both arrays change together.
        int[] entries = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_delete, R.id.nav_plan, R.id.nav_payment, R.id.nav_bank,
                R.id.nav_share_earn_details, R.id.nav_notification, R.id.nav_porutham, R.id.nav_star, R.id.nav_report};
        Class<?>[] screens = {Mat_My_Profile.class, Mat_Filter.class, Mat_Delete_accounts.class, Mat_Payment_Activity.class,
                Mat_Payment_Details.class, Mat_Bank_Activity.class, Mat_Share_Earn.class, Mat_Noti_Fragment.class,
                Mat_TP_Activity.class, Mat_Star_porutham.class, Mat_Report_Profile.class};
        for (int i = 0; i < entries.length; i++) {
            home.onNavigationItemSelected(menu.findItem(entries[i]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The last entry, the report screen, is checked by its intent only and is not started.
            if (i < entries.length - 1) assertEquals(screens[i], Screens.start(next).getClass()); // the report screen's reasons: ProfileMatchTest
        }
        home.onNavigationItemSelected(menu.findItem(R.id.nav_share_earn)); // share and earn: the server's message to the share sheet
        Screens.settle();
        // The share goes through a chooser, and the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("TM101"));
    }

    /** The entry's action extra: tab-N turns to that tab, step-N (step-N1 after a reminder) opens that registration step, frag_TITLE_TYPE a see-all list, plan_show the plans. */
    @Test
    public void actionExtrasLandWhereTheyPoint() {
        signIn(context, "101", "1");
        home("tab-2");
        // tab-N turns the pager to item N.
        assertEquals(2, Mat_Match_List_New.viewPager.getCurrentItem());
        Intent step = shadowOf(home("step-3")).getNextStartedActivity();
        assertEquals(Mat_Registration_New.class.getName(), step.getComponent().getClassName());
        // step-N opens registration at page N - 1, so step-3 gives page 2.
        assertEquals(2, step.getIntExtra("page", -1));
        Intent all = shadowOf(home("frag_Caste-profiles_10")).getNextStartedActivity();
        assertEquals(Mat_See_all_List.class.getName(), all.getComponent().getClassName());
        assertEquals("10", all.getStringExtra("type"));
        // The title comes from the part between the underscores, with the hyphen read as a space.
        assertEquals("Caste profiles", all.getStringExtra("title"));
        // step-21 is step 2 with a reminder, so the reminder's edit button opens page 1.
        home("step-21"); // a registration reminder: the server's message for a groom, then registration at step two
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("Complete your profile to see the brides who match you", ((TextView) remind.findViewById(R.id.message)).getText().toString());
        remind.findViewById(R.id.buttonedit_one).performClick();
        // The reminder's click starts from the static home_activity rather than from a local
        // reference.
        assertEquals(1, shadowOf(Mat_Match_List_New.home_activity).getNextStartedActivity().getIntExtra("page", -1));
        Intent plans = shadowOf(home("plan_show")).getNextStartedActivity();
        assertEquals(Mat_Payment_Activity.class.getName(), plans.getComponent().getClassName());
        assertTrue(plans.getStringExtra("link"), plans.getStringExtra("link").contains("plan/1/index.php?userid=101"));
    }

    /** A free plan the server offers is claimed from the home screen's dialog; the claim is the server's, the user stays unpaid. */
    @Test
    public void freePlanClaimIsKeptByTheServer() {
        signIn(context, "109", "1");
        home(null);
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView claim = offer.findViewById(R.id.buttonContinue);
        assertEquals("Claim", claim.getText().toString());
        claim.performClick();
        Screens.settle();
        assertTrue(WedsiteServer.INSTANCE.claims.contains("109"));
        assertFalse(offer.isShowing());
        // The claim leaves live_plan set to "yes" in the preferences.
        assertEquals("yes", new Mat_SharedPreference().getString(context, "live_plan"));
    }
}
