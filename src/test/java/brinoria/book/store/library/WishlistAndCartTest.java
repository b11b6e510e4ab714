/*
 * Checks where the wishlist is kept and how the cart screen's totals change. A guest's heart tap
 * is kept in the local table, and the wishlist screen sends those ids to the store to fetch the
 * books. A signed-in tap goes to the store's wishlist for user 1. Both wishlist tests start from
 * category 3's list, set in app_url.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import brinoria.book.store.library.activity.BrinoriaBookStore_Books_list;
import brinoria.book.store.library.activity.BrinoriaBookStore_Cart_list;
import brinoria.book.store.library.activity.BrinoriaBookStore_Wish_list;
import brinoria.book.store.library.core.ViewIds;
import stubs.BookStoreServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class WishlistAndCartTest extends StoreTest {

    @Test
    public void aGuestsWishlistIsKeptOnTheDevice() throws Exception {
        prefs.putString(context, "app_url", BookStoreServer.categoryLink("3"));
        Activity list = start(BrinoriaBookStore_Books_list.class);
        // findViewById gives the first favImage found in the list.
        tap(list.findViewById(ViewIds.favImage));
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());

        Activity wishlist = start(BrinoriaBookStore_Wish_list.class);
        assertTrue(Screens.text(wishlist).contains("Panchatantra Stories"));
        // With one saved id, the list sent is just "301".
        assertEquals("301", store.lastCall("get_before_login_wishlist").getString("bookidlist"));
    }

    @Test
    public void aSignedInWishlistIsKeptByTheStore() throws Exception {
        signIn();
        prefs.putString(context, "app_url", BookStoreServer.categoryLink("3"));
        tap(start(BrinoriaBookStore_Books_list.class).findViewById(ViewIds.favImage));
        assertTrue(store.wishlist("1").contains("301"));
        assertTrue(Screens.text(start(BrinoriaBookStore_Wish_list.class)).contains("Panchatantra Stories"));
    }

    @Test
    public void theCartTotalsChangeOfQuantityAndRemoval() throws Exception {
        signIn();
        store.cart("1").put("101", 1);
        store.cart("1").put("301", 2);
        Activity cart = start(BrinoriaBookStore_Cart_list.class);
        String shown = Screens.text(cart);
        // Two cart lines: book 101 at quantity 1 and book 301 at quantity 2.
        assertTrue(shown, shown.contains("My Cart(2)") && shown.contains("\u20B9 597"));

        RecyclerView rows = cart.findViewById(ViewIds.cartList);
        // Row index 1 is the second line, the one for book 301, as the check on 301 below
        // confirms.
        tap(rows.getChildAt(1).findViewById(ViewIds.quantity));
        PopupMenu quantities = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with its item at index 2, which sets quantity 3 as
        // checked below; settle then lets the update reach the store.
        shadowOf(quantities).getOnMenuItemClickListener().onMenuItemClick(quantities.getMenu().getItem(2));
        Screens.settle();
        assertEquals(Integer.valueOf(3), store.cart("1").get("301"));
        // One more copy of book 301 moves the total from ₹ 597 to ₹ 696, which is 99 more.
        assertTrue(Screens.text(cart).contains("\u20B9 696"));

        // The first remove button is for book 101; it asks first, and only the dialog's yes
        // removes the line.
        tap(cart.findViewById(ViewIds.removeButton));
        tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.dialogYes));
        assertFalse(store.cart("1").containsKey("101"));
        // The header count drops to one line.
        assertTrue(Screens.text(cart).contains("My Cart(1)"));
    }
}
