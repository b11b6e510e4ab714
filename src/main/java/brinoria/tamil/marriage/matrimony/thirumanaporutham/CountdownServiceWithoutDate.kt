/*
 * Runs a foreground countdown to a clock time of the current day and shows the remaining hours,
 * minutes and seconds in a custom notification. onStartCommand copies the texts, ids and target
 * activity from the start intent into fields, parses the end time, posts a minimal foreground
 * notification and starts a CountDownTimer. Every tick rebuilds a fuller notification under the
 * same id, which replaces the foreground one. The timer, the notification id and the receiver
 * registration are shared state: onFinish, the dismiss broadcast and onDestroy each cancel the
 * notification, stop the service, or both.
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
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CountdownServiceWithoutDate : Service() {

    /**
     * Only one timer is held. A new start command cancels the previous one through
     * clearNotification before startCountdown replaces it, so the earlier timer stops ticking into
     * the notification.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The same id is used for the foreground notification and the per-second updates, so each
     * notify replaces the one already shown. It is overwritten from the noti_id extra on every
     * start command.
     */
    private var notiId = 1 // Default value

    private var cl_noti:String? = null
    private var subtitle: String? = null
    private var tittle: String? = null
    private var btn_text: String? = null
    private var action :String? = null

    private var userId: String? = null

    private var activity: Class<*>? = null
    /**
     * unregisterReceiver throws if the receiver is not registered, so onDestroy checks this flag
     * first.
     */
    private var isReceiverRegistered = false // Track if the receiver is registered

    private val dismissReceiver = DismissReceiver()

    companion object {
        private const val CHANNEL_ID = "default"
        const val DISMISS_ACTION = "DISMISS_NOTIFICATION"
        const val NOTIFICATION_ID_KEY = "notification_id"
        const val PREFS_NAME = "CountdownServicePrefs"
    }

    // Receiver to handle dismiss action
    class DismissReceiver : BroadcastReceiver() {
        /**
         * Cancels the notification whose id came with the broadcast, or -1 when the extra is
         * missing. It then stops the service, whose onDestroy cancels the timer and unregisters
         * this receiver.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, -1)
                val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)

                context?.stopService(Intent(context, CountdownServiceWithoutDate::class.java))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // Register the receiver using the appropriate method based on API level
        registerDismissReceiver()
        println("Service Created")
    }

    /**
     * This is called once, from onCreate. From API 33 the flag keeps the receiver from getting
     * broadcasts sent by other apps.
     */
    private fun registerDismissReceiver() {
        val filter = IntentFilter(DISMISS_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Use the new method for Android 13 (API level 33) and above
            registerReceiver(dismissReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Use the old method for lower API levels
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

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing endTime falls back to midnight of the current day. That time has almost always
        // passed, so startCountdown stops the service right after the foreground notification is
        // posted.
        val endTimeString = intent.getStringExtra("endTime") ?: "00:00:00"
        val title = intent.getStringExtra("title")
        btn_text = intent.getStringExtra("btntext")
        val image = intent.getStringExtra("Image")
        val time = intent.getStringExtra("time")

        subtitle = intent.getStringExtra("offertitle")

        // Retrieve the notification ID from the intent, default to 1 if not provided
        notiId = intent.getIntExtra("noti_id", 1)
        userId = intent.getStringExtra("userid")
        activity = intent.getSerializableExtra("activity") as? Class<*>
        action = intent.getStringExtra("action")
        cl_noti = intent.getStringExtra("cl_noti")

        // Clear any existing notification with this ID
        clearNotification(notiId)
        println("Notification ID: $notiId")
        println("End Time String: $endTimeString")

        tittle = title

        // Parse the end time string to a Date
        val now = Calendar.getInstance()
        val endTime = Calendar.getInstance()
        // A text with AM or PM is parsed with a 12-hour US pattern, so "07:30:00 PM" gives
        // 19:30:00; any other text uses a 24-hour pattern. Only the clock fields are copied onto
        // today's calendar, so the end never moves to the next day. At 20:00 that value gives a
        // negative duration, and the service stops.
        val timeFormat = if (endTimeString.contains("AM", ignoreCase = true) || endTimeString.contains("PM", ignoreCase = true)) {
            SimpleDateFormat("hh:mm:ss a", Locale.US)
        } else {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        }
        try {
            val parsedTime = timeFormat.parse(endTimeString)
            parsedTime?.let {
                endTime.set(Calendar.HOUR_OF_DAY, it.hours)
                endTime.set(Calendar.MINUTE, it.minutes)
                endTime.set(Calendar.SECOND, it.seconds)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            stopSelf()
        }

        // Start the service in the foreground
        startForegroundNotification()

        // Start the countdown
        startCountdown(endTime.timeInMillis)

        // If the process is killed, the system restarts the service with this same intent. The end
        // time is then parsed again, and the countdown resumes from whatever time remains.
        return START_REDELIVER_INTENT
    }

    /**
     * Posts a low-priority placeholder so the service runs in the foreground before the first
     * tick. The Dismiss action carries notiId both as an extra and as the request code, so
     * services with different ids get separate broadcast PendingIntents.
     */
    private fun startForegroundNotification() {
        val context: Context = this
        // Create an Intent for the activity passed in by the caller
        val notificationIntent = Intent(context, this.activity)
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.putExtra("userid", userId)
        notificationIntent.putExtra("action", notificationIntent.action)

        // Create a PendingIntent with FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Create an Intent for the action button
        val actionIntent = Intent(context, DismissReceiver::class.java).apply {
            action = DISMISS_ACTION
            putExtra(NOTIFICATION_ID_KEY, notiId)
        }

        // Create a PendingIntent for the action button with FLAG_IMMUTABLE
        val actionPendingIntent = PendingIntent.getBroadcast(context, notiId, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Build the notification
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.matrimony_noti_logo)
            .setContentTitle("Countdown Timer")
            .setContentText("Timer is running")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .addAction(R.drawable.matrimony_noti_logo, "Dismiss", actionPendingIntent)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CHANNEL_ID, "Countdown Notification Channel", NotificationManager.IMPORTANCE_MIN)

            // Register the channel with the system.
            val notificationManagers = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManagers?.createNotificationChannel(notificationChannel)
        }
        // Start the service in the foreground
        startForeground(notiId, notification)
    }

    /**
     * The duration is the gap between the parsed end time and now. A CountDownTimer with a
     * one-second interval drives the updates. onFinish shows 00:00:00, removes the notification
     * and stops the service.
     */
    private fun startCountdown(endTime: Long) {
        val currentTime = System.currentTimeMillis()
        val timerDuration = endTime - currentTime

        // Check if the timer duration is valid
        if (timerDuration > 0) {
            countDownTimer = object : CountDownTimer(timerDuration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateNotification(millisUntilFinished)
                }

                override fun onFinish() {
                    updateNotification(0)
                    cancelNotification()
                    stopSelf()
                }
            }
            countDownTimer?.start()
        } else {
            // If the end time has already passed, stop the service
            stopSelf()
        }
    }

    /**
     * Builds a new notification from scratch on each tick instead of keeping a builder. Both the
     * collapsed and expanded custom layouts are filled with the same time and with the texts set
     * in onStartCommand.
     */
    internal fun updateNotification(millisUntilFinished: Long) {

        // Example: 3,725,000 ms left gives 3,725,000 / 3,600,000 = 1 hour, 3,725,000 / 60,000 =
        // 62, and 62 % 60 = 2 minutes, and 3,725 % 60 = 5 seconds, shown as 01:02:05. The % 24
        // would drop whole days, but the duration is always under a day because the end time falls
        // on the current day.
        val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
        val minutes = (millisUntilFinished / (1000 * 60)) % 60
        val seconds = (millisUntilFinished / 1000) % 60
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: NotificationCompat.Builder? = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.matrimony_noti_logo)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


        // Corresponds to notification in collapsed mode
        val contractedView = RemoteViews(packageName, R.layout.noti_offer_not_expand).apply {
            setTextViewText(R.id.hours, String.format("%02d", hours))
            setTextViewText(R.id.minutes, String.format("%02d", minutes))
            setTextViewText(R.id.seconds, String.format("%02d", seconds))
            setTextViewText(R.id.title, tittle)
            setTextViewText(R.id.subtitle, subtitle)

        }

        // Corresponds to notification in expanded mode
        val expandedView = RemoteViews(packageName, R.layout.nitification_custom_order_view).apply {
            val notificationHelper = NotificationHelper(this@CountdownServiceWithoutDate)

            setTextViewText(R.id.hours, String.format("%02d", hours))
            setTextViewText(R.id.minutes, String.format("%02d", minutes))
            setTextViewText(R.id.seconds, String.format("%02d", seconds))
            setTextViewText(R.id.title, tittle)
            setTextViewText(R.id.subtitle, subtitle)
            setTextViewText(R.id.btn_text, btn_text)
            setOnClickPendingIntent(
                R.id.dismiss,
                notificationHelper.getDismissIntent1(notiId)
            )

        }

        // Tapping the notification opens a PendingIntent from NotificationHelper, built from the
        // activity, userId, action and cl_noti taken from the start intent.
        val pendingIntent = NotificationHelper(this@CountdownServiceWithoutDate).resultPendingIntent_mat(
            notiId,
            activity,
            "",
            userId,
            action, cl_noti
        )

        // setOngoing keeps the user from swiping the countdown away. It is removed through
        // cancelNotification, which onFinish and onDestroy call.
        notification!!
            .setCustomContentView(contractedView)
            .setCustomBigContentView(expandedView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setColor(Color.parseColor("#FF5769"))
            .setContentIntent(pendingIntent)
            .setOngoing(true)



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This uses the same "default" id as CHANNEL_ID, so it refers to the channel created
            // in onCreate rather than adding a second one.
            val channel = NotificationChannel("default", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }


        // Errors from notify are logged and swallowed, so one failed update does not stop the
        // timer; the next tick tries again.
        try {
            // Use the same notification ID to update the existing notification
            notificationManager.notify(notiId, notification.build())
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("NotificationError", "Failed to update notification: ${e.message}")
        }
    }

    internal fun cancelNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notiId)
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Countdown Notification Channel", NotificationManager.IMPORTANCE_MIN)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
    }

    // Clears any existing notification with this ID and stops the running timer
    private fun clearNotification(notificationId: Int) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        countDownTimer?.cancel()
    }

    /**
     * The timer is cancelled before the notification, so no pending tick can post it again after
     * it has been removed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        cancelNotification()
        unregisterDismissReceiver() // Unregister the receiver
        println("Service Destroyed")
        super.onDestroy()
    }

    /**
     * The service only runs through start commands; binding returns no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
