/*
 * Checks the home book screen: its first view lists sections, and selecting the tab at index 5
 * asks the store with action get_publisher and shows that list.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.book.store.library.activity.BrinoriaBookStore_MainHomeBook;
import brinoria.book.store.library.core.ViewIds;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainHomeBookTest extends StoreTest {

    @Test
    public void theHomeBookShowsSectionsAndItsTabsLoadTheirLists() throws Exception {
        Activity home = start(BrinoriaBookStore_MainHomeBook.class);
        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("New arrivals") && shown.contains("Ponniyin Selvan") && shown.contains("Tamil Novels"));

        ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabAt(5).select();
        // Settling lets the tab's request be answered before the call and the screen text are
        // checked.
        Screens.settle();
        // The request's link field carries the same value as its action.
        assertEquals("get_publisher", store.lastCall("get_publisher").getString("link"));
        assertTrue(Screens.text(home).contains("Vanathi"));
    }
}
