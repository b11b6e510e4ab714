/*
 * Checks the search screen and the book list opened by a category link. The list screen takes its
 * link and title from the prefs app_url and books_title, which are set before it starts.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.book.store.library.activity.BrinoriaBookStore_BookSearchActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Books_list;
import brinoria.book.store.library.core.ViewIds;
import stubs.BookStoreServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest extends StoreTest {

    @Test
    public void searchShowsTheMatchingBooks() throws Exception {
        Activity search = start(BrinoriaBookStore_BookSearchActivity.class);
        ((EditText) search.findViewById(ViewIds.searchInput)).setText("selvan");
        tap(search.findViewById(ViewIds.searchButton));

        String shown = Screens.text(search);
        assertTrue(shown, shown.contains("Ponniyin Selvan"));
        assertFalse(shown, shown.contains("Thevaram"));
        // The term reaches the store as typed, in lower case, in search_vals; a book that does not
        // match it, such as Thevaram, is left out.
        assertEquals("selvan", store.lastCall("search_books").getString("search_vals"));
    }

    @Test
    public void aCategoryLinkListsItsBooksAndThoseOfItsSubcategories() throws Exception {
        // Category 2's link must be in prefs before start; its list holds its own books and those
        // of its subcategories, but not Ponniyin Selvan.
        prefs.putString(context, "app_url", BookStoreServer.categoryLink("2"));
        prefs.putString(context, "books_title", "Spiritual");
        Activity list = start(BrinoriaBookStore_Books_list.class);

        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("Spiritual") && shown.contains("Temples of Tamil Nadu") && shown.contains("Thevaram"));
        assertFalse(shown, shown.contains("Ponniyin Selvan"));
    }
}
