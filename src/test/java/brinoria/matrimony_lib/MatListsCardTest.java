package brinoria.matrimony_lib;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Issue 11, profile lists: favourite from a card of the home screen's first list. */
@RunWith(RobolectricTestRunner.class)
public class MatListsCardTest {

    @Test
    public void favouriteFromACardIsKeptByTheServer() {
        StubServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MatListsHomeTest.signIn(context, "105", "1");
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        home.findViewById(R.id.favirotes).performClick();
        Screens.settle();
        assertTrue(WedsiteServer.INSTANCE.favourites.get("105").containsKey("102"));
    }
}
