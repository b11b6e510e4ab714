/*
 * Exercises the two reminder alarm receivers under Robolectric by arming or broadcasting to them,
 * then firing each pending alarm by hand and counting posted notifications. fire() clears the
 * scheduled list before sending, so the next alarm found afterwards is only one that the receiver
 * re-armed. The first test traces the finish-registration reminder through the "day" preference
 * until "profile_verify" stops it. The second shows that a boot broadcast only arms the
 * new-matches alarm and that firing it posts a notice and schedules another.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class MatSignInRemindersTest {

    /**
     * Robolectric gives each test a fresh application, so this field and the alarm shadow below
     * start with no alarms or notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Counts every notification posted so far in this test, so it only grows: 1 after the first
     * reminder, 2 after the second.
     */
    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    /** Fires the alarm set last, as the system does when its time comes. */
    private void fire() throws Exception {
        // Assumes an alarm is pending; if none is, alarm is null and send() throws.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Emptied first so that whatever the receiver schedules while handling this alarm becomes
        // the only pending alarm.
        alarms.getScheduledAlarms().clear();
        // Sends the alarm's PendingIntent, which delivers the broadcast to its receiver; settle()
        // then lets that work run.
        alarm.operation.send();
        Screens.settle();
    }

    @Test
    public void finishRegistrationNoticesRepeatUntilTheProfileIsVerified() throws Exception {
        // As Mat_Mobile_Otp arms it for a new or incomplete profile: day 1, then 3, then 5.
        Mat_SharedPreference sp = new Mat_SharedPreference();
        // The receiver reads "day" on each firing; the asserts below show it moving from 1 to 3 to
        // 5.
        sp.putInt(app, "day", 1);
        new Mat_Otp_Alaram_Receiver().SetAlarm1(app, 1);
        fire();
        assertEquals(1, notifications());
        assertEquals(3, sp.getInt(app, "day"));
        fire();
        assertEquals(2, notifications());
        assertEquals(5, sp.getInt(app, "day"));

        // Once the profile is marked verified, the next firing posts nothing and re-arms nothing,
        // which the null next alarm confirms.
        sp.putString(app, "profile_verify", "yes");
        fire();
        assertEquals(2, notifications());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void theNewMatchesNoticeIsReArmedAndBootOnlyReArmsIt() throws Exception {
        // An explicit BOOT_COMPLETED to the receiver: it arms the alarm but posts no notice, which
        // the 0 count shows.
        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED").setClass(app, Mat_Match_Alaram_Receiver.class));
        Screens.settle();
        assertEquals(0, notifications());
        fire();
        assertEquals(1, notifications());
        // Re-armed five days on.
        long fiveDays = 4L * 24 * 60 * 60 * 1000;
        assertEquals(true, alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis() > fiveDays);
    }
}
