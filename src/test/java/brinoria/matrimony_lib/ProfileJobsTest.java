package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/**
 * Issue 12: one profile, and what a user does with it, on Mat_Intrest_Activity as the notification
 * inbox (Mat_Noti_Fragment) and the home screen's links open it: user_id of the profile, via "".
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;

    @Before
    public void signIn() {
        StubServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Signed in the way Mat_Mobile_Otp leaves it: the user's id and the verified OTP in the
        // preferences Mat_Matrimony reads. User 101 (Arun) looks at 102 (Priya).
        Context context = RuntimeEnvironment.getApplication();
        Mat_SharedPreference preference = new Mat_SharedPreference();
        preference.putString(context, "user_id", "101");
        preference.putString(context, "otp_verify", "yes");
    }

    private static Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mat_Intrest_Activity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("via", "");
        return Screens.start(intent);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.settle();
    }

    private static StubServer.Request last(String action) {
        StubServer.Request found = null;
        for (StubServer.Request call : SERVER.calls) if (action.equals(call.get("action"))) found = call;
        return found;
    }

    @Test
    public void viewFullProfile() throws Exception {
        Activity full = open("102");
        String text = Screens.text(full);
        Screens.png(full, "ProfileJobs_full");
        assertEquals("102", last("GetFullView_v1").get("loadid"));
        assertTrue(text, text.contains("Priya"));
    }

    @Test
    public void deletedProfileShowsTheServersMessage() {
        Activity full = open("999");
        assertTrue(Screens.text(full), Screens.text(full).contains("No such profile"));
    }

    @Test
    public void favouriteThenUnfavourite() {
        Activity full = open("103");
        full.findViewById(R.id.fav).performClick();
        Screens.settle();
        assertTrue(SERVER.favourites.get("101").containsKey("103"));
        ShadowDialog.getLatestDialog().dismiss();
        full.findViewById(R.id.fav).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(SERVER.favourites.get("101").containsKey("103"));
    }

    @Test
    public void acceptAnInterestFromTheProfile() {
        SERVER.interests.put("104>101", "1");
        Activity full = open("104");
        full.findViewById(R.id.line_int_accept).performClick();
        Screens.settle();
        assertEquals("2", SERVER.interests.get("104>101"));
    }

    @Test
    public void unpaidUserGetsThePlanDialogInsteadOfSendingAnInterest() {
        Activity full = open("102");
        full.findViewById(R.id.line_intrest).performClick();
        Screens.settle();
        assertNull(last("request"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockHidesTheProfile() {
        Activity full = open("105");
        full.findViewById(R.id.line_block).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SERVER.hidden.get("101").contains("105"));
    }

    @Test
    public void contactNumberShowsOnlyToAPaidUser() {
        Activity full = open("106");
        full.findViewById(R.id.line_call).performClick();
        Screens.settle();
        assertEquals("106", last("check_payment").get("loadid"));
        assertFalse(Screens.text(full).contains("9876500106"));
        SERVER.setPaid("101", true);
        full.findViewById(R.id.line_call).performClick();
        Screens.settle();
        SERVER.setPaid("101", false);
        assertTrue(Screens.text(full), Screens.text(full).contains("9876500106"));
    }
}
