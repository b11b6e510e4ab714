/*
 * Drives the sign-in flow from the entry screen through the mobile-number and OTP screens against
 * the stub Wedsite server. sendNumber() and typeOtp() each fill a field, click, let pending work
 * settle and return the screen that opens. The tests read OTPs, verified ids and profiles from the
 * server singleton, and some change that shared state, so they undo it. Each test covers one case:
 * an existing user, a repeated new number, a seed profile, a wrong OTP, deleted and inactive
 * accounts, and a new sign-up reaching registration.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Mobile_Number;
import brinoria.matrimony_lib.Activity.Mat_Mobile_Otp;
import stubs.WedsiteServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class MatSignInTest {

    /**
     * Runs before each test: starts the stub servers and registers Picasso's provider so screens
     * that load images can start.
     */
    @Before
    public void servers() {
        stubs.StubServers.startAll();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * While signed out, the entry screen opens the mobile-number screen; once signed in it opens
     * the match list instead.
     */
    static Activity entry() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), Mat_Matrimony.class));
    }

    /** Types the number on the sign-in screen and returns the OTP screen it opens. */
    static Activity sendNumber(Activity number, String mobile) {
        ((EditText) number.findViewById(R.id.editTextPhone)).setText(mobile);
        // settle() runs the queued network and UI work before follow() picks up the screen the
        // click started.
        number.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        return Screens.follow(number, 1);
    }

    /**
     * Returns the next screen: the match list on a correct code; on a wrong one the tests get the
     * OTP screen back.
     */
    static Activity typeOtp(Activity otp, String code) {
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(code);
        otp.findViewById(R.id.buttonSignIn).performClick();
        Screens.settle();
        return Screens.follow(otp, 1);
    }

    @Test
    public void anExistingUserSignsInByOtpAndLandsOnTheMatchList() {
        Activity number = Screens.follow(entry(), 1);
        assertEquals(Mat_Mobile_Number.class, number.getClass());
        Activity otp = sendNumber(number, "9876500101");
        assertEquals(Mat_Mobile_Otp.class, otp.getClass());
        // The stub server records the OTP it issued for each user id, so the test types the real
        // code for user 101.
        Activity home = typeOtp(otp, WedsiteServer.INSTANCE.otps.get("101"));
        assertEquals(Mat_Match_List_New.class, home.getClass());
        assertTrue(WedsiteServer.INSTANCE.verified.contains("101"));
        // Mode 0 is private; sign-in wrote the user's row into the "profile" table of this
        // database.
        SQLiteDatabase db = home.openOrCreateDatabase("matrimony", 0, null);
        try (Cursor c = db.rawQuery("select name from profile where userid=?", new String[] {"101"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Arun Kumar", c.getString(0));
        }
        // Signed in: the entry now goes straight home with what it was given.
        Intent sent = shadowOf(entry()).getNextStartedActivity();
        assertEquals(Mat_Match_List_New.class.getName(), sent.getComponent().getClassName());
    }

    /** Backed out of the OTP screen, a new number typed again is known but not yet registered ("incomplete"): it signs in too. */
    @Test
    public void aNumberTypedAgainBeforeRegisteringSignsIn() {
        Activity number = Screens.follow(entry(), 1);
        Activity otp = sendNumber(number, "9876509998");
        // Sending a new number stores the user id the server created, which is the key for its OTP
        // below.
        String id = new Mat_SharedPreference().getString(otp, "user_id");
        // Finishing the OTP screen returns to the same number screen, which is reused for the
        // second attempt.
        otp.finish();
        otp = sendNumber(number, "9876509998");
        assertEquals(Mat_Mobile_Otp.class, otp.getClass());
        assertEquals(Mat_Match_List_New.class, typeOtp(otp, WedsiteServer.INSTANCE.otps.get(id)).getClass());
    }

    @Test
    public void aSeedBrideSignsInWithHerTenDigitNumber() {
        Activity otp = sendNumber(Screens.follow(entry(), 1), "9876500110");
        assertEquals(Mat_Match_List_New.class, typeOtp(otp, WedsiteServer.INSTANCE.otps.get("110")).getClass());
    }

    @Test
    public void aWrongOtpIsRefusedAndADeletedOrInactiveAccountIsNotSignedIn() {
        Activity otp = sendNumber(Screens.follow(entry(), 1), "9876500102");
        // Picks a code that cannot match: "0000" unless the issued OTP is "0000", in which case
        // "1111".
        Activity same = typeOtp(otp, "0000".equals(WedsiteServer.INSTANCE.otps.get("102")) ? "1111" : "0000");
        assertEquals(Mat_Mobile_Otp.class, same.getClass());
        assertEquals("Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(!WedsiteServer.INSTANCE.verified.contains("102"));

        // The server singleton is shared across tests, so the profile is changed here and restored
        // at the end.
        WedsiteServer.INSTANCE.profiles.get("102").addProperty("isDelete", "1");
        WedsiteServer.INSTANCE.profiles.get("102").addProperty("deleteMsg", "This account was deleted");
        Activity number = Screens.follow(entry(), 1);
        // A deleted account stays on the number screen and shows the server's deleteMsg in a
        // dialog.
        assertEquals(Mat_Mobile_Number.class, sendNumber(number, "9876500102").getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This account was deleted", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        // isDelete goes back to "0" so the next attempt reaches the inactive check and shows msg
        // instead.
        WedsiteServer.INSTANCE.profiles.get("102").addProperty("isDelete", "0");
        WedsiteServer.INSTANCE.profiles.get("102").addProperty("acStatus", "inactive");
        WedsiteServer.INSTANCE.profiles.get("102").addProperty("msg", "This account is inactive");
        assertEquals(Mat_Mobile_Number.class, sendNumber(number, "9876500102").getClass());
        assertEquals("This account is inactive", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Removing acStatus leaves profile 102 active for later tests.
        WedsiteServer.INSTANCE.profiles.get("102").remove("acStatus");
    }

    @Test
    public void aNewNumberSignsUpAndOpensRegistrationWhichKeepsAnIncompleteStepOne() {
        Activity otp = sendNumber(Screens.follow(entry(), 1), "9876509999");
        String id = new Mat_SharedPreference().getString(otp, "user_id");
        // Sending an unknown number creates a profile on the server before any OTP is entered.
        assertTrue(WedsiteServer.INSTANCE.profiles.containsKey(id));
        Activity home = typeOtp(otp, WedsiteServer.INSTANCE.otps.get(id));
        assertEquals(Mat_Match_List_New.class, home.getClass());
        // For this incomplete profile, the match list goes on to the registration screen.
        Activity register = Screens.follow(home, 1);
        assertEquals(brinoria.matrimony_lib.Activity.Mat_Registration_New.class, register.getClass());
        // Clicking Continue with the name empty shows a toast, and the static viewPager stays on
        // page 0.
        register.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, brinoria.matrimony_lib.Activity.Mat_Registration_New.viewPager.getCurrentItem());
    }
}
