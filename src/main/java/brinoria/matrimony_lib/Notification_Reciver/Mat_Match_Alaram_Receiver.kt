/*
 * Shows a recurring notification through Mat_NotificationHelper_aleram1 and keeps rescheduling
 * itself. Every broadcast cancels the alarm held under request code 2, then sets a new one five
 * days ahead at a random whole hour. The chain therefore keeps going for as long as these
 * broadcasts arrive. Only a boot broadcast skips the notification, and it still reschedules.
 */
package brinoria.matrimony_lib.Notification_Reciver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import java.util.Calendar
import java.util.Random

class Mat_Match_Alaram_Receiver : BroadcastReceiver() {

    companion object{
        const val ONE_TIME = "onetime"
    }

    var notificationHelper_aleram1: Mat_NotificationHelper_aleram1? = null

    override fun onReceive(context: Context, intent: Intent) {

        notificationHelper_aleram1 = Mat_NotificationHelper_aleram1(context)

        val action = intent.action
        // A boot broadcast only restores the schedule; any other action, or no action as on the
        // alarm's own intent, shows the notification.
        if (action == null || !action
                .equals("android.intent.action.BOOT_COMPLETED", ignoreCase = true)
        ) {

            // A failure while building the notification is printed and swallowed so the
            // rescheduling below still runs.
            try {
                notificationHelper_aleram1!!.createNotification3(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        CancelAlarm(context)
        SetAlarm1(context)
    }

    fun SetAlarm1(context: Context) {   // set alram
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(context, Mat_Match_Alaram_Receiver::class.java)
        i.putExtra(ONE_TIME, false)
        val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
            context,
            2,
            i,
            PendingIntent.FLAG_MUTABLE
        ) else PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_UPDATE_CURRENT)
        // The hour is 7 to 18; e.g. nextInt 3 gives 10:00:00 on the day five calendar days from
        // today.
        val nextInt = Random().nextInt(12) + 7
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        calendar.set(Calendar.HOUR_OF_DAY, nextInt)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DATE, 5)
        // RTC alarms do not wake the device; the broadcast is delivered once it is next awake.
        am[AlarmManager.RTC, calendar.getTimeInMillis()] = pi

    }

    fun CancelAlarm(context: Context) { // cancel alram

        // Must use the same class and request code 2 as SetAlarm1; extras are ignored when
        // PendingIntents are matched, so leaving out ONE_TIME still finds the same one.
        val i = Intent(context, Mat_Match_Alaram_Receiver::class.java)
        val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
            context,
            2,
            i,
            PendingIntent.FLAG_MUTABLE
        ) else PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_UPDATE_CURRENT)
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(pi)
        pi.cancel()

    }

}
