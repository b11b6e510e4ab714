/*
 * Opens ShareIndex with VIEW intents whose URI is one of three link forms and checks where each
 * one leads. A share_pdf link opens MessageActivity with the text, and its share button wraps a
 * SEND intent in the share sheet. A pdf_store page link goes to that store's details screen, and a
 * book.php link goes to the book store's indexing screen, each with the link as an extra.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Screens;

/** ShareIndex's links: a shared pdf's text to MessageActivity and on to the share sheet; a pdf-store page to its store; a store link to the book store. */
@RunWith(RobolectricTestRunner.class)
public class ShareIndexTest {

    static Activity open(String link) {
        // setClass makes ShareIndex the target whatever the URI would resolve to, and
        // Screens.start runs it to resumed.
        return Screens.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), ShareIndex.class));
    }

    @Test
    public void sharedPdfTextIsShownAndShared() {
        // The share_pdf: prefix is followed by percent-encoded text; ShareIndex hands it over to
        // MessageActivity in one hop.
        Activity message = Screens.follow(open("thirumanaproutham://thirumanaproutham_pdfstore/share_pdf:%E0%AE%AA%E0%AF%8A%E0%AE%B0%E0%AF%81%E0%AE%A4%E0%AF%8D%E0%AE%A4%E0%AE%AE%E0%AF%8D%20%26%20pdf"), 1);
        assertEquals(MessageActivity.class, message.getClass());
        String shown = Screens.text(message);
        assertTrue(shown, shown.startsWith("சுடர் மணமாலை\nபொருத்தம்"));

        message.findViewById(R.id.message_share).performClick();
        // The share button starts a chooser whose EXTRA_INTENT is the SEND intent; its text must
        // include the app's share link.
        Intent send = shadowOf(message).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/app"));
    }

    @Test
    public void pdfStoreLinkOpensItsPage() {
        // A link whose path holds pdf_store goes to the pdf store's details screen, with the full
        // link as the url extra.
        Intent page = shadowOf(open("thirumanaproutham://thirumanaproutham_pdfstore/https://store.example/pdf_store/book/12")).getNextStartedActivity();
        assertEquals("com.brinoria.pdf_store.WebDetailsSingle", page.getComponent().getClassName());
        assertEquals("https://store.example/pdf_store/book/12", page.getStringExtra("url"));
    }

    @Test
    public void storeLinkOpensTheBookStoreRouter() {
        // A book.php link goes to the book store's indexing screen, with the full link as
        // data_uri.
        Intent store = shadowOf(open("thirumanaproutham://thirumanaproutham_pdfstore/https://store.example/book.php?id=101")).getNextStartedActivity();
        assertEquals("brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3", store.getComponent().getClassName());
        assertEquals("https://store.example/book.php?id=101", store.getStringExtra("data_uri"));
    }
}
