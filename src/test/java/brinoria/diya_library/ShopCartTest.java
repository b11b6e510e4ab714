/*
 * Robolectric tests of the cart. A signed-in shopper adds the first product on the home grid,
 * changes its quantity through a popup list and removes it. A guest's add leads to mobile
 * verification instead, and the product id is kept in shared preferences so that the cart holds it
 * once sign-in ends. Cart contents are checked both on screen and in ShopServer's per-user record,
 * read through user(mobile).
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    /**
     * Returns the add-to-cart label of the first row in the first tab's grid, and both tests
     * expect that row to be product 101.
     */
    private static TextView firstAddToCart(Activity home) {
        RecyclerView grid = find(((ViewPager) home.findViewById(R.id.view_pager)).getChildAt(0), RecyclerView.class);
        return grid.getChildAt(0).findViewById(R.id.text_addtocart);
    }

    @Test
    public void theCartTakesAProductChangesItsQuantityAndRemovesIt() {
        signIn("9876500021", "my_order");
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        TextView add = firstAddToCart(home);
        tap(add);
        // The same label changes to "Go to cart", and the server cart maps 101 to quantity 1.
        assertEquals("Go to cart", add.getText().toString());
        assertEquals(Map.of("101", 1), user("9876500021").cart);

        shadowOf(home).clickMenuItem(R.id.action_cart);
        Activity cart = next(home);
        assertEquals(DiyaMyCard.class, cart.getClass());
        assertTrue(Screens.text(cart).contains("Brass Diya"));
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        tap(rows.getChildAt(0).findViewById(R.id.text_quantity));
        // The quantity choices open in a popup window, not a dialog, so their list is found
        // through the application's latest popup.
        ListView quantities = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Position 2 in this list is the choice that the check below expects to give quantity 3.
        quantities.performItemClick(null, 2, 2);
        Screens.settle();
        assertEquals(Map.of("101", 3), user("9876500021").cart);
        // The count in "My Cart (1)" is of products, not units: one product held at quantity 3.
        assertTrue(Screens.text(cart).contains("My Cart (1)"));

        tap(rows.getChildAt(0).findViewById(R.id.card_remove));
        // Removal goes ahead on the dialog's text_no view, as the empty server cart after it
        // shows.
        tap(dialog().findViewById(R.id.text_no));
        assertTrue(user("9876500021").cart.isEmpty());
        assertTrue(Screens.text(cart).contains("Your cart is empty!"));
    }

    @Test
    public void aGuestsAddToCartAsksToSignInAndTheCartKeepsTheProduct() {
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        tap(firstAddToCart(home));
        Activity verify = next(home);
        assertEquals(DiyaActivityMobileVerify.class, verify.getClass());
        // While the guest is sent to verification, the product id waits in USER_ADD_TO_CART_ID.
        assertEquals("101", new DiyaSharedPreference().getString(home, "USER_ADD_TO_CART_ID"));
        // Sign-in with the where-from value "my_cart" lands on DiyaMyCard, and the waiting product
        // is added to the new user's server cart.
        Activity cart = signIn("9876500022", "my_cart");
        assertEquals(DiyaMyCard.class, cart.getClass());
        assertEquals(Map.of("101", 1), user("9876500022").cart);
        assertTrue(Screens.text(cart).contains("Brass Diya"));
    }
}
