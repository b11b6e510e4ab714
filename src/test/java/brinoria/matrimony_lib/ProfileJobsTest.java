/*
 * Opens Mat_Intrest_Activity for one profile id, as user 101, and checks what each action on it
 * sends to the stub Wedsite server and what the screen then shows. signIn() writes the preferences
 * and database tables a signed-in user has, open() starts the screen, and the helpers press dialog
 * buttons, fill the note editor and find the last server call with a given action. Interest states
 * on the server read "1" sent, "2" accepted and "3" declined, as the asserts show. Other tests
 * cover the notification answer screen, the inbox, a failed call, the porutham screens and
 * paid-only actions.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity;
import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;
import brinoria.matrimony_lib.Activity.Mat_Noti_Requesting;
import brinoria.matrimony_lib.Activity.Mat_Porutham_view;
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/**
 * One profile, and what a user does with it, on Mat_Intrest_Activity as the notification
 * inbox (Mat_Noti_Fragment) and the home screen's links open it: user_id of the profile, via "".
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Singleton shared with other test classes; tests that change it either restore it or use ids
     * other classes leave alone.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;

    /**
     * Runs before each test, so every test starts signed in as 101 with the tables created.
     */
    @Before
    public void signIn() {
        StubServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Signed in the way Mat_Mobile_Otp leaves it: the user's id and the verified OTP in the
        // preferences Mat_Matrimony reads. User 101 (Arun) looks at 102 (Priya).
        Context context = RuntimeEnvironment.getApplication();
        // user_id and otp_verify are the preferences a completed OTP sign-in leaves.
        Mat_SharedPreference preference = new Mat_SharedPreference();
        preference.putString(context, "user_id", "101");
        preference.putString(context, "otp_verify", "yes");
        // Creates the app's tables in the "matrimony" database that the porutham and inbox tests
        // read and write.
        Mat_Tables.create(context, context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null));
    }

    /**
     * "via" is passed empty; the screen loads the profile for "user_id" on start.
     */
    private static Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mat_Intrest_Activity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("via", "");
        return Screens.start(intent);
    }

    /**
     * button is a DialogInterface constant, used here as BUTTON_NEGATIVE; the dialog must be an
     * androidx AlertDialog.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.settle();
    }

    /**
     * Scans the whole call log and keeps the last match, so it gives the most recent call or null
     * if none.
     */
    private static StubServer.Request last(String action) {
        StubServer.Request found = null;
        for (StubServer.Request call : SERVER.calls) if (action.equals(call.get("action"))) found = call;
        return found;
    }

    @Test
    public void viewFullProfile() throws Exception {
        Activity full = open("102");
        String text = Screens.text(full);
        // Screens.png records the screen under this name.
        Screens.png(full, "ProfileJobs_full");
        // Opening the screen calls GetFullView_v1 with the viewed id as loadid.
        assertEquals("102", last("GetFullView_v1").get("loadid"));
        assertTrue(text, text.contains("Priya"));
    }

    /** Kavya's photo is protected: it comes blurred and opens no viewer until she approves the request. */
    @Test
    public void aProtectedPhotoOpensOnlyOnceTheRequestIsApproved() {
        // Kavya's photo is protected: tapping it starts nothing, so the next started activity is
        // null.
        Activity full = open("104");
        full.findViewById(R.id.full_view_image).performClick();
        assertNull(shadowOf(full).getNextStartedActivity());
        // "2" marks the request approved; the screen is opened again because it reads the state
        // when it opens.
        SERVER.photoRequests.put("101>104", "2");
        full = open("104");
        full.findViewById(R.id.full_view_image).performClick();
        assertEquals(Mat_Image_show.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletedProfileShowsTheServersMessage() {
        // The server has no profile 999 and returns the message shown.
        Activity full = open("999");
        assertTrue(Screens.text(full), Screens.text(full).contains("No such profile"));
    }

    /**
     * Fills the note editor, saves with its Continue button and lets the call finish.
     */
    private static void note(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_about)).setText(text);
        dialog.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
    }

    @Test
    public void favouriteWithANoteChangeTheNoteThenUnfavourite() {
        Activity full = open("103");
        // Favouriting opens the note editor straight away; saving closes it and shows the notes
        // button.
        full.findViewById(R.id.fav).performClick();
        Screens.settle();
        note("Met at the temple");
        assertEquals("Met at the temple", SERVER.favourites.get("101").get("103"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, full.findViewById(R.id.notes).getVisibility());
        // The notes dialog's Continue opens the editor again, where the new text replaces the old.
        full.findViewById(R.id.notes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        note("Call on Sunday");
        assertEquals("Call on Sunday", SERVER.favourites.get("101").get("103"));
        full.findViewById(R.id.fav).performClick();
        // The negative button confirms the removal, which drops 103 from Arun's favourites.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(SERVER.favourites.get("101").containsKey("103"));
    }

    @Test
    public void acceptAnInterestFromTheProfile() {
        // 104 has sent Arun an interest ("1"); accepting from her profile sets it to "2".
        SERVER.interests.put("104>101", "1");
        Activity full = open("104");
        full.findViewById(R.id.line_int_accept).performClick();
        Screens.settle();
        assertEquals("2", SERVER.interests.get("104>101"));
    }

    /** The intent a request notification's answer opens (extras action, status, user_id of the asker). */
    static Intent requesting(String action, String status, String asker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mat_Noti_Requesting.class);
        intent.putExtra("action", action);
        intent.putExtra("status", status);
        intent.putExtra("user_id", asker);
        intent.putExtra("noti_id", 7);
        return intent;
    }

    @Test
    public void interestAnsweredFromTheNotificationThenSeenByBothSides() {
        SERVER.interests.put("103>101", "1");
        SERVER.interests.put("104>101", "1");
        // Accepting finishes the screen at once; "cancel" from 104 sets her interest to "3".
        assertTrue(Screens.start(requesting("request", "accept", "103")).isFinishing());
        Screens.start(requesting("request", "cancel", "104"));
        assertEquals("2", SERVER.interests.get("103>101"));
        assertEquals("3", SERVER.interests.get("104>101"));
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Screens.text(open("104")).contains(context.getString(R.string.interested_decline)));
        // Switching user_id to 103 shows the accepted state from the asker's side.
        new Mat_SharedPreference().putString(context, "user_id", "103");
        assertTrue(Screens.text(open("101")).contains(context.getString(R.string.interested_accept)));
    }

    @Test
    public void anAlreadySentInterestIsNotSentAgain() {
        // With the interest already stored as "1", the screen shows it sent and a tap makes no new
        // call, so the call count stays the same.
        SERVER.interests.put("101>106", "1");
        Activity full = open("106");
        assertTrue(Screens.text(full).contains(full.getString(R.string.interest_sent)));
        int calls = SERVER.calls.size();
        full.findViewById(R.id.line_intrest).performClick();
        Screens.settle();
        assertEquals(calls, SERVER.calls.size());
    }

    /** The inbox lists a saved notification; opening it marks it read and opens its profile. */
    @Test
    public void inboxOpensTheNotifiedProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Saves one notification into the mat_notification table the inbox lists; isshow starts
        // unread.
        Mat_Utils.mat_noti_save(new JSONObject("{\"date\":\"2026-12-12\",\"time\":\"10:00\",\"goto\":\"\",\"user_id\":\"104\","
                + "\"action\":\"request\",\"language\":\"\",\"title\":\"Kavya sent you an interest\",\"message\":\"Reply now\",\"bm\":\"\"}"), context);
        Activity inbox = Screens.start(new Intent(context, Mat_Noti_Fragment.class));
        // Each row shows the title and the message on separate lines.
        assertTrue(Screens.text(inbox), Screens.text(inbox).contains("Kavya sent you an interest\nReply now"));
        ((RecyclerView) inbox.findViewById(R.id.noti_list)).getChildAt(0).performClick();
        Intent profile = shadowOf(inbox).getNextStartedActivity();
        assertEquals("104", profile.getStringExtra("user_id"));
        // Opening the row sets isshow to 1 in the table.
        try (Cursor read = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null).rawQuery("select isshow from mat_notification", null)) {
            read.moveToFirst();
            assertEquals(1, read.getInt(0));
        }
    }

    @Test
    public void aFailedCallOffersARetry() {
        String site = System.getProperty("wedsite.url");
        System.setProperty("wedsite.url", "http://127.0.0.1:9/");
        try {
            Activity full = open("102");
            assertTrue(Screens.text(full), Screens.text(full).contains(full.getString(R.string.some_think)));
        } finally {
            // Restored in finally so later tests reach the stub server again.
            System.setProperty("wedsite.url", site);
        }
    }

    /** Porutham of the viewed profile's rasi and star with the user's own, as the full view opens it. */
    @Test
    public void poruthamWithTheViewedProfile() {
        // The user's own rasi and star come from profile_two, looked up by the signed-in user id.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO profile (userid, name, gender_id) VALUES ('101', 'Arun', '1')");
        db.execSQL("INSERT INTO profile_two (userid, rasi_id, natchathiram_id) VALUES ('101', '1', '2')");
        // Closed before the screens start, which open the database themselves.
        db.close();
        Intent intent = new Intent(context, Mat_Porutham_view.class);
        // Extras carry the viewed profile's name, rasi and star as "number - name" strings.
        intent.putExtra("name_str", "Priya");
        intent.putExtra("rasi_str", "5 - சிம்மம்");
        intent.putExtra("star_str", "10 - மகம்");
        String shown = Screens.text(Screens.start(intent));
        // Expects both names, the four rasi and star names, then the score 10/12.
        assertTrue(shown, shown.contains("Arun\nPriya\nமேஷம்\nபரணி\nசிம்மம்\nமகம்\n10/12"));
        // The same intent is started again with the Telugu screen as its target.
        intent.setClass(context, Mat_Porutham_view_telugu.class);
        shown = Screens.text(Screens.start(intent));
        assertTrue(shown, shown.contains("Arun\nPriya\nమేషం\nభరణి"));
    }

    @Test
    public void unpaidUserGetsThePlanDialogInsteadOfSendingAnInterest() {
        Activity full = open("102");
        full.findViewById(R.id.line_intrest).performClick();
        // An unpaid user gets the plan dialog, and no interest is stored on the server.
        Screens.settle();
        assertFalse(SERVER.interests.containsKey("101>102"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockHidesTheProfile() {
        Activity full = open("105");
        full.findViewById(R.id.line_block).performClick();
        // The negative button confirms the block, which adds 105 to Arun's hidden set.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SERVER.hidden.get("101").contains("105"));
    }

    @Test
    public void contactNumberShowsOnlyToAPaidUser() {
        Activity full = open("106");
        full.findViewById(R.id.line_call).performClick();
        Screens.settle();
        // The number tap calls check_payment with the viewed id; unpaid, the number stays hidden.
        assertEquals("106", last("check_payment").get("loadid"));
        assertFalse(Screens.text(full).contains("9876500106"));
        SERVER.setPaid("101", true);
        full.findViewById(R.id.line_call).performClick();
        Screens.settle();
        // Paid is switched off before the assertion so a failure cannot leave 101 paid for other
        // tests.
        SERVER.setPaid("101", false);
        assertTrue(Screens.text(full), Screens.text(full).contains("9876500106"));
    }
}
