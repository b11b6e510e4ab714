package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brinoria.matrimony_lib.Activity.Mat_Filter;
import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity;
import brinoria.matrimony_lib.Activity.Mat_See_all_List;
import brinoria.matrimony_lib.Fragments.Mat_Photo_profile;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Swipe cards, the other services grid, see all with its caste drawer, filter, search by id, customer care. */
@RunWith(RobolectricTestRunner.class)
public class MatListsBrowseTest {

    /**
     * One server instance for the whole process: anything a test writes into it stays for the
     * tests that run after.
     */
    private static final WedsiteServer SERVER = WedsiteServer.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The home screen of a signed-in user, on the tab the server names `title`. */
    private Activity home(String user, String gender, String title) {
        MatListsHomeTest.signIn(context, user, gender);
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        ProfilePagerTest.tab(home, title);
        return home;
    }

    /**
     * The last child of the card container is drawn last, so it is the top card. The field is
     * static and holds the latest fragment's container.
     */
    private static View top() {
        return Mat_Photo_profile.cardContainer.getChildAt(Mat_Photo_profile.cardContainer.getChildCount() - 1);
    }

    /** Clicks the view `id` that holds the shown text. */
    private static void click(View root, String text, int id) {
        View view = find(root, text);
        while (view.getId() != id) view = (View) view.getParent();
        view.performClick();
        Screens.settle();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text still matches. The search is
        // depth first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Swipe cards: favourite from the top card, a left and a right swipe each bring the next card; once
     * every card is seen, the next request leaves the seen ones out and the server's last card says so.
     */
    @Test
    public void swipeCardsFavouriteAndSwipeThrough() {
        Activity home = home("102", "2", "Photo matches");
        // The card is captured once, so the favourite, profile and previous clicks all go to this
        // one card.
        View top = top();
        assertEquals("Arun Kumar", ((TextView) top.findViewById(R.id.main_name)).getText().toString());
        top.findViewById(R.id.favirotes).performClick();
        Screens.settle();
        assertTrue(SERVER.photoFavourites.get("102").contains("101"));
        top.findViewById(R.id.buttonContinue).performClick(); // the card's profile
        assertEquals("101", shadowOf(home).getNextStartedActivity().getStringExtra("user_id"));
        top.findViewById(R.id.previous_pro).performClick();
        Screens.settle();
        assertTrue(Screens.text(home), Screens.text(home).contains("Karthik"));
        // At most 30 swipes, so a deck that never ends fails at the check below instead of
        // looping. It stops once the top card has no next button.
        for (int i = 0; i < 30 && top().findViewById(R.id.next_pro) != null; i++) {
            top().findViewById(R.id.next_pro).performClick();
            Screens.settle();
        }
        assertTrue(Screens.text(home), Screens.text(home).contains("You have seen every profile"));
        // get_view_id is a comma-separated list of seen ids, and containsAll ignores their order.
        assertTrue(SERVER.calls.stream().anyMatch(c -> "5".equals(c.get("fragment_position"))
            && java.util.List.of(c.get("get_view_id").split(",")).containsAll(java.util.List.of("101", "105", "106"))));
    }

    /**
     * Other services grid → a list's See all (Mat_See_all_List with Mat_See_profile); its caste
     * drawer saves the chosen castes, and the list then keeps only those.
     */
    @Test
    public void otherServicesSeeAllAndCasteDrawer() {
        Activity home = home("101", "1", "Other services");
        // Screens.text separates texts with newlines, so each tile reads as its title followed by
        // its count.
        assertTrue(Screens.text(home), Screens.text(home).contains("Caste preference\n14\nDistrict preference\n14\nWedding services"));
        click(home.getWindow().getDecorView(), "Caste preference", R.id.next_page_one);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("10", next.getStringExtra("type"));
        Activity list = Screens.start(next);
        assertTrue(Screens.text(list), Screens.text(list).contains("Priya"));
        shadowOf(list).clickMenuItem(R.id.action_edit);
        Screens.settle();
        ListView castes = list.findViewById(R.id.list1);
        assertEquals("Any Caste", castes.getItemAtPosition(0));
        // Position 2 is Pillai, saved as id "2" (next check).
        castes.performItemClick(null, 2, 2); // Pillai
        list.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        assertEquals(java.util.Set.of("2"), SERVER.castePreferences.get("101"));
        assertTrue(Screens.text(list), Screens.text(list).contains("Divya") && !Screens.text(list).contains("Priya"));
        // the drawer opens with the saved choice ticked; "Any Caste" ticks them all and the list is whole again
        shadowOf(list).clickMenuItem(R.id.action_edit);
        Screens.settle();
        // Only the saved caste is ticked when the drawer reopens.
        assertTrue(castes.isItemChecked(2) && !castes.isItemChecked(1));
        castes.performItemClick(null, 0, 0);
        list.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        // Any Caste is saved as "0". contains is used because ticking it ticks every caste.
        assertTrue(SERVER.castePreferences.get("101").contains("0"));
        assertTrue(Screens.text(list), Screens.text(list).contains("Priya"));
        // a web tile of the grid opens its page
        click(home.getWindow().getDecorView(), "Wedding services", R.id.next_page_one);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_Payment_Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.url() + "services/", web.getStringExtra("link"));
    }

