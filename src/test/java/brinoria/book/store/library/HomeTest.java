/*
 * Checks the home screens: the signed-in home with its sections, drawer link, cart badge and
 * contact dialog, and the categories tab that leads to a subcategory list. Each test starts a
 * screen and reads its whole text through Screens.text.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Subcat_List;
import brinoria.book.store.library.core.ViewIds;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StoreTest {

    @Test
    public void homeShowsSectionsMoreInfoCartBadgeAndContact() throws Exception {
        signIn();
        store.cart("1").put("101", 1);
        // The cart line is put in before start so the badge read below reflects it.
        Activity home = start(BrinoriaBookStore_MainBookActivity.class);

        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("New arrivals") && shown.contains("Ponniyin Selvan"));
        NavigationView drawer = home.findViewById(ViewIds.nav_view);
        assertEquals("About us", drawer.getMenu().findItem(501).getTitle().toString());
        // Runs the drawer item's action directly instead of opening the drawer and tapping it.
        drawer.getMenu().performIdentifierAction(501, 0);
        // The started intent carries the actual VIEW intent under EXTRA_INTENT, so it is unwrapped
        // before its action and link are checked.
        Intent page = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(store.url() + "about.html", page.getDataString());
        TextView badge = home.findViewById(ViewIds.cart_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One cart line with quantity 1 gives a badge that is visible and reads 1.
        assertEquals("1", badge.getText().toString());

        tap(home.findViewById(ViewIds.contact_layout));
        LinearLayout numbers = ShadowDialog.getLatestDialog().findViewById(ViewIds.contact_list);
        // The first child of the contact list holds the first number.
        assertEquals("+91 9876500001", ((TextView) numbers.getChildAt(0)).getText().toString());
    }

    @Test
    public void categoriesTabOpensSubcategories() throws Exception {
        // Runs as a guest; the categories tab needs no sign-in.
        Activity home = start(BrinoriaBookStore_MainBookActivity.class);
        ((BrinoriaBookStore_MainBookActivity) home).selectSecondTab();
        // Lets the second tab's list load before its row is looked for.
        Screens.settle();
        tap(shownText(home, "Spiritual"));
        Activity subcategories = Screens.follow(home, 1);
        assertEquals(BrinoriaBookStore_Subcat_List.class, subcategories.getClass());
        assertTrue(Screens.text(subcategories).contains("Temples"));
    }
}
