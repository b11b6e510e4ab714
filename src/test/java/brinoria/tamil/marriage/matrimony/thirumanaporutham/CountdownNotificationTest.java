/*
 * Tests the countdown offer notification from NotificationHelper.sendNotification to the screen.
 * Each test sends an offer, starts the countdown service that was queued, and runs the main looper
 * for one second so the first tick posts the notification under the given id. The helper methods
 * inflate the notification's big view to read one TextView or the picture's bitmap. The first test
 * also waits for the offer picture and dismisses the offer through its action. The other two
 * compare the hours field with the time left as the test itself computes it.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import stubs.PushServer;
import stubs.StubServers;

/** The countdown offer notification, started as NotificationHelper.sendNotification starts it. */
@RunWith(RobolectricTestRunner.class)
public class CountdownNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system notification manager, which the tests use to read back the notification
     * posted under each id.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));

    /**
     * Takes the next intent the app passed to startService and checks that it names the expected
     * class. It then builds that service with that intent and runs onCreate and onStartCommand
     * (flags 0, start id 1). Idling the main looper for one second lets the first countdown tick
     * run and post the notification.
     */
    private Service startNextService(Class<? extends Service> type) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Service service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return service;
    }

    private String shown(Notification notification, int id) {
        // Applies the RemoteViews to a fresh view tree on each call, so the text reflects the
        // notification as it was last posted; the id must name a TextView in the big layout.
        View view = notification.bigContentView.apply(app, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Bitmap picture(Notification notification) {
        ImageView image = notification.bigContentView.apply(app, null).findViewById(R.id.imagee);
        // The cast assumes that the image view holds a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void offerCountsDownToItsEndDayAndIsDismissedByItsAction() throws Exception {
        Calendar inTwoDays = Calendar.getInstance();
        // The end day is two days ahead, so "yyyy-MM-dd" with Locale.US gives ASCII digits
        // whatever the default locale is.
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        // Started so that the image URL from PushServer can be fetched.
        StubServers.startAll();
        // Sets up Picasso's content provider so that Picasso can initialise and load the offer
        // picture.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(inTwoDays.getTime());
        // Id 7 is the id the notification is read back under; a non-empty end day is what leads to
        // CountdownServiceWithDate being queued, as the next line checks.
        new NotificationHelper(app).sendNotification(7, "Gold plan", "plan_show_new", endDay, "23:59:59", PushServer.INSTANCE.imageUrl("offer"), "10:00:00",
                "Half price today", "Pay now", "", "12", Marriage_days.class);

        Service service = startNextService(CountdownServiceWithDate.class);
        Notification countdown = notifications.getNotification(7);
        assertEquals("Gold plan", shown(countdown, R.id.title));
        assertEquals("Pay now", shown(countdown, R.id.btn_text));
        // The end is 23:59:59 two days from now, and now is always before 23:59:59 today, so two
        // whole days are left whatever the current time.
        assertEquals("2", shown(countdown, R.id.days));
        // the offer's picture arrives in the background and shows from the next tick on
        for (int i = 0; i < 50 && picture(countdown) == null; i++) {
            // The sleep gives the background load real time to finish; each one-second idle runs
            // another tick that reposts the notification, so it is fetched again. This allows up
            // to 50 tries, about five seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            countdown = notifications.getNotification(7);
        }
        assertNotNull(picture(countdown));

        // Sends the PendingIntent of the first action on the notification the service holds in the
        // foreground; the idle that follows runs its handling, which must cancel notification 7
        // and stop the service.
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(7));
        assertEquals(CountdownServiceWithDate.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offerWithoutEndDayCountsDownToTodaysEndTime() {
        // The empty end day leads to CountdownServiceWithoutDate; the end time is in 12-hour form,
        // and the empty image URL means no picture has to be loaded.
        new NotificationHelper(app).sendNotification(8, "Gold plan", "plan_show_new", "", "11:59:59 PM", "", "10:00:00",
                "Half price today", "Pay now", "", "12", Marriage_days.class);

        startNextService(CountdownServiceWithoutDate.class);
        Notification countdown = notifications.getNotification(8);
        assertEquals("Pay now", shown(countdown, R.id.btn_text));
        // the hours left until 11:59:59 PM today; the first tick may come a second or two after the start
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        // Milliseconds are not cleared from end, so left may be off by under a second; the test
        // allows for this.
        long left = end.getTimeInMillis() - System.currentTimeMillis();
        String hours = shown(countdown, R.id.hours);
        // Example: left = 3h00m01s gives "03", and left minus two seconds gives "02", so a tick
        // computed a second or two apart still matches when it crosses an hour boundary.
        assertTrue(hours, hours.equals(String.format(Locale.US, "%02d", left / 3600000))
                || hours.equals(String.format(Locale.US, "%02d", (left - 2000) / 3600000)));
    }

    @Test
    public void offerEndingAtAnAfternoonTimeCountsTheHoursToThatTime() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime());
        // Same offer with a date two days ahead and a 12-hour end time, which queues
        // CountdownServiceWithDate.
        new NotificationHelper(app).sendNotification(9, "Gold plan", "plan_show_new", endDay, "11:59:59 PM", "", "10:00:00",
                "Half price today", "Pay now", "", "12", Marriage_days.class);

        startNextService(CountdownServiceWithDate.class);
        // the hours left (past whole days) until 11:59:59 PM in two days; the first tick may come a second or two after the start
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        long left = end.getTimeInMillis() - System.currentTimeMillis();
        String hours = shown(notifications.getNotification(9), R.id.hours);
        // The whole days are shown in their own field, so only the hours past them count. Example:
        // 2 days and 9 hours left is 57 hours, and 57 % 24 = 9 gives "09".
        assertTrue(hours, hours.equals(String.format(Locale.US, "%02d", left / 3600000 % 24))
                || hours.equals(String.format(Locale.US, "%02d", (left - 2000) / 3600000 % 24)));
    }
}
