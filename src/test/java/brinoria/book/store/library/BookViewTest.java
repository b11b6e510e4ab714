/*
 * Robolectric tests of the book store's links, run against the BookStoreServer stub through
 * StoreTest's signIn, open, tap, store and prefs. The first test follows a book link and adds the
 * book to the cart. It then checks the cart contents and the shared text. The other two open a
 * category link, one by open and one by starting the indexing activity with only the link as data,
 * and expect the list screen.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brinoria.book.store.library.activity.BrinoriaBookStore_Books_View;
import brinoria.book.store.library.activity.BrinoriaBookStore_Books_list;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3;
import brinoria.book.store.library.core.ViewIds;
import stubs.BookStoreServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class BookViewTest extends StoreTest {

    @Test
    public void aBookLinkShowsTheBookWhichGoesIntoTheCartAndIsShared() throws Exception {
        signIn();
        // The class check proves that the link was routed to the book view screen.
        Activity book = open(BookStoreServer.bookLink("101"));
        assertEquals(BrinoriaBookStore_Books_View.class, book.getClass());
        String shown = Screens.text(book);
        // The whole screen text is the failure message, so a failing run shows what was displayed.
        assertTrue(shown, shown.contains("Ponniyin Selvan") && shown.contains("Kalki") && shown.contains("ADD TO CART"));

        tap(book.findViewById(ViewIds.add_to_cart_button));
        // After one tap, user "1"'s cart maps book "101" to quantity 1.
        assertEquals(Integer.valueOf(1), store.cart("1").get("101"));
        assertTrue(Screens.text(book).contains("GO TO CART"));

        tap(book.findViewById(ViewIds.share_button));
        // The started activity is a chooser, and its EXTRA_INTENT holds the actual share intent
        // carrying the text.
        Intent share = shadowOf(book).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry both the title and the same link that opened the screen.
        assertTrue(text, text.contains("Ponniyin Selvan") && text.contains(BookStoreServer.bookLink("101")));
    }

    @Test
    public void aGridLinkOpensTheListAndKeepsItsCampaign() throws Exception {
        // No signIn here, so the category link has to open without a signed-in user.
        Activity list = open(BookStoreServer.categoryLink("3"));
        assertEquals(BrinoriaBookStore_Books_list.class, list.getClass());
        assertTrue(Screens.text(list).contains("Panchatantra Stories"));
        // The campaign is stored as the query string of category 3 with src=app and view=grid.
        assertEquals("cat=3&src=app&view=grid", prefs.getString(context, "books_campaign"));
    }

    @Test
    public void aPlainDeepLinkWithNoExtrasOpensTheList() throws Exception {
        // Only the link is set as data, with no extras, which is the plain deep-link case.
        Activity link = Screens.start(new Intent(context, BrinoriaBookStore_Main_Indexing3.class).setData(Uri.parse(BookStoreServer.categoryLink("3"))));
        // The indexing activity finishes at once after passing the link on.
        assertTrue(link.isFinishing());
        Activity list = Screens.follow(link, 1);
        assertEquals(BrinoriaBookStore_Books_list.class, list.getClass());
        assertTrue(Screens.text(list).contains("Panchatantra Stories"));
    }
}
