/*
 * Covers three flows started from user 101's home screen: reporting from the navigation drawer,
 * downloading profile 102's horoscope past the storage permission prompt, and opening porutham
 * matching in the default and Telugu settings. Each test starts from the home activity that signIn
 * keeps in home and drives screens through Robolectric's shadows. It then checks what the stub
 * server logged in its calls list or stored in its maps. The download test fakes API level 28 only
 * around each click, answers the permission request by hand and polls the shadow download manager
 * before marking the file done.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.ProfilePagerTest.page;
import static brinoria.matrimony_lib.ProfilePagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Report from the drawer, the horoscope behind the storage permission and porutham from the full view, beyond ProfileJobsTest and ProfilePagerTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileMatchTest {

    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so drawer and fullView start from the same home activity; its concrete type is needed
     * to call the drawer callback directly.
     */
    private Mat_Match_List_New home;

    /** Arun (101) signed in, his name, marital status, rasi (1) and star (2) in the local tables as the sign-in leaves them, on his home screen. */
    @Before
    public void signIn() {
        StubServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = (Mat_Match_List_New) ProfilePagerTest.arunsHome(context);
    }

    private Activity drawer(int item) {
        // Calls the activity's drawer callback with the real menu item instead of opening the
        // drawer and tapping it.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // The callback only starts an intent; launching it here returns a live report activity.
        return Screens.start(shadowOf(home).getNextStartedActivity());
    }

    /** Priya's (102) full view, from the first card of the home list; and its page now shown. */
    private Activity fullView() {
        // findViewById returns the first matching view in the tree, the first card's button.
        home.findViewById(R.id.next_page_one).performClick();
        return Screens.follow(home, 1);
    }

    private static StubServer.Request last(String action) {
        StubServer.Request found = null;
        // The loop keeps overwriting found, so the newest request with that action wins; null when
        // there was none.
        for (StubServer.Request call : SERVER.calls) if (action.equals(call.get("action"))) found = call;
        return found;
    }

    @Test
    public void reportAProfileWithTheServersReasons() {
        Activity report = drawer(R.id.nav_report);
        assertTrue(Screens.text(report), Screens.text(report).contains("Fake profile\nWrong details\nRude or abusive"));
        int before = SERVER.reports.size();
        ((TextView) report.findViewById(R.id.mat_id)).setText("TM102");
        ((TextView) report.findViewById(R.id.about_your_self)).setText("Details do not match");
        report.findViewById(R.id.buttonContinue).performClick(); // no reason picked: nothing is sent
        Screens.settle();
        assertEquals(before, SERVER.reports.size());
        ((RadioGroup) report.findViewById(R.id.radiogroup)).check(2);
        report.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        // The new report sits at index before, the size taken earlier.
        Map<String, String> sent = SERVER.reports.get(before);
        // The typed TM102 is sent as reportid 102, with the signed-in 101 as user_id.
        assertEquals("102 2 101 Details do not match",
                sent.get("reportid") + " " + sent.get("rmid") + " " + sent.get("user_id") + " " + sent.get("report_reason"));
        assertTrue(report.isFinishing());
    }

    /** Presses the full view's download as on Android 9, where the code asks for the storage permission first. */
    private static void download(Activity full) {
        int sdk = Build.VERSION.SDK_INT;
        // Restored in finally so the faked level lasts only for the click.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            page(full).findViewById(R.id.horo_download).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void horoscopeDownloadRefusedThenGranted() throws Exception {
        // Gives 102 a horoscope on the server; the test checks below that the download button is
        // then visible.
        SERVER.horoscopes.put("102", "Madurai");
        SERVER.revealed.add("101>102"); // a paid user to whom the number and horoscope are open
        SERVER.setPaid("101", true);
        try {
            Activity full = fullView();
            assertEquals(View.VISIBLE, page(full).findViewById(R.id.horo_download).getVisibility());
            download(full);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(full).getLastRequestedPermission();
            // Robolectric does not answer permission requests, so the denial is delivered by
            // calling the callback with the recorded request code.
            full.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            Screens.settle();
            // A denial sends nothing: no jathagam_download call reaches the server.
            assertNull(last("jathagam_download"));
            // Refused once and not to be asked again: the dialog now leads to the app's settings.
            download(full);
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shadowOf(again).getMessage().toString().contains("app settings"));
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button now opens this app's details page in the system settings.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(full).getNextStartedActivity().getAction());

            // Granted on the application so the next check passes without a prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            download(full);
            DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each
            // pass, until the download manager holds a request.
            for (int wait = 0; wait < 500 && shadowOf(downloads).getRequestCount() == 0; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The download manager finishes the file (the first request, id 0); the code's watcher then stops.
            shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            Screens.settle();
            assertEquals("102", last("jathagam_download").get("loadid"));
            // The queued URI points at 102's horoscope file on the server.
            assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().contains("/images/jathagam102"));
        } finally {
            // Reset in finally so a failure leaves no paid state, reveal or horoscope behind.
            SERVER.setPaid("101", false);
            SERVER.revealed.remove("101>102");
            SERVER.horoscopes.remove("102");
        }
    }

    @Test
    public void poruthamFromTheFullView() throws Exception {
        Activity full = fullView();
        View page = page(full);
        page.findViewById(R.id.matching_show).performClick();
        // With the default language the button leaves an intent for the porutham screen, which is
        // started here.
        Activity tamil = Screens.start(shadowOf(full).getNextStartedActivity());
        Screens.png(tamil, "ProfileMatch_porutham");
        // Priya's Simmam/Magam with Arun's Mesham/Bharani: ten of the twelve poruthams, "adi unnatham".
        assertEquals("10/12", ((TextView) tamil.findViewById(R.id.mark)).getText().toString());
        assertEquals(10f, ((RatingBar) tamil.findViewById(R.id.ratee)).getRating(), 0f); // a star a porutham
        assertEquals("Adi Unnatham", ((TextView) tamil.findViewById(R.id.value)).getText().toString());
        // ladi_satr shows the other profile's rasi and star, one per line.
        assertEquals("சிம்மம்\nமகம்", ((TextView) tamil.findViewById(R.id.ladi_satr)).getText().toString());

        // In the Telugu app (mat_lang "te") the full view gets Priya's rasi and star in Telugu, which the Telugu screen matches.
        new Mat_SharedPreference().putString(context, "what_lang", "Telugu");
        new Mat_SharedPreference().putString(context, "mat_lang", "te");
        // A new full view, since the earlier one was built under the default language.
        full = fullView();
        page(full).findViewById(R.id.matching_show).performClick();
        Intent telugu = shadowOf(full).getNextStartedActivity();
        assertEquals(Mat_Porutham_view_telugu.class.getName(), telugu.getComponent().getClassName());
        Activity shown = Screens.start(telugu);
        // gen_star holds 101's rasi and star from the local tables, ladi_satr those of 102.
        assertEquals("మేషం\nభరణి", ((TextView) shown.findViewById(R.id.gen_star)).getText().toString());
        assertEquals("సింహం\nమఖ", ((TextView) shown.findViewById(R.id.ladi_satr)).getText().toString());
        // The Telugu screen scores out of 36 rather than 12.
        assertEquals("20/36", ((TextView) shown.findViewById(R.id.mark)).getText().toString());
    }
}
