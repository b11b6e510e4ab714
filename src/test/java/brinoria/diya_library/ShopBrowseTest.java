/*
 * Robolectric tests of the shop's browsing screens, driven through the static helpers imported
 * from Shop and checked against the views shown and the requests recorded in
 * ShopServer.INSTANCE.calls. The home test starts at DiyaHostExample and follows two launches to
 * DiyaMainPage, then checks the slides, the category tabs and the paging of the first tab. The
 * other tests open DiyaMainPage directly: one saves a language through the navigation drawer, and
 * one signs in first and opens customer support from the options menu.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.diya_library.activity.DiyaMainPage;
import stubs.ShopServer;
import stubs.StubServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

    /**
     * Walks the whole call log and keeps overwriting the match, so it returns the most recent
     * request with this action, or null when there is none; callers then call get on it, so a
     * missing request fails with a NullPointerException rather than an assertion message.
     */
    private static StubServer.Request lastCall(String action) {
        StubServer.Request last = null;
        for (StubServer.Request call : ShopServer.INSTANCE.calls) if (call.get("action").equals(action)) last = call;
        return last;
    }

    @Test
    public void homeShowsSlidesAndATabPerCategoryAndPagesThroughProducts() {
        // Each next call moves one launch on from the given screen, and two hops from the host
        // example are expected to end on DiyaMainPage.
        Activity home = next(next(open(DiyaHostExample.class)));
        assertEquals(DiyaMainPage.class, home.getClass());
        // Both values come from the latest "home" request, the host's package name as from_app and
        // lang "2", joined with a space so that one assertion checks both.
        assertEquals(app().getPackageName() + " 2", lastCall("home").get("from_app") + " " + lastCall("home").get("lang"));
        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("All") && shown.contains("Lamps") && shown.contains("Pooja Items") && shown.contains("Brass Diya"));
        // The slider is a wrapper around a ViewPager, so find digs the pager out of it, and two
        // slides are expected in its adapter.
        assertEquals(2, ((ViewPager) find(home.findViewById(R.id.imageSlider), ViewPager.class)).getAdapter().getCount());

        // the "All" tab holds 12 products: the first page of 10, the rest once scrolled to its end
        RecyclerView grid = find(((ViewPager) home.findViewById(R.id.view_pager)).getChildAt(0), RecyclerView.class);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Position 9 is the last of the 10 loaded rows, and settling after the scroll lets the
        // grid ask for more; the following request carries limit "10" and the adapter grows to all
        // 12.
        grid.scrollToPosition(9);
        Screens.settle();
        assertEquals("10", lastCall("get_product").get("limit"));
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void aChosenLanguageIsStoredAndTheShopReopensInIt() {
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lang, 0);
        Screens.settle();
        Dialog languages = dialog();
        RecyclerView list = languages.findViewById(R.id.lang_list);
        // The dialog's list has not been laid out, so it is measured and laid out at 400 by 1000
        // to create child rows before getChildAt can return one.
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        assertEquals(5, list.getAdapter().getItemCount());
        // Row index 3 is the one tapped, and the assertion below expects "4" to be stored for it.
        tap(list.getChildAt(3));
        tap(languages.findViewById(R.id.card_select_lang));
        assertEquals("4", new DiyaSharedPreference().getString(home, "USER_LANGUAGE"));
        // Saving the language starts DiyaMainPage again, which the next started intent is checked
        // against.
        Intent reopened = shadowOf(home).getNextStartedActivity();
        assertEquals(DiyaMainPage.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void supportIsOfferedToASignedInShopperAndShowsTheShopsContact() {
        // Sign-in comes before the main page is created, and afterwards the action_search item,
        // which opens support here, is expected to be visible.
        signIn("9876500041", "my_order");
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.action_search).isVisible());
        shadowOf(home).clickMenuItem(R.id.action_search);
        // The support dialog's text is read from its whole decor view, so the heading and the call
        // option are both included.
        String shown = textOf(dialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Customer Support") && shown.contains("Call us"));
    }
}
