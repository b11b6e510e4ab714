/*
 * Posts two kinds of reminder notification: one for an unfinished registration and one for
 * unviewed matches. The text is chosen from values stored through Mat_SharedPreference. Building
 * the helper registers a notification channel on Android O and later, using a NotificationManager
 * cached in the companion. Each createNotification method reads the stored keys ("mat_lang",
 * "reg_step", "match_count"), builds a big-text notification and attaches a TaskStackBuilder
 * PendingIntent that opens the host app's activity. On O and later it posts through notify and the
 * platform Notification.Builder; earlier versions use NotificationCompat. The title, large logo
 * and target activity class all come from the host app's manifest meta-data.
 */
package brinoria.matrimony_lib.Notification_Reciver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.R

/**
 * Extends ContextWrapper so getSystemService, packageManager and packageName here resolve against
 * the wrapped context. The constructor registers the channel, so on O and later an instance must
 * be built before anything posts to PRIMARY_CHANNEL.
 */
class Mat_NotificationHelper_aleram1(context: Context) : ContextWrapper(context) {

    /**
     * Stays null below O, where channels do not exist; it is set and read only in init.
     */
    var chan1: NotificationChannel? = null
    /**
     * Holds the constructor's context for getIntent. The two createNotification methods take their
     * own context parameter, which shadows this field inside them.
     */
    lateinit var context: Context

