/*
 * Reminds the user with a notification until the "profile_verify" preference reads "yes", spacing
 * reminders further apart over time. Each broadcast other than a boot broadcast shows the
 * notification through Mat_NotificationHelper_aleram1 while the profile is unverified. It then
 * advances the stored "day" step (1 to 3, then 5 from then on) and schedules the next alarm that
 * many days ahead at a random hour. Once the profile reads verified, no new alarm is set, so the
 * chain ends after the alarm already pending. Set and cancel find the same alarm through this
 * receiver class and request code 1.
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

import brinoria.matrimony_lib.Mat_SharedPreference

class Mat_Otp_Alaram_Receiver : BroadcastReceiver() {

    companion object {
        const val ONE_TIME = "onetime"
    }
        var matSharedPreference: Mat_SharedPreference = Mat_SharedPreference()
        var notificationHelper_aleram1: Mat_NotificationHelper_aleram1? = null

        override fun onReceive(context: Context, intent: Intent) {

            notificationHelper_aleram1 = Mat_NotificationHelper_aleram1(context)

            val action = intent.action
            if (action == null || !action
                    .equals("android.intent.action.BOOT_COMPLETED", ignoreCase = true)
            ) {
                // The same check is repeated below because a boot broadcast must still reschedule
                // even though it shows nothing.
                if (matSharedPreference.getString(context, "profile_verify") != "yes") {
                    println("STR--2-- o----------alarm set")
                    notificationHelper_aleram1!!.createNotification2(context)
                }

            }
            // The stored step is also the delay used; e.g. a stored 1 becomes 3 and schedules
            // three days out, a stored 3 becomes 5, and any other stored value becomes and uses 5.
            if (matSharedPreference.getString(context, "profile_verify") != "yes") {
                if (matSharedPreference.getInt(context, "day") == 1) {
                    matSharedPreference.putInt(context, "day", 3)
                    SetAlarm1(context, 3)
                } else if (matSharedPreference.getInt(context, "day") == 3) {
                    matSharedPreference.putInt(context, "day", 5)
                    SetAlarm1(context, 5)
                } else {
                    matSharedPreference.putInt(context, "day", 5)
                    SetAlarm1(context, 5)
                }
            }
        }

        fun SetAlarm1(context: Context, values: Int) {   // set alram

            println("STR--2-- o $values")
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val i = Intent(context, Mat_Otp_Alaram_Receiver::class.java)
            i.putExtra(ONE_TIME, false)
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                context,
                1,
                i,
                PendingIntent.FLAG_MUTABLE
            ) else PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT)
            // Adding 7 puts the hour between 7 and 18; e.g. 0 gives 07:00:00 on the day that lies
            // values days from today.
            val nextInt = Random().nextInt(12)
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())
            calendar.set(Calendar.HOUR_OF_DAY, nextInt + 7)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.add(Calendar.DATE, values)
            // Setting an alarm with a PendingIntent that matches one already scheduled replaces
            // it, which is why onReceive reschedules without calling CancelAlarm first.
            am[AlarmManager.RTC, calendar.timeInMillis] = pi

        }

        /**
         * Removes the pending alarm and invalidates its PendingIntent; extras are ignored when
         * matching, so class and request code 1 are enough to reach the alarm from SetAlarm1.
         */
        fun CancelAlarm(context: Context) { // cancel alram

            val i = Intent(context, Mat_Otp_Alaram_Receiver::class.java)
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                context,
                1,
                i,
                PendingIntent.FLAG_MUTABLE
            ) else PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            manager.cancel(pi)
            pi.cancel()

        }

    }
