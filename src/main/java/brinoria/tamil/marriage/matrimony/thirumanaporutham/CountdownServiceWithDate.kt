/*
 * Runs a foreground service that counts down to an end date and time taken from its start intent
 * and shows the remaining time in a notification. onStartCommand copies the intent extras into
 * fields, clears any earlier notification and timer, loads an image in the background, parses the
 * end timestamp, goes foreground with a minimal notification and then starts a one-second
 * CountDownTimer. Each tick rebuilds a custom notification from those fields. When the timer
 * finishes, when Dismiss is pressed or when the service is destroyed, the notifications are
 * cancelled and the service stops. DismissReceiver is registered in onCreate and unregistered in
 * onDestroy, and it handles the Dismiss broadcast.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountdownServiceWithDate : Service() {
    private var action: String? = null
    /**
     * Passed unchanged to resultPendingIntent_mat on every tick.
     */
    private var cl_noti: String? = null
    /**
     * Written by the IO coroutine in onStartCommand and read on every tick, so ticks that run
     * before the download finishes see the earlier value.
     */
    private var bitmap: Bitmap? = null
    /**
     * hourss and minutess are set only when the "time" extra splits into exactly three parts.
     */
    private var hourss: String? = null
    private var minutess: String? = null
    private var tittle: String? = null
    private var timeText: String? = null
    private var subtitle: String? = null
    /**
     * Base notification id, -1 when the extra is missing; the last day of the countdown is posted
     * under notiId + 1.
     */
    private var notiId: Int? = null
    private var countDownTimer: CountDownTimer? = null
    private var btn_text: String? = null
    private var activity: Class<*>? = null
    private var userId: String? = null
    private val dismissReceiver = DismissReceiver()
    /**
     * Guards unregisterDismissReceiver, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private var isReceiverRegistered = false

    /**
     * The channel and receiver are set up once per service instance, before any onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        registerDismissReceiver()
    }

    private fun registerDismissReceiver() {
        val filter = IntentFilter(DISMISS_ACTION)
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                dismissReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(dismissReceiver, filter)
        }
        isReceiverRegistered = true
    }

    private fun unregisterDismissReceiver() {
        if (isReceiverRegistered) {
            unregisterReceiver(dismissReceiver)
            isReceiverRegistered = false
        }
    }

    /**
     * Without "endday" the service returns at once and posts nothing; missing "endTime" and "time"
     * fall back to "00:00:00".
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val endTime = intent.getStringExtra("endTime") ?: "00:00:00"
        val endDate = intent.getStringExtra("endday") ?: return START_NOT_STICKY
        val title = intent.getStringExtra("title")
        val btn_text = intent.getStringExtra("btntext")
        val imageurl = intent.getStringExtra("Image")
        val time = intent.getStringExtra("time") ?: "00:00:00"
        subtitle = intent.getStringExtra("offertitle")
        // getIntExtra yields -1 for a missing extra, so notiId is never null after this line.
        notiId = intent.getIntExtra("noti_id", -1)
        userId = intent.getStringExtra("userid")
        activity = intent.getSerializableExtra("activity") as? Class<*>
        action = intent.getStringExtra("action")
        cl_noti = intent.getStringExtra("cl_noti")
        this.btn_text = btn_text

        // Cancels the timer from any earlier start so that two countdowns never tick at once.
        clearNotification(notiId ?: -1)

        // For example, "14:30:00" gives hourss "14", minutess "30" and timeText "14:30"; any other
        // shape keeps the earlier values.
        val timeArray = time.split(":")
        if (timeArray.size == 3) {
            hourss = timeArray[0]
            minutess = timeArray[1]
            timeText = "$hourss:$minutess"
        }

        // Picasso's get() blocks, so the load runs off the main thread; a failure is only printed
        // and leaves bitmap unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                bitmap = Picasso.get().load(imageurl).get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tittle = title

        val calendar = Calendar.getInstance()
        val currentTime = Calendar.getInstance()

        // Any AM or PM text in the end time selects the 12-hour pattern, which reads the marker
        // after the hh:mm:ss time.
        val dateFormat = if (endTime.contains("AM", ignoreCase = true) || endTime.contains("PM", ignoreCase = true)) {
            SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US)  // 12-hour format
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())  // 24-hour format
        }

        val endDateTime = dateFormat.parse("$endDate $endTime")

        // A null parse result makes the end time now, so startCountdown finds no time left and
        // stops the service.
        calendar.timeInMillis = endDateTime?.time ?: currentTime.timeInMillis

        val endTimeInMillis = calendar.timeInMillis

        // The first tick on a day count above zero posts under notiId, the same id as this
        // foreground notification, and so replaces it with the full countdown.
        startForegroundNotification()
        startCountdown(endTimeInMillis)

        return START_NOT_STICKY
    }

    /**
     * Builds a low-priority, secret notification whose tap opens the activity extra and whose
     * Dismiss action broadcasts DISMISS_ACTION with notiId.
     */
    private fun startForegroundNotification() {
        val context: Context = this
        val intent1 = Intent(context, activity)
        // The activity starts as the root of a new task, and the existing task is cleared.
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent1.putExtra("userid", userId)
        intent1.putExtra("action", intent1.action)
        val resultPendingIntentMat = PendingIntent.getActivity(
            context, 0, intent1,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val intent = Intent(context, DismissReceiver::class.java).apply {
            action = DISMISS_ACTION
            putExtra(NOTIFICATION_ID_KEY, notiId)
        }
        // Using notiId as the request code keeps a separate PendingIntent for each id;
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val dismissIntent = PendingIntent.getBroadcast(context, notiId ?: 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.matrimony_noti_logo)
            .setContentTitle(tittle)
            .setContentText(subtitle)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setContentIntent(resultPendingIntentMat)
            .setAutoCancel(false)
            .addAction(
                R.drawable.matrimony_noti_logo, "Dismiss", dismissIntent
            )
        // Here, in createNotificationChannel and on every tick, the channel id "default" is
        // registered, the same value CHANNEL_ID holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "Countdown Notification Channel",
                NotificationManager.IMPORTANCE_MIN
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel)
            }
        }
        // Because notiId is already set, the id passed is the extra's value or -1, never the
        // fallback 1.
        startForeground(notiId ?: 1, notification.build())
    }

    /**
     * Turns the absolute end time in epoch milliseconds into the remaining duration that the timer
     * counts down.
     */
    private fun startCountdown(time: Long) {
        val millisInFuture = time - System.currentTimeMillis()

        // A zero or past end time stops the service without a timer, and onDestroy then removes
        // the notifications.
        if (millisInFuture > 0) {
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateNotification(millisUntilFinished)
                }

                // Both the notification under notiId and the one posted under notiId + 1 in the
                // last day are cancelled here.
                override fun onFinish() {
                    updateNotification(0)
                    cancelNotification()
                    stopSelf()
                }
            }.start()
        } else {
            stopSelf()
        }
    }

    /**
     * Splits the remaining milliseconds into units; for example, 90,061,000 ms gives days 1, hours
     * 1, minutes 1 and seconds 1.
     */
    private fun updateNotification(millisUntilFinished: Long) {
        val days = millisUntilFinished / 86400000
        val hours = (millisUntilFinished / 3600000) % 24
        val minutes = (millisUntilFinished / 60000) % 60
        val seconds = (millisUntilFinished / 1000) % 60
        // Within the last day the notification is posted under the next id
        val notificationIdd = if (days > 0) notiId else notiId?.plus(1)

        // With notiId -1, the last day is posted under id 0.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val context: Context= this@CountdownServiceWithDate
        val notificationBuilder = NotificationCompat.Builder(context, "default")
            .setSmallIcon(R.drawable.matrimony_noti_logo)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationLayout = RemoteViews(packageName, R.layout.notification_custom_not_expand_bi)
        notificationLayout.setTextViewText(R.id.title,tittle)
        notificationLayout.setTextViewText(R.id.subtitle,subtitle)
        // The clock frame is set only when a bitmap comes back; otherwise the layout keeps its own
        // image.
        val lottieBitmap = NotificationHelper(context).getLottieFrameBitmap(context,R.raw.clock)
        if (lottieBitmap != null) {
            notificationLayout.setImageViewBitmap(R.id.offerLottie,lottieBitmap)
        }

        val bigNotificationView = RemoteViews(packageName, R.layout.notification_custom_bi)
        val nh=NotificationHelper(context)

        bigNotificationView.setImageViewBitmap(R.id.imagee, bitmap)
        // Days are unpadded and the other units take two digits, so the example above shows 1, 01,
        // 01, 01.
        bigNotificationView.setTextViewText(R.id.days, String.format("%d", days))
        bigNotificationView.setTextViewText(R.id.hours, String.format("%02d", hours))
        bigNotificationView.setTextViewText(R.id.minutes, String.format("%02d", minutes))
        bigNotificationView.setTextViewText(R.id.seconds, String.format("%02d", seconds))
        bigNotificationView.setTextViewText(R.id.title, tittle)
        bigNotificationView.setTextViewText(R.id.subtitle, subtitle)
        bigNotificationView.setTextViewText(R.id.btn_text, btn_text)
        // The dismiss button and the content intent are both built for the id this tick posts
        // under.
        bigNotificationView.setOnClickPendingIntent(R.id.dismiss, notificationIdd?.let {
            nh.getDismissIntent(it) })
        val pended = notificationIdd?.let {
            nh.resultPendingIntent_mat(
                it,
                activity,"", userId, action, cl_noti)
        }

        // The collapsed view shows the title, subtitle and clock, and the expanded view shows the
        // image, the countdown and the button text; setOngoing keeps the notification from being
        // swiped away.
        notificationBuilder.setCustomContentView(notificationLayout)
            .setCustomBigContentView(bigNotificationView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setColor(Color.parseColor("#FF5769"))
            .setContentIntent(pended)
            .setOngoing(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "Countdown Notification Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // A failing notify is logged and swallowed so that the timer keeps ticking.
        notificationIdd?.let {
            try {
                notificationManager.notify(it, notificationBuilder.build())
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("NotificationError", "Failed to update notification: ${e.message}")
            }
        }
    }

    /**
     * Cancels the notification under the new id, not the previous start's id, along with any
     * running timer.
     */
    private fun clearNotification(notificationId: Int) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        countDownTimer?.cancel()
    }

    /**
     * The code does not track which id was posted last, so both ids are cancelled.
     */
    private fun cancelNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notiId?.let { notificationManager.cancel(it) }
        notiId?.let { notificationManager.cancel(it + 1) }
    }

    /**
     * Notification channels exist only from API 26, so earlier versions skip this step.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "Countdown Notification Channel",
                NotificationManager.IMPORTANCE_MIN
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before the notifications so that no later tick posts them again.
        countDownTimer?.cancel()
        cancelNotification()
        println("Dismisssnoti=======Datee")
        unregisterDismissReceiver()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Cancels the id carried in the broadcast (-1 if it is missing) and stops the service, whose
     * onDestroy then cancels both ids.
     */
    class DismissReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val notificationId = it.getIntExtra(NOTIFICATION_ID_KEY, -1)
                val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
                context?.stopService(Intent(context, CountdownServiceWithDate::class.java))
            }
        }
    }

    companion object {
        /**
         * DISMISS_ACTION is both the receiver's filter action and the action set on the Dismiss
         * intent.
         */
        const val DISMISS_ACTION: String = "DISMISS_NOTIFICATION"
        const val NOTIFICATION_ID_KEY: String = "notification_id"
        const val PREFS_NAME: String = "CountdownServicePrefs"
        private const val CHANNEL_ID = "default"
    }
}
