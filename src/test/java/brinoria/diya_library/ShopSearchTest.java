/*
 * Robolectric tests of product search, both starting from the main page's search bar. One types a
 * word, submits it, checks the listed matches and checks the search key of the last server
 * request. The other hands a speech-recognizer result back to the screen and fills the field from
 * the phrase picked in a dialog.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaSearchProduct;
import stubs.ShopServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

    /** The search screen, as the main page's search bar opens it. */
    private static Activity searchScreen() {
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        // On the home screen, card_search opens the search screen; on the search screen, the same
        // id submits the query.
        tap(home, R.id.card_search);
        Activity search = next(home);
        assertEquals(DiyaSearchProduct.class, search.getClass());
        return search;
    }

    @Test
    public void aTypedSearchListsTheMatchingProducts() {
        Activity search = searchScreen();
        type(search, R.id.search_edit, "diya");
        tap(search, R.id.card_search);
        String shown = Screens.text(search);
        assertTrue(shown, shown.contains("Brass Diya") && shown.contains("Clay Diya (set of 12)"));
        // Three rows are expected for "diya", though only two of the names are checked.
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The search must be the very last server request, so no other call may follow it.
        assertEquals("diya", ShopServer.INSTANCE.calls.get(ShopServer.INSTANCE.calls.size() - 1).get("search_key"));
    }

    @Test
    public void voiceSearchAsksTheRecognizerAndPutsThePickedWordsInTheField() {
        Activity search = searchScreen();
        tap(search, R.id.image_voice);
        // The voice icon starts ACTION_RECOGNIZE_SPEECH for a result, and the reply sent back
        // carries two candidate phrases.
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("camphor", "campfire"))));
        // The candidates are offered in a dialog, and picking "camphor" is what puts it into
        // search_edit.
        pick(dialog(), "camphor");
        assertEquals("camphor", ((TextView) search.findViewById(R.id.search_edit)).getText().toString());
    }
}
