package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PushServer;
import stubs.StubServer;
import stubs.StubServers;

/** The push token registration and its update, through HttpHandler to the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void tokenIsRegisteredThenUpdated() {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        String device = Utils.getAndroidId(app);
        SharedPreference sp = new SharedPreference();

        ServerUtilities.INSTANCE.gcmpost("token-1", device, "6.13", 65, app);
        StubServer.Request register = PushServer.INSTANCE.calls.get(PushServer.INSTANCE.calls.size() - 1);
        assertEquals("/appgcm/gcmmatrimony/register.php", register.path);
        assertEquals("65", register.get("vcode"));
        assertEquals("default", register.get("sw"));
        assertEquals("token-1", PushServer.INSTANCE.devices.get(device));
        assertEquals(1, sp.getInt(app, "isvalid"));

        sp.putInt(app, "fcm_update", -1);
        ServerUtilities.INSTANCE.gcmupdate(app, "6.13", 65, "token-2");
        assertEquals("token-2", PushServer.INSTANCE.devices.get(device));
        assertEquals(Utils.INSTANCE.versioncode_get(app), sp.getInt(app, "fcm_update"));
    }
}
