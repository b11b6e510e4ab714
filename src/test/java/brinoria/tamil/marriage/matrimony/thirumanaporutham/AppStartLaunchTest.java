/*
 * Tests the launcher activity under Robolectric: the preferences it writes on first start, its
 * hand-over to the matrimony entry with an action extra, the language prompt on its banner, and
 * the mapping of opened web links to actions. handOver checks that the next started activity is
 * the matrimony entry and returns that intent for later checks or for starting it. action() starts
 * the launcher with a VIEW link and reduces the hand-over to an "action|user_id" string for
 * compact assertions. The preferences persist within a test, so later steps see what earlier steps
 * wrote.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Mobile_Number;
import brinoria.matrimony_lib.Mat_SharedPreference;
import stubs.StubServers;
import support.Screens;

/** The launcher TP_Activity: its preferences, its hand-over to matrimony, and the links it routes there. */
@RunWith(RobolectricTestRunner.class)
public class AppStartLaunchTest {

    /**
     * The application context and a preference helper are created per test instance and used for
     * reads and writes.
     */
    Context context = RuntimeEnvironment.getApplication();
    Mat_SharedPreference sp = new Mat_SharedPreference();

    /**
     * Asserts that the package's launch intent targets the launcher activity before returning it.
     */
    Intent launcher() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TP_Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each call takes the next started activity, so calls must follow the order in which the
     * activity started them.
     */
    Intent handOver(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mat_Matrimony.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newUserReachesSignInAndSignedInUserHome() {
        StubServers.startAll();
        Activity launch = Screens.start(launcher());
        Intent matrimony = handOver(launch);
        // A plain launch hands over an empty action rather than none.
        assertEquals("", matrimony.getStringExtra("action"));
        // The first launch stores a version code, an unverified profile flag and the device id.
        assertEquals("65", sp.getString(context, "v_code"));
        assertEquals("no", sp.getString(context, "profile_verify"));
        assertEquals(Utils.getAndroidId(context), sp.getString(context, "android_id"));
        Activity entry = Screens.start(matrimony);
        // With no signed-in user the matrimony entry goes to mobile number sign-in.
        assertEquals(Mat_Mobile_Number.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // Signed in: the preferences Mat_Mobile_Otp writes after a verified OTP and Mat_Matrimony reads.
        sp.putString(context, "user_id", "101");
        // These two preferences together mark a signed-in user, so the same launch path now leads
        // to the match list.
        sp.putString(context, "otp_verify", "yes");
        // Starts a new launcher, takes its hand-over and starts that, all in one chain.
        entry = Screens.start(handOver(Screens.start(launcher())));
        assertEquals(Mat_Match_List_New.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash Loading_Screen opens the launcher after its wait. */
    @Test
    public void loadingScreenOpensLauncher() {
        // The loading screen has already started the launcher by the time start returns.
        Activity loading = Screens.start(new Intent(context, Loading_Screen.class));
        assertEquals(TP_Activity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /** The banner asks the language once (while mat_lang is unset) and then opens matrimony. */
    @Test
    public void bannerAsksLanguageOnce() {
        // The launcher hands over once in onCreate, and that intent is taken first so the banner's
        // own hand-over comes next.
        Activity launch = Screens.start(launcher());
        handOver(launch);
        launch.findViewById(R.id.home_banner_card).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list item 1, which the check below shows sets the language to "en".
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals("en", sp.getString(context, "mat_lang"));
        handOver(launch);
        launch.findViewById(R.id.home_banner_card).performClick();
        // With the language set, a second banner tap shows no new dialog and goes straight to
        // matrimony.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        handOver(launch);
    }

    /**
     * Checks that the manifest routes the link to the launcher, starts it, and returns the
     * hand-over's action and user_id joined by "|"; for a profile link with query 205 that gives
     * "|205".
     */
    String action(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(TP_Activity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        view.setClassName(context, TP_Activity.class.getName());
        Activity launch = Screens.start(view);
        Intent matrimony = handOver(launch);
        // Link hand-overs clear the task, so back does not return to the launcher.
        assertTrue((matrimony.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return matrimony.getStringExtra("action") + "|" + matrimony.getStringExtra("user_id");
    }

    @Test
    public void linksReachMatrimonyWithTheirAction() {
        // Not every page name maps to an action; this one hands over an empty action.
        assertEquals("|", action("https://matrimony.example/net/upload_photo.html"));
        assertEquals("step-4|", action("https://matrimony.example/net/photo_upload_fragment.html"));
        assertEquals("step-2|", action("https://matrimony.example/net/step-2.html"));
        assertEquals("tab-3|", action("https://matrimony.example/net/tab_3.html"));
        assertEquals("|205", action("https://matrimony.example/net/profile.html?205"));
        assertEquals("plan_show|", action("https://matrimony.example/net/plan_show.html"));
        assertEquals("frag_interest|", action("https://matrimony.example/net/frag_interest.html"));
    }

    @Test
    public void adminLinkOpensInTheBrowserTab() {
        // The launcher is started directly, without checking manifest routing.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://matrimony.example/admin/report.html"));
        view.setClassName(context, TP_Activity.class.getName());
        Activity launch = Screens.start(view);
        // Started last first: the hand-over that onCreate still makes, then the tab.
        handOver(launch);
        // The tab's intent is the plain VIEW of the same link.
        Intent tab = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://matrimony.example/admin/report.html", tab.getDataString());
    }
}
