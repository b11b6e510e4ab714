/*
 * Robolectric tests of the wishlist in two modes. A guest's heart tap stores the product id on the
 * device, read back through UseMe under the key "wishlist". A signed-in shopper's tap is kept in
 * ShopServer's user record instead. Both tests open My Wishlist from the navigation drawer through
 * wishlistFrom and check what it lists.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyWishList;
import brinoria.diya_library.activity.DiyaProductView;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopWishlistTest {

    /**
     * Opens My Wishlist from the drawer of the given main page and checks the type of the screen
     * that starts.
     */
    private static Activity wishlistFrom(Activity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wish_list, 0);
        Activity wishlist = next(home);
        assertEquals(DiyaMyWishList.class, wishlist.getClass());
        return wishlist;
    }

    @Test
    public void aGuestsWishlistIsKeptOnTheDevice() {
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        RecyclerView grid = find(((ViewPager) home.findViewById(R.id.view_pager)).getChildAt(0), RecyclerView.class);
        tap(grid.getChildAt(0).findViewById(R.id.fav_img1));
        // For a guest, the id of the first grid product is held locally and not on the server.
        assertEquals("101", UseMe.getId(home, "wishlist"));

        Activity wishlist = wishlistFrom(home);
        assertTrue(Screens.text(wishlist).contains("My Wishlist (1)"));
        RecyclerView list = wishlist.findViewById(R.id.recyclerView);
        tap(list.getChildAt(0).findViewById(R.id.card_remove));
        // Removal goes ahead on text_no; after it the screen shows its empty message and the
        // locally stored id becomes empty.
        tap(dialog().findViewById(R.id.text_no));
        assertTrue(Screens.text(wishlist).contains("Your wishlist is empty!"));
        assertEquals("", UseMe.getId(home, "wishlist"));
    }

    @Test
    public void aSignedInWishlistIsKeptOnTheServer() {
        signIn("9876500011", "my_order");
        Activity product = open(DiyaProductView.class, "product_id", "107", "activity_from", "home");
        // The heart on the product page is used here, not the one on the grid.
        tap(product, R.id.fav_img1);
        assertTrue(user("9876500011").wishlist.contains("107"));

        // A new main page is opened only to reach the drawer, and the wishlist then lists the
        // server-held product by name.
        Activity wishlist = wishlistFrom(open(DiyaMainPage.class, "activity_from", "home"));
        assertTrue(Screens.text(wishlist).contains("Pooja Thali"));
    }
}
