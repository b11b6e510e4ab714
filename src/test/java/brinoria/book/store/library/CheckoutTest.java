/*
 * Drives the checkout screen against the store server object and checks what reaches the store:
 * orders, the cart and the last call of an action. Most tests start from checkout(), which signs
 * in user 1 and puts one copy of book 101 in the cart. placeCashOnDelivery then finishes the
 * order. The payment choice made before the confirm decides the path: with the cash radio ticked
 * the order is placed at once, and without it confirm opens the online payment screen.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brinoria.book.store.library.activity.BrinoriaBookStore_AddressViewActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Check_out;
import brinoria.book.store.library.activity.BrinoriaBookStore_OnlinePaymentActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Payment_Webview;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.utils.AppUtils;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends StoreTest {

    /**
     * Signs in first so the screen finds user 1's saved delivery address "11"; the cart is filled
     * before the screen starts so its first load sees the line.
     */
    Activity checkout() throws Exception {
        signIn();
        store.cart("1").put("101", 1);
        return start(BrinoriaBookStore_Check_out.class);
    }

    /** Cash on delivery, the order's dialog, confirm. */
    void placeCashOnDelivery(Activity checkout) {
        // The radio must be tapped before the dialog opens; anOnlinePaymentIsLeftUnpaid skips this
        // tap, and its confirm leads to online payment instead.
        tap(checkout.findViewById(ViewIds.codRadio));
        // Tapping the view with id promoText is what brings up the order dialog read on the next
        // line.
        tap(checkout.findViewById(ViewIds.promoText));
        // Takes the most recently shown dialog, so no other dialog may open between the previous
        // tap and this one.
        tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton));
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        Activity checkout = checkout();
        String shown = Screens.text(checkout);
        // Passing shown as the message prints the whole screen text if the price or the address is
        // missing.
        assertTrue(shown, shown.contains("\u20B9 439") && shown.contains("12 Temple Street"));

        placeCashOnDelivery(checkout);

        // One order for user 1 and an emptied cart show the order went through; the address id
        // sent is the "11" that signIn saved, and "my_orders" is left as the pending action.
        assertEquals(1, store.orders("1").size());
        assertTrue(store.cart("1").isEmpty());
        assertEquals("11", store.lastCall("cod_order_confirm").getString("user_address"));
        assertEquals("my_orders", AppUtils.pendingAction);
    }

    @Test
    public void withNoSavedAddressTheShownFirstAddressIsTheOneOrdered() throws Exception {
        signIn();
        // With an empty saved address the screen falls back to the first address it shows, and the
        // order must carry that address's id, "11".
        prefs.putString(context, "delivery_address", "");
        store.cart("1").put("101", 1);
        Activity checkout = start(BrinoriaBookStore_Check_out.class);
        assertTrue(Screens.text(checkout).contains("12 Temple Street"));

        placeCashOnDelivery(checkout);

        assertEquals(1, store.orders("1").size());
        assertEquals("11", store.lastCall("cod_order_confirm").getString("user_address"));
    }

    @Test
    public void theChosenAddressIsTheDeliveryAddress() throws Exception {
        Activity checkout = checkout();
        tap(checkout.findViewById(ViewIds.addressChangeText));
        // Follows the one screen that the change tap started.
        Activity addresses = Screens.follow(checkout, 1);
        assertEquals(BrinoriaBookStore_AddressViewActivity.class, addresses.getClass());
        // shownText matches the row's whole text, line breaks included, and takes the last shown
        // match.
        tap(shownText(addresses, "4 Beach Road\nChennai\nTamil Nadu - 600001"));
        tap(addresses.findViewById(ViewIds.address_save));

        // Saving stores the chosen id "12" as the delivery address, which a fresh checkout screen
        // then picks up.
        assertEquals("12", prefs.getString(context, "delivery_address"));
        Activity again = start(BrinoriaBookStore_Check_out.class);
        assertTrue(Screens.text(again).contains("4 Beach Road"));
        placeCashOnDelivery(again);
        // The stored order keeps the address as one line built from the chosen row's parts.
        assertEquals("4 Beach Road, Chennai 600001", store.orders("1").get(0).getString("address"));
    }

    @Test
    public void anOnlinePaymentIsLeftUnpaid() throws Exception {
        Activity checkout = checkout();
        tap(checkout.findViewById(ViewIds.promoText));
        tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton));
        // Without the cash radio, confirm starts the online payment screen instead of placing an
        // order.
        Activity payment = Screens.follow(checkout, 1);
        assertEquals(BrinoriaBookStore_OnlinePaymentActivity.class, payment.getClass());
        assertTrue(Screens.text(payment).contains("PAY \u20B9 439"));

        // Picks payment option 5 before the pay button; the web page that follows is judged only
        // by the URL it loaded.
        tap(payment.findViewById(ViewIds.OPTION_5));
        tap(payment.findViewById(ViewIds.PAY_BUTTON));
        Activity page = Screens.follow(payment, 1);
        assertEquals(BrinoriaBookStore_Payment_Webview.class, page.getClass());
        String loaded = shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl();
        // Only the prefix is checked: the URL carries user 1 and an aid parameter whose value is
        // not compared.
        assertTrue(loaded, loaded.startsWith(store.url() + "pay.php?user=1&aid="));
        // Starting a payment records no order and leaves book 101 in the cart at quantity 1.
        assertTrue(store.orders("1").isEmpty());
        assertEquals(Integer.valueOf(1), store.cart("1").get("101"));
    }
}
