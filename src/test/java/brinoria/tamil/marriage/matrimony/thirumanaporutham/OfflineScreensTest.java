/*
 * Starts the offline screens with explicit intents and checks the text they show, as collected by
 * Screens.text. The showOtherYear helper switches a calendar screen to whichever seeded year is
 * not the current one. This way the expected January day does not depend on the clock. Star
 * matching is checked for both sides, as are the prompt for a sister app and the date-share
 * screen. The date-share tests cover writing a JPEG card and sending it to the chooser, and the
 * zero score shown when no porutham row matches.
 */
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
import android.widget.ListView;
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
        // The year spinner holds 2026 at position 0 and 2027 at position 1. Example: in 2025 the
        // test picks position 1 and expects "22-01-2027"; in 2027 it picks 0 and expects
        // "21-01-2026".
        boolean thisIs2027 = Calendar.getInstance().get(Calendar.YEAR) == 2027;
        ((Spinner) activity.findViewById(R.id.year_slt)).setSelection(thisIs2027 ? 0 : 1);
        Screens.settle();
        // Changing the year must bring the tabs back to January, at position 0.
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
        // The other year's January day must not show, which proves the pages were rebuilt for the
        // chosen year.
        assertFalse(text, text.contains(january.equals("21-01-2026") ? "22-01-2027" : "21-01-2026"));
        // no interstitial could load here, so back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodTimesShowTheSameMonthPagesUnderTheirOwnTitle() {
        Activity activity = Screens.start(new Intent(context, Nallaneram_Activity.class));
        // img_b must be hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.img_b).getVisibility());
        String january = showOtherYear(activity);
        String text = Screens.text(activity);
        assertTrue(text, text.startsWith("நல்ல நேரம்"));
        assertTrue(text, text.contains(january));
    }

    @Test
    public void starPoruthamListsTheMatchingStarsBestFirst() {
        Activity activity = Screens.start(new Intent(context, Star_porutham.class));
        // Tapping Next with no star chosen shows a prompt toast; peek leaves the queue untouched,
        // so the follow in matchesOf still sees only its own start.
        activity.findViewById(R.id.nextbutt1).performClick();
        assertEquals("நட்சத்திரத்தைத் தேர்வு செய்யவும்", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // a star of either side lists all 36 stars of the other side, best first, rated as in matrimony's matching.sql
        ListView grooms = matchesOf(activity, 13, R.id.rbk2);
        assertEquals(36, grooms.getCount());
        assertEquals("மேஷம் - பரணி : 10/12", grooms.getItemAtPosition(0));
        // Star 1 as bride lists 36 entries; the screen text begins with the chosen star, then the
        // best match, and the last entry at position 35 scores 3/12.
        ListView brides = matchesOf(activity, 1, R.id.rbk1);
        assertEquals(36, brides.getCount());
        assertTrue(Screens.text((Activity) brides.getContext()).startsWith("மேஷம் - அஸ்வினி\nசிம்மம் - பூரம் : 10/12\n"));
        assertEquals("கும்பம் - சதயம் : 3/12", brides.getItemAtPosition(35));
    }

    /** Picks the star at this place of Star_porutham's list and the side it is (groom or bride), taps Next; the list it opens. */
    private ListView matchesOf(Activity activity, int star, int side) {
        ((Spinner) activity.findViewById(R.id.gen_star)).setSelection(star);
        activity.findViewById(side).performClick();
        activity.findViewById(R.id.nextbutt1).performClick();
        Activity list = Screens.follow(activity, 1);
        assertTrue(list instanceof Star_porutham_list);
        return list.findViewById(R.id.star_list);
    }

    @Test
    public void starPoruthamPromotesTheFirstSisterAppNotInstalled() {
        // Installing one sister app's package makes the screen skip it and promote the next one in
        // its order that is not installed.
        PackageInfo calendar = new PackageInfo();
        calendar.packageName = "brinoria.tamilcalender";
        shadowOf(context.getPackageManager()).installPackage(calendar);
        Activity activity = Screens.start(new Intent(context, Star_porutham.class));
        assertTrue(Screens.text(activity).contains("மாதிரி சமையல் - சைவம் மற்றும் அசைவம்"));
        activity.findViewById(R.id.inss).performClick();
        // Tapping the prompt opens the store page for that app, with a referrer in the query.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DMARRAIGE_CROSS", store.getDataString());
    }

    @Test
    public void dateShareWritesTheResultCardAsJpegAndSharesIt() throws Exception {
        PrefsHelper prefs = new PrefsHelper();
        prefs.putString(context, "gen_name", "Kumar");
        prefs.putString(context, "ladi_name", "Meena");
        prefs.putString(context, "gen_rasi", "மேஷம்");
        prefs.putString(context, "gen_star", "அஸ்வினி");
        prefs.putString(context, "ladi_rasi", "கடகம்");
        prefs.putString(context, "ladi_star", "பூசம்");
        // the bride's rasi_star id, a dot, the groom's, as in matrimony's porutham
        prefs.putString(context, "porutham", "11.1");

        Activity activity = Screens.start(new Intent(context, Date_Sahre_Activity.class));
        String text = Screens.text(activity);
        // The card shows both names with their rasi and star, then a 9/12 score, which is also
        // written in Tamil digits.
        assertTrue(text, text.contains("மணமகன் : Kumar\nமேஷம் - அஸ்வினி\nமணமகள் : Meena\nகடகம் - பூசம்\n9/12\n௯\n"));
        assertTrue(text, text.contains("தினப்பொருத்தம்"));

        // The screen starts the chooser on its own after it is built; the wrapped SEND intent
        // carries the card file as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        byte[] jpeg = Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
        // FF D8 is the JPEG start-of-image marker, which shows the card was written as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The screen finishes itself once the share is handed off.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dateShareWithNoMatchingPoruthamRowShowsAZeroResult() {
        PrefsHelper prefs = new PrefsHelper();
        prefs.putString(context, "gen_name", "Kumar");
        prefs.putString(context, "ladi_name", "Meena");
        // no porutham row has this id
        prefs.putString(context, "porutham", "99.99");

        Activity activity = Screens.start(new Intent(context, Date_Sahre_Activity.class));
        String text = Screens.text(activity);
        // With no matching row, the score falls back to 0/12.
        assertTrue(text, text.contains("0/12"));
    }
}
