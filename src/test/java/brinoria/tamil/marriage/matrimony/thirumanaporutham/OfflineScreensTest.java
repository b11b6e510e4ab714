package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import support.Screens;

/** The offline screens, each started by an explicit intent as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Picks the seeded year that is not this year, whose first page is January; returns its January day. */
    private String showOtherYear(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.mtabs);
        assertEquals(12, tabs.getTabCount());
        boolean thisIs2027 = Calendar.getInstance().get(Calendar.YEAR) == 2027;
        ((Spinner) activity.findViewById(R.id.year_slt)).setSelection(thisIs2027 ? 0 : 1);
        Screens.settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        return thisIs2027 ? "21-01-2026" : "22-01-2027";
    }

    @Test
    public void marriageDaysListsTheDaysOfTheChosenYearAndMonth() {
        Activity activity = Screens.start(new Intent(context, Marriage_days.class));
        String january = showOtherYear(activity);
        String text = Screens.text(activity);
        assertTrue(text, text.startsWith("திருமண நாட்கள்"));
        assertTrue(text, text.contains(january));
        assertFalse(text, text.contains(january.equals("21-01-2026") ? "22-01-2027" : "21-01-2026"));
        // no interstitial could load here, so back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodTimesShowTheSameMonthPagesUnderTheirOwnTitle() {
        Activity activity = Screens.start(new Intent(context, Nallaneram_Activity.class));
        assertEquals(View.GONE, activity.findViewById(R.id.img_b).getVisibility());
        String january = showOtherYear(activity);
        String text = Screens.text(activity);
        assertTrue(text, text.startsWith("நல்ல நேரம்"));
        assertTrue(text, text.contains(january));
    }

    @Test
    public void starPoruthamListsTheMatchingStarsBestFirst() {
        Activity activity = Screens.start(new Intent(context, Star_porutham.class));
        activity.findViewById(R.id.nextbutt1).performClick();
        assertEquals("நட்சத்திரத்தைத் தேர்வு செய்யவும்", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.gen_star)).setSelection(1);
        activity.findViewById(R.id.rbk2).performClick();
        activity.findViewById(R.id.nextbutt1).performClick();
        Activity list = Screens.follow(activity, 1);
        assertTrue(list instanceof Star_porutham_list);
        // the bride's star மேஷம் - அசுவினி (id 1): the one groom's star paired with it in the porutham table
        assertEquals("மேஷம் - அசுவினி\nரிஷபம் - ரோகிணி : 5/12\n", Screens.text(list));

        new PrefsHelper().putInt(context, "radio_val", 1);
        assertEquals("மேஷம் - அசுவினி\nரிஷபம் - ரோகிணி : 9/12\nமிதுனம் - திருவாதிரை : 6/12\nகடகம் - பூசம் : 5/12\n",
                Screens.text(Screens.start(new Intent(context, Star_porutham_list.class))));
    }

    @Test
    public void starPoruthamPromotesTheFirstSisterAppNotInstalled() {
        PackageInfo calendar = new PackageInfo();
        calendar.packageName = "brinoria.tamilcalender";
        shadowOf(context.getPackageManager()).installPackage(calendar);
        Activity activity = Screens.start(new Intent(context, Star_porutham.class));
        assertTrue(Screens.text(activity).contains("மாதிரி சமையல் - சைவம் மற்றும் அசைவம்"));
        activity.findViewById(R.id.inss).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DMARRAIGE_CROSS", store.getDataString());
    }

    @Test
    public void dateShareWritesTheResultCardAsJpegAndSharesIt() throws Exception {
        PrefsHelper prefs = new PrefsHelper();
        prefs.putString(context, "gen_name", "Kumar");
        prefs.putString(context, "ladi_name", "Meena");
        prefs.putString(context, "gen_rasi", "மேஷம்");
        prefs.putString(context, "gen_star", "அசுவினி");
        prefs.putString(context, "ladi_rasi", "ரிஷபம்");
        prefs.putString(context, "ladi_star", "ரோகிணி");
        prefs.putString(context, "porutham", "1");

        Activity activity = Screens.start(new Intent(context, Date_Sahre_Activity.class));
        String text = Screens.text(activity);
        assertTrue(text, text.contains("மணமகன் : Kumar\nமேஷம் - அசுவினி\nமணமகள் : Meena\nரிஷபம் - ரோகிணி\n9/12\n௯\n"));
        assertTrue(text, text.contains("தினப்பொருத்தம்"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        byte[] jpeg = Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(activity.isFinishing());
    }
}
