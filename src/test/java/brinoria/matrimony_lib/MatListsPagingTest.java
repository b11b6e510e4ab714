/*
 * Tests the home screen's first list through the static Mat_Extra_profile.match_list and sorting
 * views. home(user) starts the stubs and the Picasso provider, signs the user in locally and
 * follows the entry into the home screen. scrollToEnd brings the last row into view so that the
 * list can ask for more rows. asked then searches the stub's recorded calls for the GetListView
 * request that a page load would make. The tests check the row counts, the requests sent and the
 * text on screen.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Fragments.Mat_Extra_profile;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** The rules of the home screen's first list (Mat_Extra_profile): paging, its end, the other castes after it, empty, sorted. */
@RunWith(RobolectricTestRunner.class)
public class MatListsPagingTest {

    private Activity home(String user) {
        StubServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MatListsHomeTest.signIn(context, user, "1");
        return Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
    }

    /**
     * The static list is the one the latest home screen created, so this is only valid after
     * home(user) has run.
     */
    private static int scrollToEnd() {
        RecyclerView list = Mat_Extra_profile.match_list;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        // The count is read after settling, so any page that the scroll fetched is included; two
        // calls that return the same count show that nothing more was added.
        return list.getAdapter().getItemCount();
    }

    /**
     * A request matches only if all four fields are equal: IsLimit is the offset asked from, for
     * example "10" for the second page after a first page of ten, and fragment_position "21" is
     * the other-castes query, which starts from "0".
     */
    private static boolean asked(String user, String position, String from) {
        for (StubServer.Request c : WedsiteServer.INSTANCE.calls) {
            if (c.get("action").equals("GetListView") && c.get("user_id").equals(user) && c.get("fragment_position").equals(position)
                    && c.get("IsLimit").equals(from)) return true;
        }
        return false;
    }

    /** 107's partner caste leaves 11 profiles: the second page comes on scroll, the other castes follow under their title, then paging ends. */
    @Test
    public void pagesThenOtherCastesThenTheEnd() {
        Activity home = home("107");
        // After the first scroll the count already holds both pages of 107's caste and the other
        // castes.
        assertEquals(14, scrollToEnd());
        assertTrue(asked("107", "2", "10"));
        assertTrue(asked("107", "21", "0"));
        // Scrolls back to position 11, just past the 11 partner-caste profiles, so the other
        // castes' title and first card are laid out for Screens.text.
        Mat_Extra_profile.match_list.scrollToPosition(11);
        Screens.settle();
        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("Profiles of other castes"));
        assertTrue(shown, shown.contains("Priya\nTM102"));
        // Reaching the end again adds no rows, which shows that paging has stopped after the other
        // castes.
        assertEquals(14, scrollToEnd());
    }

    @Test
    public void emptyListShowsTheServersMessage() {
        String shown = Screens.text(home("108"));
        // User 108 has no matching profiles, and the numbered line shown is the message that the
        // stub server returns.
        assertTrue(shown, shown.contains("1. No profiles match your preferences yet"));
    }

    /** The sort sheet lists the server's sort choices; a choice reloads the list in that order. */
    @Test
    public void sortSheetReordersTheList() {
        Activity home = home("101");
        Mat_Extra_profile.sorting.performClick();
        Screens.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout choices = sheet.findViewById(R.id.line_added);
        // The sheet's children are the choices themselves, so index 1 is the second choice; the
        // registration test uses index 0 for newest first.
        assertEquals("Age: youngest first", ((TextView) choices.getChildAt(1)).getText().toString());
        choices.getChildAt(1).performClick();
        Screens.settle();
        String shown = Screens.text(home);
        // The Sort label directly followed by Nila's name and code shows that her card is now the
        // first one in the reloaded list.
        assertTrue(shown, shown.contains("Sort\nNila\nTM120")); // the youngest comes first
    }
}
