package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Issue 11: the home screen, reached through the entry by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MatListsHomeTest {

    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class); // the provider the device starts with the app
    }

    /**
     * Signed in as the sign-in leaves a user (LaunchHomeCallback and Mat_Mobile_Otp): the user_id and
     * otp_verify preferences, the local tables with the user's profile row and the open partner row.
     */
    static void signIn(Context context, String user, String genderId) {
        Mat_SharedPreference sp = new Mat_SharedPreference();
        sp.putString(context, "user_id", user);
        sp.putString(context, "otp_verify", "yes");
        sp.putString(context, "profile_verify", "yes");
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        Mat_Tables.INSTANCE.create(context, db);
        db.execSQL("INSERT INTO profile (userid, gender_id) VALUES (?, ?)", new Object[] {user, genderId});
        db.execSQL("INSERT INTO partnerTable (ID, count) VALUES (?, ?)", new Object[] {user, "0"});
        db.close();
    }

    @Test
    public void homeShowsTheServersTabs() {
        signIn(context, "101", "1");
        Activity home = Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        assertEquals(Mat_Match_List_New.class, home.getClass());
        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("Matches\nNew profiles\nBlocked\nCustomer care"));
        // the first tab's list (Mat_Extra_profile): the first page of the other gender's profiles
        assertTrue(shown, shown.contains("Priya\nTM102"));
        assertTrue(WedsiteServer.INSTANCE.calls.stream().anyMatch(c -> "GetListView".equals(c.get("action"))));
    }
}