    /** Filter: the fields chosen are kept and sent, and the list holds only the profiles that match them (not narrowed by the saved caste preference). */
    @Test
    public void filterNarrowsTheList() {
        MatListsHomeTest.signIn(context, "101", "1");
        // A Pillai preference on the server while Priya is Mudaliar. Priya still being listed
        // shows the filter ignores it.
        SERVER.castePreferences.put("101", java.util.Set.of("2")); // Pillai; Priya is Mudaliar
        context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null).execSQL("UPDATE profile SET year = 1994, caste = 'Mudaliar', caste_id = '1'"); // as the sign-in's rows have it
        Activity filter = Screens.start(new Intent(context, Mat_Filter.class).putExtra("via", "profileFilterTable"));
        filter.findViewById(R.id.age_from).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 22, 22); // 40, above the age to
        filter.findViewById(R.id.buttonContinue).performClick();
        // From above to is refused with a toast before anything is sent.
        assertEquals(context.getString(R.string.age_range), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.age_from).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5); // 23
        filter.findViewById(R.id.employed_in).performClick();
        Screens.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Government
        filter.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        String shown = Screens.text(filter);
        assertTrue(shown, shown.contains("Priya") && !shown.contains("Divya"));
        // Removed so that tests run later in the process see no saved castes.
        SERVER.castePreferences.remove("101");
    }

    /** Search by profile id opens that profile; customer care shows the number to call, and its feedback is sent once a day. */
    @Test
    public void searchByIdAndCustomerCare() {
        Activity home = home("105", "1", "Customer care");
        home.findViewById(R.id.search_id).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.ok).performClick(); // no id typed
        assertEquals(context.getString(R.string.search_id), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edit_id)).setText("TM103");
        search.findViewById(R.id.ok).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_Intrest_Activity.class.getName(), profile.getComponent().getClassName());
        assertTrue(Screens.text(Screens.start(profile)).contains("Divya"));

        home.findViewById(R.id.contact).performClick();
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        assertEquals("tel:9000000000", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.txt_confirm).performClick(); // nothing written
        assertEquals(context.getString(R.string.write_feed_back), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.about_your_self)).setText("Good matches");
        feedback.findViewById(R.id.txt_confirm).performClick();
        Screens.settle();
        assertFalse(feedback.isShowing());
        // startsWith, so anything the app adds after the typed words does not matter.
        assertTrue(SERVER.feedbacks.stream().anyMatch(f -> "105".equals(f.get("user_id")) && f.get("feedback").startsWith("Good matches")));
        home.findViewById(R.id.feedback).performClick();
        // A second tap on the same day gives this toast instead of the dialog.
        assertEquals(context.getString(R.string.feed_meg), ShadowToast.getTextOfLatestToast()); // once a day
    }
}
