/*
 * Checks the order list and the order page. Orders are placed by posting cod_order_confirm
 * straight to the API for user 1, skipping the checkout screens. The new order's id is then read
 * back from the store so the list text can be matched against it. marker reads which drawable each
 * timeline row draws.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import brinoria.book.store.library.activity.BrinoriaBookStore_MyOrderViewPage;
import brinoria.book.store.library.activity.BrinoriaBookStore_MyOrders_list;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.utils.AppUtils;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends StoreTest {

    @Test
    public void anOrderPlacedIsListedAndShowsItsTimeline() throws Exception {
        signIn();
        store.cart("1").put("101", 2);
        // Posts the same action the cash checkout sends; the cart filled just before is what
        // becomes the order.
        new ApiClient().post(AppUtils.apiUrl, new JSONObject().put("action", "cod_order_confirm").put("user_id", "1"));
        String orderId = store.orders("1").get(0).getString("order_id");

        Activity orders = start(BrinoriaBookStore_MyOrders_list.class);
        assertTrue(Screens.text(orders).contains("Order Id : " + orderId));
        tap(orders.findViewById(ViewIds.details_button));
        Activity order = Screens.follow(orders, 1);
        assertEquals(BrinoriaBookStore_MyOrderViewPage.class, order.getClass());
        String shown = Screens.text(order);
        // Two copies of book 101 show as a ₹ 838 total beside a ₹ 40 figure, and the timeline's
        // first steps appear in this order, one per line.
        assertTrue(shown, shown.contains("Order placed\n12-12-2026\nWaiting for Dispatch\nProcessing\n") && shown.contains("Ponniyin Selvan") && shown.contains("\u20B9 838") && shown.contains("\u20B9 40"));
        RecyclerView steps = order.findViewById(ViewIds.timeline_recycler);
        // The first step is drawn as done and the second as pending.
        assertEquals(DrawableIds.timelineDone, marker(steps.getChildAt(0)));
        assertEquals(DrawableIds.timelinePending, marker(steps.getChildAt(1)));
    }

    @Test
    public void anOrderWhoseRemarkSaysFailedIsStillListed() throws Exception {
        signIn();
        store.cart("1").put("101", 1);
        new ApiClient().post(AppUtils.apiUrl, new JSONObject().put("action", "cod_order_confirm").put("user_id", "1"));
        String orderId = store.orders("1").get(0).getString("order_id");
        // The remark is changed in the store after the order is placed, so the list loads it; the
        // order must still be listed and the empty message must not show.
        store.orders("1").get(0).put("status_remarks", "Earlier payment failed");

        String shown = Screens.text(start(BrinoriaBookStore_MyOrders_list.class));
        assertTrue(shown, shown.contains("Order Id : " + orderId));
        assertFalse(shown, shown.contains("You have no orders yet"));
    }

    /** The drawable a timeline row's marker is drawn with. */
    static int marker(View row) {
        // Reads the timeline view's private field marker by reflection, then asks its shadow for
        // the resource id the drawable was made from, which callers compare with the DrawableIds
        // values.
        Drawable marker = ReflectionHelpers.getField(row.findViewById(ViewIds.timelineMarker), "marker");
        return shadowOf(marker).getCreatedFromResId();
    }

    @Test
    public void noOrdersSaysSo() throws Exception {
        signIn();
        // A signed-in user with no orders gets the empty message.
        assertTrue(Screens.text(start(BrinoriaBookStore_MyOrders_list.class)).contains("You have no orders yet"));
    }
}