    init {
        this.context=context
        // Channels exist only from API 26 (O). Below that nothing is registered, and
        // per-notification priority and sound settings in the pre-O builders take their place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id also serves as its user-visible name. IMPORTANCE_DEFAULT lets
            // notifications make sound without heads-up display.
            chan1 = NotificationChannel(
                PRIMARY_CHANNEL,
                PRIMARY_CHANNEL,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            chan1!!.setLightColor(Color.GREEN)
            chan1!!.setShowBadge(true)
            chan1!!.enableLights(true)
            val att =
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            // A channel sound needs AudioAttributes; this pairs the system default notification
            // sound with the sonification content type.
            chan1!!.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),att)
            chan1!!.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // After a channel with this id exists, Android keeps its sound and importance, so
            // later edits to the settings above take effect only if the channel is deleted first
            // or the id changes.
            getManager()!!.createNotificationChannel(chan1!!)
        }
    }

    /**
     * Fetches the system NotificationManager on first use and stores it in the companion, so every
     * helper instance in the process reuses that one object.
     */
    private fun getManager(): NotificationManager? {
        if (manager == null) {
            manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return manager
    }

    /**
     * Posts the registration reminder: "mat_lang" picks the text set, and "reg_step" picks the
     * message and an action string for the tap Intent. Example: mat_lang "en" with reg_step "2"
     * gives the English 50% text and act "step-31". A reg_step outside "", "1", "2" and "3" leaves
     * bigText and act empty, and the notification is still posted.
     */
    fun createNotification2(context: Context) {
        // get_logo supplies the resource id from meta-data; the decoded bitmap becomes the large
        // icon on both version paths.
        val icon = BitmapFactory.decodeResource(context.resources, get_logo())
        // This compat style carries the title, summary and full text, but only the pre-O builder
        // uses it; the O path gets bigtext1("") instead.
        val style = NotificationCompat.BigTextStyle()

        style.setBigContentTitle(get_app_name())
        style.setSummaryText("Go To")

        // Declared without a value; each branch below assigns it exactly once, which Kotlin checks
        // before style.bigText reads it.
        val bigText: CharSequence?
        var act = ""

        // Reminder text and action follow the registration step saved so far
        if(matSharedPreference.getString(context,"mat_lang").equals("ta")){
            // An empty "reg_step" means no step is saved yet and maps to "step-11". Each later
            // step n maps to "step-" followed by n+1 and then 1: "1" gives "step-21", "3" gives
            // "step-41".
            if(matSharedPreference.getString(context,"reg_step").equals("")){
                bigText = "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0bae\u0bc1\u0bb4\u0bc1\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb4\u0bc1\u0ba4\u0bc7 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bb0\u0ba9\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd."
                act="step-11"
            }else if(matSharedPreference.getString(context,"reg_step").equals("1")){
                bigText = "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd 25% \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1\u0bb3\u0bcd\u0bb3\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb4\u0bc1\u0ba4\u0bc7 \u0bae\u0bc1\u0bb4\u0bc1\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bb0\u0ba9\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd."
                act="step-21"
            }else if(matSharedPreference.getString(context,"reg_step").equals("2")){
                bigText = "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd 50% \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1\u0bb3\u0bcd\u0bb3\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb4\u0bc1\u0ba4\u0bc7 \u0bae\u0bc1\u0bb4\u0bc1\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bb0\u0ba9\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd."
                act="step-31"
            }else if(matSharedPreference.getString(context,"reg_step").equals("3")){
                bigText = "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd 75% \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1\u0bb3\u0bcd\u0bb3\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb4\u0bc1\u0ba4\u0bc7 \u0bae\u0bc1\u0bb4\u0bc1\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0baa\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bb0\u0ba9\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd."
                act="step-41"
            }else{
                bigText=""
            }
        }else if(matSharedPreference.getString(context,"mat_lang").equals("te")){
            // Uses the same step-to-action table as the "ta" branch; only the message text
            // differs.
            if(matSharedPreference.getString(context,"reg_step").equals("")){
                bigText = "Acme \u0c2e\u0c4d\u0c2f\u0c3e\u0c1f\u0c4d\u0c30\u0c3f\u0c2e\u0c4b\u0c28\u0c40 \u0c30\u0c3f\u0c1c\u0c3f\u0c38\u0c4d\u0c1f\u0c30\u0c4d \u0c2a\u0c4d\u0c30\u0c3e\u0c02\u0c24\u0c02 \u0c2e\u0c40 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c24\u0c4b \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f\u0c17\u0c3e \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c21\u0c02 \u0c32\u0c47\u0c26\u0c41. \u0c07\u0c2a\u0c4d\u0c2a\u0c41\u0c21\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3f, \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f."
                act="step-11"
            }else if(matSharedPreference.getString(context,"reg_step").equals("1")){
                bigText = "\u0c2e\u0c40\u0c30\u0c41 Acme \u0c2e\u0c4d\u0c2f\u0c3e\u0c1f\u0c4d\u0c30\u0c3f\u0c2e\u0c4b\u0c28\u0c40\u0c32\u0c4b \u0c2e\u0c40 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c28\u0c41 25% \u0c2e\u0c3e\u0c24\u0c4d\u0c30\u0c2e\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3e\u0c30\u0c41. \u0c07\u0c2a\u0c4d\u0c2a\u0c41\u0c21\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3f, \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f."
                act="step-21"
            }else if(matSharedPreference.getString(context,"reg_step").equals("2")){
                bigText = "\u0c2e\u0c40\u0c30\u0c41 Acme \u0c2e\u0c4d\u0c2f\u0c3e\u0c1f\u0c4d\u0c30\u0c3f\u0c2e\u0c4b\u0c28\u0c40\u0c32\u0c4b \u0c2e\u0c40 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c28\u0c41 50% \u0c2e\u0c3e\u0c24\u0c4d\u0c30\u0c2e\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3e\u0c30\u0c41. \u0c07\u0c2a\u0c4d\u0c2a\u0c41\u0c21\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3f, \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f."
                act="step-31"
            }else if(matSharedPreference.getString(context,"reg_step").equals("3")){
                bigText = "\u0c2e\u0c40\u0c30\u0c41 Acme \u0c2e\u0c4d\u0c2f\u0c3e\u0c1f\u0c4d\u0c30\u0c3f\u0c2e\u0c4b\u0c28\u0c40\u0c32\u0c4b \u0c2e\u0c40 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c28\u0c41 75% \u0c2e\u0c3e\u0c24\u0c4d\u0c30\u0c2e\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3e\u0c30\u0c41. \u0c07\u0c2a\u0c4d\u0c2a\u0c41\u0c21\u0c47 \u0c2a\u0c42\u0c30\u0c4d\u0c24\u0c3f \u0c1a\u0c47\u0c38\u0c3f, \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f."
                act="step-41"
            }else{
                bigText=""
            }
        }else{
            // Any "mat_lang" value other than "ta" or "te" ends up here with English text.
            if(matSharedPreference.getString(context,"reg_step").equals("")){
                bigText = "The Acme Matrimony register area does not fully match your profile details. Complete now and select your matched profiles."
                act="step-11"
            }else if(matSharedPreference.getString(context,"reg_step").equals("1")){
                bigText = "You have only completed 25% of your profile details in the Acme Matrimony. Complete it now and select your matched profiles."
                act="step-21"
            }else if(matSharedPreference.getString(context,"reg_step").equals("2")){
                bigText = "You have only completed 50% of your profile details in the Acme Matrimony. Complete it now and select your matched profiles."
                act="step-31"
            }else if(matSharedPreference.getString(context,"reg_step").equals("3")){
                bigText = "You have only completed 75% of your profile details in the Acme Matrimony. Complete it now and select your matched profiles."
                act="step-41"
            }else{
                bigText=""
            }
        }
        style.bigText(bigText)
        // The stack holds the main activity's manifest-declared parents plus the target Intent, so
        // Back after a tap walks up that declared hierarchy.
        val st1 = TaskStackBuilder.create(context)
        st1.addParentStack(main_activity())
        // "two" goes into the "noti" extra and act into "action"; see getIntent.
        st1.addNextIntent(getIntent("two", act))

        // toInt keeps only the low 32 bits of the millisecond clock, so the id can be negative,
        // but calls in different milliseconds still get different ids. It serves as the
        // PendingIntent request code and, on O and later, as the notification id.
        val notifyID = System.currentTimeMillis().toInt()
        val resultPIntent: PendingIntent

        // From API 31 (S), creating a PendingIntent throws unless it states mutability. On older
        // versions FLAG_UPDATE_CURRENT would overwrite the extras of a matching PendingIntent with
        // the same request code, but the per-call request code keeps each reminder's intent
        // separate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // getPendingIntent is nullable in the platform signature, so a null here becomes a
            // NullPointerException through the !!.
            resultPIntent = st1.getPendingIntent(
                notifyID, PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            resultPIntent = st1.getPendingIntent(
                notifyID, PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }

        // A second clock read, used only as the notification id on the pre-O path; O and later
        // post under notifyID.
        val random = System.currentTimeMillis().toInt()
        val nb: NotificationCompat.Builder
        val man: NotificationManager

        // notify here resolves to this class's notify(Int, Notification.Builder), which posts
        // through the cached manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id ties this notification to the channel made in init, which supplies
            // its sound and importance. setGroup uses the message text as the group key, so
            // reminders with identical text are grouped, and setAutoCancel removes the
            // notification when tapped.
            val nb2 = Notification.Builder(context, PRIMARY_CHANNEL)
                .setSmallIcon(getSmallIcon()).setLargeIcon(icon).setAutoCancel(true)
                .setColor(Color.parseColor("#FF5769")).setContentIntent(resultPIntent)
                .setGroup(bigText.toString()).setContentText(bigText.toString()).setStyle(bigtext1(""))
            notify(notifyID, nb2)

        } else {
            // Below O there is no channel, so PRIORITY_MAX and DEFAULT_SOUND set how intrusive the
            // notification is, and NotificationCompat ignores the channel id argument.
            nb = NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                .setSmallIcon(getSmallIcon()).setLargeIcon(icon).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(Color.parseColor("#FF5769")).setContentIntent(resultPIntent)
                .setDefaults(Notification.DEFAULT_SOUND).setGroup(bigText.toString())
                .setContentText(bigText.toString()).setStyle(style)
            // Fetches the manager directly rather than through getManager, so this path neither
            // uses nor fills the companion cache.
            man = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            man.notify(random, nb.build())
        }
    }

    /**
     * Posts the match reminder: "match_count" selects the branch and "mat_lang" selects the text
     * within it. Unlike createNotification2, the tap Intent carries an empty action.
     */
    fun createNotification3(context: Context) {
        val bigText: String
        // Only the exact string "0" takes this branch; every other stored value takes the else
        // branch below.
        if (matSharedPreference.getString(context, "match_count").equals( "0")) {
            bigText = if (matSharedPreference.getString(context, "mat_lang").equals( "ta")) {
                "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bc6\u0b95\u0bc1\u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bbe\u0b95 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bb5\u0bb0\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bbe\u0bae\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd, \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bcd\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbe\u0ba9 \u0bb5\u0bb0\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd."
            } else if (matSharedPreference.getString(context, "mat_lang").equals( "te")) {
                "\u0c2e\u0c40\u0c30\u0c41 Acme Matrimony\u0c32\u0c4b \u0c1a\u0c3e\u0c32\u0c3e \u0c15\u0c3e\u0c32\u0c02\u0c17\u0c3e \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c1a\u0c42\u0c21\u0c32\u0c47\u0c26\u0c41, \u0c2e\u0c40\u0c15\u0c41 \u0c24\u0c17\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c1a\u0c42\u0c21\u0c1f\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c07\u0c15\u0c4d\u0c15\u0c21 \u0c15\u0c4d\u0c32\u0c3f\u0c15\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f."
            } else {
                "You have not seen your matched profiles for a long time at Acme Matrimony, click here to see the suitable profiles for you."
            }
        } else {
            bigText = if (matSharedPreference.getString(context, "mat_lang").equals( "ta")) {
                "Acme \u0bae\u0bc7\u0b9f\u0bcd\u0bb0\u0bbf\u0bae\u0bcb\u0ba9\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bc6\u0b95\u0bc1\u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bbe\u0b95 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bb5\u0bb0\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bbe\u0bae\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd, \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bcd\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbe\u0ba9 \u0bb5\u0bb0\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd."
            } else if (matSharedPreference.getString(context, "mat_lang").equals("te")) {
                "\u0c2e\u0c40\u0c30\u0c41 Acme Matrimony\u0c32\u0c4b \u0c1a\u0c3e\u0c32\u0c3e \u0c15\u0c3e\u0c32\u0c02\u0c17\u0c3e \u0c2e\u0c40 \u0c38\u0c30\u0c3f\u0c2a\u0c4b\u0c32\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c1a\u0c42\u0c21\u0c32\u0c47\u0c26\u0c41, \u0c2e\u0c40\u0c15\u0c41 \u0c24\u0c17\u0c3f\u0c28 \u0c2a\u0c4d\u0c30\u0c4a\u0c2b\u0c48\u0c32\u0c4d\u200c\u0c32\u0c28\u0c41 \u0c1a\u0c42\u0c21\u0c1f\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c07\u0c15\u0c4d\u0c15\u0c21 \u0c15\u0c4d\u0c32\u0c3f\u0c15\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f."
            } else {
                "You have not seen your matched profiles for a long time at Acme Matrimony, click here to see the suitable profiles for you."
            }
        }

        val icon = BitmapFactory.decodeResource(context.resources, get_logo())
        val style = NotificationCompat.BigTextStyle()

        style.setBigContentTitle(get_app_name())
        style.setSummaryText("Go To")
        style.bigText(bigText)

        val st1 = TaskStackBuilder.create(context)
        st1.addParentStack(main_activity())
        // The empty second argument puts "" into the "action" extra.
        st1.addNextIntent(getIntent("two", ""))

        // Used only as the request code here; the notification id is chosen further down.
        val notifyID = System.currentTimeMillis().toInt()
        val resultPIntent: PendingIntent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPIntent = st1.getPendingIntent(
                notifyID,
                PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            resultPIntent = st1.getPendingIntent(
                notifyID, PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }

        // Fixed id, so a newer reminder replaces the previous one
        val random = 4
        val nb: NotificationCompat.Builder
        val man: NotificationManager

        // The fixed id applies only on this path; the pre-O branch below posts under a clock-based
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nb2 = Notification.Builder(context, PRIMARY_CHANNEL)
                .setSmallIcon(getSmallIcon()).setLargeIcon(icon).setAutoCancel(true)
                .setColor(Color.parseColor("#FF5769")).setContentIntent(resultPIntent)
                .setGroup(bigText).setContentText(bigText)
                .setStyle(bigtext1(""))

            notify(random, nb2)
        } else {
            nb = NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                .setSmallIcon(getSmallIcon()).setLargeIcon(icon).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(Color.parseColor("#FF5769")).setContentIntent(resultPIntent)
                .setDefaults( Notification.DEFAULT_SOUND).setGroup(bigText)
                .setContentText(bigText).setStyle(style)
            man = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This id comes from the clock, so below O each call adds a new notification instead
            // of replacing the previous one.
            man.notify(System.currentTimeMillis().toInt(), nb.build())
        }
    }

    /**
     * Public, so callers can post any platform builder through the cached manager; reusing an id
     * updates the notification already shown under it.
     */
    fun notify(id: Int, notification: Notification.Builder) {
        val man: NotificationManager
        man = getManager()!!
        man.notify(id, notification.build())
    }

    /**
     * Reads the notification title from the host app's meta-data. A missing key makes
     * Bundle.getString return null, and that null becomes the big-content title.
     */
    fun get_app_name(): String? {
        var app: String?
        try {
            val appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            app = appInfo.metaData.getString("brinoria.matrimony_lib.NOTI_TITLE")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Fallback title, used only when the package lookup throws.
            app = "Acme Matrimony"
        }
        return app
    }

    /**
     * Uses the same meta-data lookup for the large-icon drawable. Bundle.getInt returns 0 when the
     * key is absent, and the catch branch falls back to the library's own logo drawable.
     */
    fun get_logo(): Int {
        var app: Int
        try {
            val appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            app = appInfo.metaData.getInt("brinoria.matrimony_lib.NOTI_LOGO")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            app = R.drawable.mat_thirumana_porutham_logo
        }
        return app
    }

    /**
     * The small icon is always the library's drawable; unlike the title and logo, meta-data cannot
     * change it.
     */
    fun getSmallIcon(): Int {
        return R.drawable.ic_stat_name
    }

    /**
     * values and act go into the "noti" and "action" extras, while "type" and "puthiyavaran" carry
     * the same fixed strings on every call.
     */
    fun getIntent(values: String, act: String): Intent {
        val intent = Intent(context, main_activity())
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed before it receives this Intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("noti", values)
        intent.putExtra("type", "matrimony")
        intent.putExtra("puthiyavaran", "yes")
        intent.putExtra("action",act)
        return intent
    }

    /**
     * Resolves the host app's activity class by reflection from the "MAIN_CLASS" meta-data and
     * returns null if it cannot. Example: if the lookup throws, app becomes "", Class.forName("")
     * throws ClassNotFoundException, and the method returns null.
     */
    fun main_activity(): Class<*>? {
        var app: String
        try {
            val appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            app = appInfo.metaData.getString("brinoria.matrimony_lib.MAIN_CLASS")!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            app = ""
        }
        try {
            // Class.forName needs the fully qualified class name exactly as stored in the
            // meta-data.
            val cls = Class.forName(app)
            return cls
        } catch (e: ClassNotFoundException) {
            return null
        }
    }

    /**
     * Companion state is process-wide: the cached manager and the preference reader are shared by
     * all instances.
     */
    companion object {
        /**
         * Serves as both channel id and channel name; changing it creates a new channel instead of
         * altering the existing one.
         */
        const val PRIMARY_CHANNEL = "Matrimony"
        private var manager: NotificationManager? = null
        /**
         * One reader, used by both createNotification methods for every stored key.
         */
        var matSharedPreference= Mat_SharedPreference()

        /**
         * Wraps the given text in a platform BigTextStyle for the O-and-later builders; both
         * callers in this class pass an empty string.
         */
        fun bigtext1(bigtext: String): Notification.BigTextStyle {
            return Notification.BigTextStyle().bigText(bigtext)
        }
    }
}
