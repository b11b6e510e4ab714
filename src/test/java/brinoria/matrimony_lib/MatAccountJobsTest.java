/*
 * Robolectric tests for the signed-in user 101 cover three account screens: the delete-account
 * request and its withdrawal, the share-and-earn links, and horoscope generation. Every test
 * starts from the preferences that signIn writes. Each one opens a screen through Screens.start
 * and clicks views and dialogs. It calls Screens.settle before checking what the wedsite server
 * recorded in its deleteRequests or horoscopes maps. The two tests that read one of these maps
 * clear it first. generateHoroscope points the wedsite.url property at the feedback server for one
 * click, then calls StubServers.startAll again before its later steps.
 */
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import brinoria.matrimony_lib.Activity.Mat_Jathagam;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Payment_Details;
import brinoria.matrimony_lib.Activity.Mat_Share_Earn;
import stubs.FeedbackServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The signed-in user's own account, share and earn, and payments, against the wedsite stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatAccountJobsTest {

    /**
     * Set in signIn before every test, this context is used to write preferences, to build intents
     * and to look up the label strings the assertions compare.
     */
    private Context context;

    /** Signed in as the sign-in leaves it: the preferences LaunchHomeCallback and Mat_Mobile_Otp write for an existing profile. */
    @Before
    public void signIn() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Mat_SharedPreference sp = new Mat_SharedPreference();
        // User id 101 is the key the server maps are checked under, and it appears as TM101 and
        // userid=101 in the share test.
        sp.putString(context, "user_id", "101");
        sp.putString(context, "mobile_number", "9876500101");
        sp.putString(context, "profile_verify", "yes");
        sp.putString(context, "otp_verify", "yes");
    }

    @Test
    public void deleteRequestThenCancelIt() {
        WedsiteServer.INSTANCE.deleteRequests.clear();
        Activity screen = Screens.start(new Intent(context, Mat_Delete_accounts.class));
        RadioGroup reasons = screen.findViewById(R.id.radiogroup);
        // Seven reasons are expected. With none chosen, the continue click must not reach the
        // server.
        assertEquals(7, reasons.getChildCount());
        TextView button = screen.findViewById(R.id.buttonContinue);
        button.performClick();
        assertTrue(WedsiteServer.INSTANCE.deleteRequests.isEmpty());

        // Child index 2 is the third reason, and it is what leads to the recorded value "3:".
        RadioButton reason = (RadioButton) reasons.getChildAt(2);
        reason.performClick();
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows a code that must be typed back. Quotes and surrounding spaces
        // are stripped from the shown text so it matches what the field should receive.
        String code = ((TextView) confirm.findViewById(R.id.txt_code)).getText().toString().replace("'", "").trim();
        ((EditText) confirm.findViewById(R.id.edt_code)).setText("WRONG1");
        confirm.findViewById(R.id.txt_confirm).performClick();
        // A wrong code keeps the dialog open and sends nothing.
        assertTrue(confirm.isShowing());
        ((EditText) confirm.findViewById(R.id.edt_code)).setText(code);
        confirm.findViewById(R.id.txt_confirm).performClick();
        Screens.settle();
        assertEquals("3:", WedsiteServer.INSTANCE.deleteRequests.get("101"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(context.getString(R.string.can_delete_request), button.getText().toString());

        // The cancel asks first: "no" keeps the request, "yes" withdraws it and the form comes back.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Here the positive button is the "no" answer, so the request for 101 survives and the
        // label stays unchanged.
        assertTrue(WedsiteServer.INSTANCE.deleteRequests.containsKey("101"));
        assertEquals(context.getString(R.string.can_delete_request), button.getText().toString());
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        // The negative button withdraws the request. A further alert follows, and its negative
        // button puts the button back to the delete-request label.
        assertFalse(WedsiteServer.INSTANCE.deleteRequests.containsKey("101"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(context.getString(R.string.delete_request), button.getText().toString());
    }

    @Test
    public void shareAndEarn() {
        Activity screen = Screens.start(new Intent(context, Mat_Share_Earn.class));
        screen.findViewById(R.id.share_earn).performClick();
        Screens.settle();
        // Sharing starts a chooser. The real share intent travels inside it as EXTRA_INTENT, and
        // its text carries TM followed by the user id.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("TM101"));
        screen.findViewById(R.id.earn_details).performClick();
        Intent earn = shadowOf(screen).getNextStartedActivity();
        // Earn details opens Mat_Payment_Details with a link extra that holds the referral path
        // for user 101.
        assertEquals(Mat_Payment_Details.class.getName(), earn.getComponent().getClassName());
        assertTrue(earn.getStringExtra("link").contains("referral/1/?userid=101"));
    }

    /** Step four's "generate" opens Mat_Jathagam: a place from the Places stand-in, date and time, then the url comes back. */
    @Test
    public void generateHoroscope() {
        // The language is set to ta before the screen starts, so the later checks can confirm that
        // the date picker keeps both the default locale and the resource configuration on ta.
        new Mat_SharedPreference().putString(context, "mat_lang", "ta");
        WedsiteServer.INSTANCE.horoscopes.clear();
        Places.PLACES.clear();
        // This is the only place available, so position 0 in the search results is this entry.
        Places.PLACES.add(new Place("p1", "Madurai", "Madurai, Tamil Nadu, India", new LatLng(9.92, 78.12)));
        Activity screen = Screens.start(new Intent(context, Mat_Jathagam.class).putExtra("name", "Arun Kumar"));
        TextView place = screen.findViewById(R.id.edt_place);
        place.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edt_place)).setText("madu");
        Screens.settle();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The list gets a manual measure and layout pass so that a view holder exists at position
        // 0 to click.
        found.measure(0, 0);
        found.layout(0, 0, 480, 400);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        assertEquals("Madurai, Tamil Nadu, India", place.getText().toString());
        // no date or time chosen yet: nothing is sent
        screen.findViewById(R.id.buttonEdit).performClick();
        Screens.settle();
        // Date of birth is checked first, so the toast names it even though the time is also
        // missing.
        assertEquals("Select Date of Birth", ShadowToast.getTextOfLatestToast());
        assertTrue(WedsiteServer.INSTANCE.horoscopes.isEmpty());

        screen.findViewById(R.id.choose_date).performClick();
        // the date picker leaves the app in the user's language
        assertEquals("ta", Locale.getDefault().getLanguage());
        assertEquals("ta", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        screen.findViewById(R.id.choose_time).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // a server error leaves the form open, with nothing handed back
        System.setProperty("wedsite.url", FeedbackServer.INSTANCE.url());
        // With wedsite.url pointed at the feedback server, this generate attempt fails. The
        // activity must stay open, and no horoscope may be stored.
        screen.findViewById(R.id.buttonEdit).performClick();
        Screens.settle();
        StubServers.startAll();
        assertFalse(screen.isFinishing());
        assertTrue(WedsiteServer.INSTANCE.horoscopes.isEmpty());
        // generated before, by a user still registering (no home screen yet): the server's message shows
        Mat_Match_List_New.get_fragments = new ArrayList<>();
        // A stored entry for 101 makes the server reply that the horoscope was already generated,
        // and that message shows in a dialog.
        WedsiteServer.INSTANCE.horoscopes.put("101", "earlier");
        screen.findViewById(R.id.buttonEdit).performClick();
        Screens.settle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("already generated"));
        assertFalse(screen.isFinishing());
        // Clearing the map lets the final attempt succeed.
        WedsiteServer.INSTANCE.horoscopes.clear();
        screen.findViewById(R.id.buttonEdit).performClick();
        Screens.settle();
        // The stored entry begins with the chosen place's full address, followed by its
        // coordinates (9.92,78.12) from the place added above.
        assertTrue(WedsiteServer.INSTANCE.horoscopes.get("101").startsWith("Madurai, Tamil Nadu, India (9.92,78.12)"));
        // On success the activity finishes with RESULT_OK and a url extra that contains jathagam
        // followed by the user id.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").contains("jathagam101"));
    }
}
