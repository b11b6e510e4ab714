/*
 * Robolectric test of link routing. Each link is sent as an ACTION_VIEW intent to DiyaDeeplink,
 * which is expected to start a product page, the main shop or the web-page screen. The query
 * parameters c and s end up in shared preferences as the campaign and the source. On a product
 * link pro_id names the product, and on index.php it names the category tab to select.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.diya_library.activity.DiyaDeeplink;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaPrivacyPolicy;
import brinoria.diya_library.activity.DiyaProductView;
import stubs.StubServers;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopDeeplinkTest {

    /** Opens a link as the system hands it to the shop; returns the screen it routes to. */
    private static Activity follow(String link) {
        // The class has no @Before, so the servers are started here before each link is followed.
        StubServers.startAll();
        // setClass aims the view intent straight at DiyaDeeplink, so no intent resolution takes
        // part.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), DiyaDeeplink.class);
        return next(Screens.start(view));
    }

    @Test
    public void linksRouteToTheProductTheShopOrAPage() {
        Activity product = follow("https://storefront.example/single-product.php?pro_id=104&c=diwali&s=mail&m=email");
        assertEquals(DiyaProductView.class, product.getClass());
        assertEquals("104", product.getIntent().getStringExtra("product_id"));
        DiyaSharedPreference settings = new DiyaSharedPreference();
        assertEquals("diwali", settings.getString(product, "USER_CAMPAIGN"));
        assertEquals("mail", settings.getString(product, "USER_SOURCE"));
        // The link carries no language, yet USER_LANGUAGE is expected to read "2".
        assertEquals("2", settings.getString(product, "USER_LANGUAGE"));

        // The app's own diyastore scheme routes the same way as the https product link.
        assertEquals(DiyaProductView.class, follow("diyastore://diyastore/single-product.php?pro_id=102").getClass());
        assertEquals(DiyaMainPage.class, follow("https://storefront.example/").getClass());
        // the index page opens the shop on the category it names
        Activity shop = follow("https://storefront.example/index.php?pro_id=2&c=festival");
        assertEquals(DiyaMainPage.class, shop.getClass());
        // pro_id=2 on index.php selects tab position 2.
        assertEquals(2, ((TabLayout) shop.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals("festival", settings.getString(shop, "USER_CAMPAIGN"));

        Activity page = follow("https://storefront.example/offers.php");
        // A page that is neither a product page nor the index opens in DiyaPrivacyPolicy, which
        // loads the full link in its web view.
        assertEquals(DiyaPrivacyPolicy.class, page.getClass());
        assertEquals("https://storefront.example/offers.php", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // Back on the page starts DiyaMainPage rather than only closing the page.
        page.onBackPressed();
        assertEquals(DiyaMainPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
