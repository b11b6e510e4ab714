/*
 * Robolectric test of one product page. DiyaProductView, opened for product 103, shows the
 * product's name, price, saving and offer percentage. A tap on the main image opens
 * DiyaProductFullView, whose image layout is expected to hold two children.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.diya_library.activity.DiyaProductFullView;
import brinoria.diya_library.activity.DiyaProductView;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {

    @Test
    public void aProductShowsItsPricesAndOpensItsPictures() {
        Activity product = open(DiyaProductView.class, "product_id", "103", "activity_from", "home");
        String shown = Screens.text(product);
        // All four strings are searched for in the text of the whole screen, so their order and
        // position on it are not checked.
        assertTrue(shown, shown.contains("Kuthu Vilakku") && shown.contains("₹1500") && shown.contains("Save ₹300") && shown.contains("16% offer"));
        tap(product, R.id.main_img);
        Activity pictures = next(product);
        assertEquals(DiyaProductFullView.class, pictures.getClass());
        assertEquals(2, ((LinearLayout) pictures.findViewById(R.id.layout_images)).getChildCount());
    }
}
