/*
 * Two Robolectric tests sign a user in locally, open the home screen through Mat_Matrimony, tap a
 * control on a profile card of its first list, and then check what the stub wedsite server
 * recorded. Each test starts the stub servers and registers the Picasso provider before
 * MatListsHomeTest.signIn writes the preferences and local rows that the home screen reads.
 * Screens.settle runs after the click so that the card's server call is finished before the
 * asserts look at the stub.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Profile lists: favourite and interest from a card of the home screen's first list. */
@RunWith(RobolectricTestRunner.class)
public class MatListsCardTest {

    @Test
    public void favouriteFromACardIsKeptByTheServer() {
        StubServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MatListsHomeTest.signIn(context, "105", "1");
        // Following one started activity from the entry lands on the Mat_Match_List_New home
        // screen, as MatListsHomeTest asserts.
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        home.findViewById(R.id.favirotes).performClick();
        Screens.settle();
        // The favourites map is keyed first by the user and then by the favourited profile, and
        // 102 is Priya, the first card of user 101's list.
        assertTrue(WedsiteServer.INSTANCE.favourites.get("105").containsKey("102"));
    }

    /** Interest is behind the plan check: an unpaid user gets the pay dialog and nothing is sent. */
    @Test
    public void unpaidInterestGetsThePayDialog() {
        StubServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MatListsHomeTest.signIn(context, "106", "1");
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        home.findViewById(R.id.line_intrest).performClick();
        Screens.settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // The free-plan offer reuses buttonContinue with the text "Claim", so matching choose_plan
        // picks out the pay dialog.
        assertEquals(context.getString(R.string.choose_plan), ((TextView) pay.findViewById(R.id.buttonContinue)).getText().toString());
        // Interest keys start with the sender and ">", so this prefix check rules out an interest
        // from 106 to any profile.
        assertFalse(WedsiteServer.INSTANCE.interests.keySet().stream().anyMatch(k -> k.startsWith("106>")));
    }
}
