/*
 * Robolectric tests of checkout. From a seeded cart, the place-order screen takes either a UPI
 * payment or a web payment. The UPI path is followed through the UPI app's reply, the callback
 * screen, My Orders and an order's timeline. Helpers drive the payment-method dialog, call the
 * payment page's JavaScript bridge by reflection, and pull a chosen activity out of the queue of
 * started intents. A second test expects the UPI callback screen to finish when its url names
 * another site.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import brinoria.diya_library.activity.DiyaActivityPayment;
import brinoria.diya_library.activity.DiyaActivityPaymentUpi;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyOrder;
import brinoria.diya_library.activity.DiyaMyOrderView;
import stubs.ShopServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /** Chooses a payment method in the place-order screen's dialog and pays. */
    private static void pay(Activity placeOrder, String method) {
        tap(placeOrder, R.id.card_pay);
        Dialog chooser = dialog();
        ListView methods = chooser.findViewById(R.id.payment_list);
        // Rows are built fresh with the adapter's getView instead of being taken from the list,
        // and item_crd is clicked on each row whose item equals method; if no item matches,
        // pay_crd is tapped with nothing chosen.
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            if (methods.getAdapter().getItem(i).equals(method)) methods.getAdapter().getView(i, null, methods).findViewById(R.id.item_crd).performClick();
        }
        tap(chooser.findViewById(R.id.pay_crd));
    }

    /** What the payment web page's buttons do: call the screen's JavaScript bridge. */
    private static void pageSays(Activity web, String command) throws Exception {
        // The object registered on the web view under "Android" is fetched, and its showToast is
        // called with a command such as "my_order" or "my_cart", as the page's buttons would;
        // setAccessible lets the reflective call go through even when the bridge class is not
        // public.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web)).getJavascriptInterface("Android");
        Method showToast = bridge.getClass().getMethod("showToast", String.class);
        showToast.setAccessible(true);
        showToast.invoke(bridge, command);
        Screens.settle();
    }

    /**
     * Drains the queue of started intents, dropping each one until an intent names type, and
     * starts that one; intents without a component, such as a chooser, are skipped, and an empty
     * queue throws.
     */
    private static Activity started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return Screens.start(intent);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    @Test
    public void anOrderPaidByUpiOrOnTheWebShowsInMyOrdersWithItsTimeline() throws Exception {
        // Seeds shopper 9876500031 with products 101 and 103, which the order below must hold once
        // each.
        shopperWithCart("9876500031", "101", "103");
        Activity cart = open(DiyaMyCard.class);
        tap(cart, R.id.card_place_order);
        Activity placeOrder = next(cart);
        assertEquals(DiyaActivityPlaceOrder.class, placeOrder.getClass());
        String shown = Screens.text(placeOrder);
        // ₹1850 is the total that must come back as am=1850 in the UPI link and on the order view.
        assertTrue(shown, shown.contains("Meena") && shown.contains("₹1850"));

        // UPI: the payment site opens the order, a UPI app (here the system chooser stands for it) answers unpaid
        ComponentName upiApp = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registering the system chooser with a default ACTION_CHOOSER filter makes the chooser
        // intent resolve in Robolectric's package manager.
        shadowOf(placeOrder.getPackageManager()).addActivityIfNotPresent(upiApp);
        IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(placeOrder.getPackageManager()).addIntentFilterForActivity(upiApp, chooserFilter);
        pay(placeOrder, "UPI Pay");
        // The newest entry in ShopServer's orders is the one this payment created.
        ShopServer.Order order = ShopServer.INSTANCE.orders.get(ShopServer.INSTANCE.orders.size() - 1);
        assertEquals(Map.of("101", 1, "103", 1), order.items);
        // Intents started for a result are drained until the chooser, skipping any started before
        // it.
        Intent upi = shadowOf(placeOrder).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_CHOOSER.equals(upi.getAction())) upi = shadowOf(placeOrder).getNextStartedActivityForResult().intent;
        Intent asked = upi.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi://pay", asked.getData().toString().substring(0, 9));
        assertEquals("1850", asked.getData().getQueryParameter("am"));
        // Status=FAILURE in the reply gives the failure toast, yet the place-order screen still
        // starts DiyaActivityPaymentUpi, which stays open.
        shadowOf(placeOrder).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&responseCode=ZD&Status=FAILURE&txnRef=R1"));
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        Activity callback = started(placeOrder, DiyaActivityPaymentUpi.class);
        assertFalse(callback.isFinishing());

        // Through the bridge, "my_order" leads to DiyaMyOrder, which lists the new order's id.
        pageSays(callback, "my_order");
        Activity orders = next(callback);
        assertEquals(DiyaMyOrder.class, orders.getClass());
        assertTrue(Screens.text(orders).contains("Order ID : " + order.id));
        tap(((RecyclerView) orders.findViewById(R.id.recyclerView)).getChildAt(0));
        Activity view = next(orders);
        assertEquals(DiyaMyOrderView.class, view.getClass());
        // Three timeline rows are expected on the tracking list for this order.
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.recyclerViewTrack)).getAdapter().getItemCount());
        shown = Screens.text(view);
        assertTrue(shown, shown.contains(order.id) && shown.contains("Order placed") && shown.contains("Payment Pending") && shown.contains("₹1850"));

        // the web: the payment page is posted the cart; its bridge hands back to the cart
        pay(placeOrder, "Net Banking");
        Activity web = next(placeOrder);
        assertEquals(DiyaActivityPayment.class, web.getClass());
        pageSays(web, "my_cart");
        assertEquals(DiyaMyCard.class, next(web).getClass());
    }

    @Test
    public void theUpiCallbackIsOnlyPostedToThePaymentSite() {
        // A callback url on another host makes the screen finish as soon as it is created.
        Activity callback = open(DiyaActivityPaymentUpi.class, "url", "https://elsewhere.example/callback.php", "status", "TXN_SUCCESS", "amount", "10", "order_id", "DS1");
        assertTrue(callback.isFinishing());
    }
}
