/*
 * Checks push token registration and its later update through ServerUtilities and HttpHandler
 * against PushServer, which records each request and maps device ids to tokens. A direct gcmpost
 * call must reach register.php, save the token and set isvalid. A launch of TP_Activity with a
 * changed token and an older stored version must then reach update.php and store the new version.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PushServer;
import stubs.StubServer;
import stubs.StubServers;
import support.Screens;

/** The push token registration and its update on a relaunch, through HttpHandler to the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void tokenIsRegisteredThenUpdated() {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        // The device id is the key under which PushServer stores each device's token.
        String device = Utils.getAndroidId(app);
        SharedPreference sp = new SharedPreference();

        // Registers token-1 with version name 6.13 and version code 65.
        ServerUtilities.INSTANCE.gcmpost("token-1", device, "6.13", 65, app);
        // The most recent request PushServer recorded is the one that call made.
        StubServer.Request register = PushServer.INSTANCE.calls.get(PushServer.INSTANCE.calls.size() - 1);
        assertEquals("/appgcm/gcmmatrimony/register.php", register.path);
        assertEquals("65", register.get("vcode"));
        assertEquals("default", register.get("sw"));
        assertEquals("token-1", PushServer.INSTANCE.devices.get(device));
        // A successful registration stores isvalid = 1.
        assertEquals(1, sp.getInt(app, "isvalid"));

        // a relaunch after the token changed under an older version sends it to update.php with the manifest's version
        sp.putString(app, "token", "token-2");
        // A stored version below the manifest's 65 is what leads the launch to send the token
        // again.
        sp.putInt(app, "fcm_update", 64);
        Screens.start(new Intent(app, TP_Activity.class));
        StubServer.Request update = PushServer.INSTANCE.calls.get(PushServer.INSTANCE.calls.size() - 1);
        assertEquals("/appgcm/gcmmatrimony/update.php", update.path);
        assertEquals("65", update.get("vcode"));
        assertEquals("6.13", update.get("vname"));
        assertEquals("token-2", PushServer.INSTANCE.devices.get(device));
        // After the update, fcm_update holds the version that was sent.
        assertEquals(65, sp.getInt(app, "fcm_update"));
    }
}
