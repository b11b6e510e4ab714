/*
 * Tests the push message service under Robolectric by calling onMessageReceived directly with
 * built data messages and checking the notifications, database rows, services and preferences this
 * leaves behind. receive fills in the defaults that a saved message carries and then adds the
 * test's own pairs. Helpers read the newest notification and the intent its tap would deliver,
 * which is then started to follow the path onward. A token test checks registration on the push
 * stub server.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import stubs.PushServer;
import stubs.StubServers;
import support.Screens;

/** MyFirebaseMessagingService: data messages become notifications whose taps open TP_Activity or ST_Activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartPushTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * The service is created per test instance, outside the Android lifecycle, so its methods are
     * called directly.
     */
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /** Sends a data message of these key, value pairs, with the keys a saved message carries. */
    void receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        String[] saved = {"date", "01-02-2024", "time", "10:00", "goto", "", "user_id", "", "language", "", "title", "", "bm", ""};
        for (int i = 0; i < saved.length; i += 2) message.addData(saved[i], saved[i + 1]);
        for (int i = 0; i < pairs.length; i += 2) message.addData(pairs[i], pairs[i + 1]);
        service.onMessageReceived(message.build());
    }

    Notification last() {
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    int shownCount() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * Returns the last intent the notification's PendingIntent holds, which is the one that opens.
     */
    Intent tap(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void matrimonyActionTapOpensMatrimony() {
        receive("type", "mat", "ntype", "bt", "action", "step-2", "title", "Step", "sub_title", "two");
        Intent tap = tap(last());
        assertEquals(TP_Activity.class.getName(), tap.getComponent().getClassName());
        // Tapping through to the launcher passes the message's action on unchanged.
        Intent matrimony = shadowOf(Screens.start(tap)).getNextStartedActivity();
        assertEquals(Mat_Matrimony.class.getName(), matrimony.getComponent().getClassName());
        assertEquals("step-2", matrimony.getStringExtra("action"));
    }

    /** A stored message (type s) is saved in mat_notification, shown, and its tap shows it in ST_Activity. */
    @Test
    public void storedMessageOpensInMessageScreen() {
        // The bm value arrives URL-encoded; the toolbar check below expects the message screen to
        // show it decoded.
        receive("type", "s", "ntype", "bt", "action", "", "title", "Offer", "bm", "%E0%AE%A8%E0%AE%B2%E0%AF%8D%E0%AE%B5%E0%AE%BE%E0%AE%B4%E0%AF%8D%E0%AE%A4%E0%AF%8D%E0%AE%A4%E0%AF%81", "message", "<p>Hello</p>");
        Intent tap = tap(last());
        assertEquals(ST_Activity.class.getName(), tap.getComponent().getClassName());
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        // The notification's id extra names the saved row; 0 is the default if the extra is
        // missing.
        Cursor saved = db.rawQuery("select mat_msg from mat_notification where id=?", new String[] {"" + tap.getIntExtra("idd", 0)});
        saved.moveToFirst();
        assertEquals("<p>Hello</p>", saved.getString(0));
        saved.close();

        Activity message = Screens.start(tap);
        assertEquals("நல்வாழ்த்து", ((TextView) message.findViewById(R.id.tool_titil)).getText().toString());
        WebView web = message.findViewById(R.id.web);
        // A link to the app's own site inside the message is routed to matrimony with the page
        // name turned into an action.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://matrimony.example/net/tab_2.html");
        Intent matrimony = shadowOf(message).getNextStartedActivity();
        assertEquals(Mat_Matrimony.class.getName(), matrimony.getComponent().getClassName());
        assertEquals("tab-2", matrimony.getStringExtra("action"));
        // A link to any other host is opened with a VIEW intent.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/today.html");
        Intent browser = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());
    }

    /** An offer with no end day starts the countdown service without a date. */
    @Test
    public void offerStartsCountdown() {
        // An empty end_day chooses the countdown service without a date and passes only the end
        // time.
        receive("type", "mat", "ntype", "bt", "action", "plan_show_new", "title", "Offer", "end_time", "23:59", "end_day", "");
        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountdownServiceWithoutDate.class.getName(), countdown.getComponent().getClassName());
        assertEquals("23:59", countdown.getStringExtra("endTime"));
    }

    /** An update message keeps its version; a promotion of an app not installed is shown; a repeat is dropped. */
    @Test
    public void updatePromoteAndRepeat() {
        SharedPreference prefs = new SharedPreference();
        // The message text of an update becomes the stored version code as an int, and isvupdate
        // is set to 1.
        receive("type", "u", "message", "70", "title", "update");
        assertEquals(70, prefs.getInt(context, "gcmvcode"));
        assertEquals(1, prefs.getInt(context, "isvupdate"));

        // The named package is not installed, so the promotion is shown.
        receive("type", "ap", "ntype", "bt", "pac", "com.example.other", "title", "Try", "message", "new app", "url", "https://app.example/other");
        int shown = shownCount();
        assertEquals(1, shown);
        assertEquals(ST_Activity.class.getName(), tap(last()).getComponent().getClassName());
        // Sending the same promotion again adds no notification.
        receive("type", "ap", "ntype", "bt", "pac", "com.example.other", "title", "Try", "message", "new app", "url", "https://app.example/other");
        assertEquals(shown, shownCount());
    }

    @Test
    public void newTokenIsRegistered() {
        // Registration posts to the push stub, which must be running.
        StubServers.startAll();
        service.onNewToken("token-9");
        // The token is registered under the device id and also saved in preferences.
        assertEquals("token-9", PushServer.INSTANCE.devices.get(Utils.getAndroidId(context)));
        assertEquals("token-9", new SharedPreference().getString(context, "token"));
    }
}
