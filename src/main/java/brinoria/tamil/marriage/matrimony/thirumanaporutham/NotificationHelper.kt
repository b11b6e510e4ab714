/*
 * Builds and posts the app's notifications, either directly through the NotificationManager or by
 * passing countdown data to one of two services. Most builders pair a collapsed RemoteViews layout
 * with an expanded one and fill in their text and images. They then set high priority and
 * auto-cancel, attach a tap PendingIntent from resultPendingIntent, resultPendingIntent_mat or
 * resultPendingIntent_ins, and post under the caller's id. Builders that show a downloaded image
 * load it with Glide and post only inside the success callback, so a failed load posts nothing;
 * LargeIcon instead fetches on the calling thread. A lazily created manager is cached in one field
 * and shared by getManager, notify and several builders, while the other builders fetch the
 * service themselves.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.URL

/**
 * Extends ContextWrapper, so getSystemService, resources, packageName and startService called
 * without a receiver resolve against the context given to the constructor.
 */
class NotificationHelper : ContextWrapper {

    /**
     * Holds the channel registered in the constructor; it is set only on API 26 and above and
     * stays null on older devices.
     */
    var chan1: NotificationChannel? = null
    /**
     * The same context passed to super. Some builders call methods on this field while others call
     * them on the wrapper itself, and both reach the same base context.
     */
    var context: Context
    /**
     * Cache filled on first use by getManager; null until then.
     */
    private var manager: NotificationManager? = null

    /**
     * Registers the PRIMARY_CHANNEL ("default") channel with high importance, lights and vibration
     * on API 26+. Notification_bm, Notification1, Notification2, Notification_custom,
     * Notification_custom_old and Notification_custom_mat post to this channel.
     */
    constructor(context: Context) : super(context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan1 = NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_HIGH)
            chan1?.setLightColor(Color.GREEN)
            chan1?.setShowBadge(true)
            chan1?.shouldShowLights()
            chan1?.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            chan1?.enableLights(true)
            chan1?.enableVibration(true)
            // Runs before the context field is assigned on the next line; this works because
            // getManager goes through the wrapper's base context, not that field.
            getManager()!!.createNotificationChannel(chan1!!)
        }
        this.context = context
    }

    /**
     * Looks up the notification service once and reuses it on later calls, so every caller of
     * getManager shares one instance.
     */
    internal fun getManager(): NotificationManager? {
        if (manager == null) {
            manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return manager
    }

    /**
     * Posts nothing itself; it starts a countdown service and hands over every value as an Intent
     * extra. An empty end_day selects CountdownServiceWithoutDate, and any other value, null
     * included, selects CountdownServiceWithDate. For example, end_day "" sends no "endday" or
     * "Image" extra, while end_day null sends "endday" as null along with the url.
     */
    fun sendNotification(
        i: Int,
        titlee: String,
        action: String,
        end_day: String?,
        end_time: String,
        url: String,
        time: String,
        offertitle: String,
        btntext: String,
        s: String,
        userId: String,
        activity: Class<*>?
    ) {
        if (end_day ==  "" ) {
            System.out.println("value======111")
            val serviceIntent = Intent(this, CountdownServiceWithoutDate::class.java)
            serviceIntent.putExtra("endTime", end_time)
            serviceIntent.putExtra("title", titlee)
            serviceIntent.putExtra("time", time)
            serviceIntent.putExtra("offertitle", offertitle)
            serviceIntent.putExtra("action", action)
            serviceIntent.putExtra("noti_id", i)
            serviceIntent.putExtra("userid", userId)
            // A Class object is Serializable, so the target activity type travels inside the
            // Intent; a null activity is stored as null.
            serviceIntent.putExtra("activity", activity as Serializable?)
            serviceIntent.putExtra("goto", s)
            serviceIntent.putExtra("btntext", btntext)
            // Both branches add the same fixed "yes" under "cl_noti".
            serviceIntent.putExtra("cl_noti", "yes")
            startService(serviceIntent)
        } else {
            System.out.println("value======2222")
            // This branch adds "endday" and "Image", which the dateless branch leaves out.
            val serviceIntent = Intent(this, CountdownServiceWithDate::class.java)
            serviceIntent.putExtra("endday", end_day)
            serviceIntent.putExtra("endTime", end_time)
            serviceIntent.putExtra("Image", url)
            serviceIntent.putExtra("title", titlee)
            serviceIntent.putExtra("time", time)
            serviceIntent.putExtra("offertitle", offertitle)
            serviceIntent.putExtra("action", action)
            serviceIntent.putExtra("noti_id", i)
            serviceIntent.putExtra("userid", userId)
            serviceIntent.putExtra("activity", activity as Serializable?)
            serviceIntent.putExtra("btntext", btntext)
            serviceIntent.putExtra("goto", s)
            serviceIntent.putExtra("cl_noti", "yes")
            startService(serviceIntent)
        }
    }


    /**
     * Uses the channel id string "PRIMARY_CHANNEL", which is not the companion constant "default",
     * so these notifications go to a second channel. A non-empty subtitle selects the image
     * layouts; an empty one selects the plain layouts, which are posted immediately.
     */
    fun Notification_custom1(
        i: Int,
        titlee: String,
        subtitle: String,
        url: String, s: String, userid: String, action: String, btntext: String, activity: Class<*>?
    ) {
        var builder: NotificationCompat.Builder
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this on every call leaves one "PRIMARY_CHANNEL" channel.
            val channel = NotificationChannel("PRIMARY_CHANNEL", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // With a subtitle, the notification appears only if url is non-empty and its image loads.
        // With subtitle set and url "", this method posts nothing.
        if (subtitle != "") {
            val expandedView = RemoteViews(packageName, R.layout.noti_prifile_notexp_view)
            expandedView.setTextViewText(R.id.title, titlee)
            expandedView.setTextViewText(R.id.subtitle, subtitle)

            val expandedView1 = RemoteViews(packageName, R.layout.notification_offer_custom_bi)
            expandedView1.setTextViewText(R.id.title, titlee)
            expandedView1.setTextViewText(R.id.btn_text, btntext)

            // An empty url skips the load entirely, and this branch then has no other path that
            // posts.
            if (url.length > 0) {
                Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        // Runs later on Glide's callback, after the bitmap arrives. The builder is
                        // created and the notification posted only here, so the post happens
                        // asynchronously after the method has returned.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            expandedView1.setImageViewBitmap(R.id.profileimage, resource)


                            // The "PRIMARY_CHANNEL" id must match the channel created above, or
                            // the post would target a channel that does not exist on API 26+.
                            builder = NotificationCompat.Builder(this@NotificationHelper, "PRIMARY_CHANNEL").setSmallIcon(R.drawable.matrimony_noti_logo)
                                .setColor(Color.parseColor("#FF5769"))
                                .setGroup("" + titlee)
                                .setCustomContentView(expandedView).setCustomBigContentView(expandedView1)
                                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                            val notification = builder.build()
                            // Assigning flags directly replaces any flags the builder set, leaving
                            // only auto-cancel.
                            notification.priority = Notification.PRIORITY_HIGH
                            notification.flags = Notification.FLAG_AUTO_CANCEL
                            // The s argument becomes the "go_to" extra, and the cl_noti argument
                            // is passed as "".
                            notification.contentIntent = resultPendingIntent_mat(i, activity, s, userid, action, "")
                            notificationManager.notify(i, notification)

                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // This method is called when the load is cleared.
                        }

                        // There is no fallback, so a failed image download means the user sees no
                        // notification at all.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // This method is called if the load fails.
                        }
                    })

            }
        } else {
            // Text-only path: the two plain layouts get only the title and are posted
            // synchronously, with no image download.
            val expandedView = RemoteViews(packageName, R.layout.notification_shown_normal_plan)
            expandedView.setTextViewText(R.id.title, titlee)

            val expandedView1 = RemoteViews(packageName, R.layout.notification_shown_st)
            expandedView1.setTextViewText(R.id.title, titlee)

            builder = NotificationCompat.Builder(this, "PRIMARY_CHANNEL").setSmallIcon(R.drawable.matrimony_noti_logo)
                .setColor(Color.parseColor("#FF5769"))
                .setGroup("" + titlee)
                .setCustomContentView(expandedView).setCustomBigContentView(expandedView1)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            val notification = builder.build()
            notification.priority = Notification.PRIORITY_HIGH
            notification.flags = Notification.FLAG_AUTO_CANCEL
            notification.contentIntent = resultPendingIntent_mat(i, activity, s, userid, action, "")
            notificationManager.notify(i, notification)
        }
    }


    /**
     * Downloads the same image twice: first with a circle crop for the collapsed view, then with
     * rounded corners for the expanded view. The second request starts only inside the first
     * request's success callback, and the notification is posted only after both succeed. It uses
     * the "PRIMARY_CHANNEL" channel id and passes an empty go_to.
     */
    fun Notification_profile(
        i: Int,
        titlee: String,
        image: String,
        user_id: String,
        action: String,
        profil_ename: String,
        sub_title: String,
        extra_text: String,
        activity: Class<*>?
    ) {

        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager


        var builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("PRIMARY_CHANNEL", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val expandedView = RemoteViews(context.packageName, R.layout.noti_prifile_notexp_view)
        expandedView.setTextViewText(R.id.title, titlee)
        expandedView.setTextViewText(R.id.subtitle, sub_title)

        // The expanded layout shows the profile name, the subtitle again as details, and
        // extra_text.
        val expandedView1 = RemoteViews(context.packageName, R.layout.notification_shown_normal)
        expandedView1.setTextViewText(R.id.profilename, profil_ename)
        expandedView1.setTextViewText(R.id.profiledetails, sub_title)
        expandedView1.setTextViewText(R.id.extra_text, extra_text)

        // The circle crop applies only to this first request; its bitmap fills the collapsed
        // view's profileimage.
        Glide.with(context)
            .asBitmap()
            .load(image)
            .apply(RequestOptions.circleCropTransform()) // Optional: Apply circular transformation for rounded image
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Use the loaded bitmap in your RemoteViews
                    expandedView.setImageViewBitmap(R.id.profileimage, resource)

                    // Nested so that both bitmaps are in place before building; posting from
                    // either callback alone would show a view without its image.
                    Glide.with(context)
                        .asBitmap()
                        .load(image)
                        .apply(RequestOptions().transform(RoundedCorners(70))) // Adjust the corner radius as needed
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(expandResource: Bitmap, transition: Transition<in Bitmap>?) {

                                // Use the loaded bitmap in your RemoteViews
                                expandedView1.setImageViewBitmap(R.id.profileimage, expandResource)

                                expandedView1.setTextViewText(R.id.profilename, profil_ename)
                                expandedView1.setTextViewText(R.id.profiledetails, sub_title)

                                builder = NotificationCompat.Builder(context, "PRIMARY_CHANNEL").setSmallIcon(R.drawable.matrimony_noti_logo)
                                    .setColor(Color.parseColor("#FF5769"))
                                    .setGroup("" + titlee)
                                    .setCustomContentView(expandedView).setCustomBigContentView(expandedView1)
                                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                val notification = builder.build()
                                notification.priority = Notification.PRIORITY_HIGH
                                notification.flags = Notification.FLAG_AUTO_CANCEL
                                // Only user_id and action are passed for the tap target; go_to and
                                // cl_noti are empty.
                                notification.contentIntent = resultPendingIntent_mat(i, activity, "", user_id, action, "")
                                notificationManager.notify(i, notification)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // This method is called when the load is cleared.
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // This method is called if the load fails.
                            }
                        })

                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // This method is called when the load is cleared.
                }

                // If the first load fails, the second request is never started and nothing is
                // posted.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // This method is called if the load fails.
                }
            })


    }

    /**
     * Posts synchronously with bundled drawables instead of downloaded images. gender "1" puts
     * girl1/girl2 in the two image slots and "2" puts profile1/profile2; any other value leaves
     * whatever images the layout defines.
     */
    fun Notification_profile_more(i: Int, titlee: String, action: String, profilename: String, subtitle: String, gender: String, activity: Class<*>?) {
        var builder: NotificationCompat.Builder
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("PRIMARY_CHANNEL", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val expandedView = RemoteViews(context.packageName, R.layout.noti_prifile_notexp_view)
        expandedView.setTextViewText(R.id.title, titlee)
        expandedView.setTextViewText(R.id.subtitle, subtitle)


        val expandedView1 = RemoteViews(context.packageName, R.layout.noti_more_profile_view)
        expandedView1.setTextViewText(R.id.title, titlee)
        expandedView1.setTextViewText(R.id.subtitle, subtitle)

        // Compares exact strings, so " 1" or an integer converted with formatting would not match
        // either branch.
        if (gender == "1") {
            expandedView1.setImageViewResource(R.id.boysorgirls, R.drawable.girl1)
            expandedView1.setImageViewResource(R.id.boysorgirlss, R.drawable.girl2)
        } else if (gender == "2") {
            expandedView1.setImageViewResource(R.id.boysorgirls, R.drawable.profile1)
            expandedView1.setImageViewResource(R.id.boysorgirlss, R.drawable.profile2)
        }

        builder = NotificationCompat.Builder(context, "PRIMARY_CHANNEL").setSmallIcon(R.drawable.matrimony_noti_logo).setColor(Color.parseColor("#FF5769"))
            .setGroup("" + titlee)
            .setCustomContentView(expandedView).setCustomBigContentView(expandedView1)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val notification = builder.build()
        notification.priority = Notification.PRIORITY_HIGH
        notification.flags = Notification.FLAG_AUTO_CANCEL
        // The tap intent carries only the action; go_to and user_id are empty.
        notification.contentIntent = resultPendingIntent_mat(i, activity, "", "", action, "")
        notificationManager.notify(i, notification)
    }

    /**
     * Shows the caller-supplied drawable resource in both the collapsed and the expanded layout,
     * then posts synchronously on the "PRIMARY_CHANNEL" channel.
     */
    fun Notification_steps(i: Int, titlee: String, subtitle: String, time: String, action: String, user_id: String, activity: Class<*>?, drawableResId: Int) {
        var builder: NotificationCompat.Builder
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("PRIMARY_CHANNEL", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val expandedView = RemoteViews(context.packageName, R.layout.noti_prifile_notexp_view)
        expandedView.setTextViewText(R.id.title, titlee)
        expandedView.setTextViewText(R.id.subtitle, subtitle)
        // drawableResId must be a valid drawable resource id; it is applied to profileimage1 in
        // both views.
        expandedView.setImageViewResource(R.id.profileimage1, drawableResId)

        val expandedView1 = RemoteViews(context.packageName, R.layout.notification_step_expand_view)
        expandedView1.setTextViewText(R.id.title, titlee)
        expandedView1.setTextViewText(R.id.subtitle, subtitle)
        expandedView1.setImageViewResource(R.id.profileimage1, drawableResId)
        builder = NotificationCompat.Builder(context, "PRIMARY_CHANNEL").setSmallIcon(R.drawable.matrimony_noti_logo).setColor(Color.parseColor("#FF5769"))
            .setGroup("" + titlee)
            .setCustomContentView(expandedView).setCustomBigContentView(expandedView1)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val notification = builder.build()
        notification.priority = Notification.PRIORITY_HIGH
        notification.flags = Notification.FLAG_AUTO_CANCEL
        notification.contentIntent = resultPendingIntent_mat(i, activity, "", user_id, action, "")
        notificationManager.notify(i, notification)
    }

    /**
     * Titles the notification with the app name and leaves the content text empty. s equal to "bt"
     * shows bm as big text; any other value shows imgg as a big picture. LargeIcon downloads on
     * the calling thread, and the picture branch calls it twice, fetching the same url twice.
     */
    fun Notification_bm(i: Int, title: String, body: String?, imgg: String, s: String, bm: String?, activity: Class<*>?) {
        val notification = NotificationCompat.Builder(this@NotificationHelper, PRIMARY_CHANNEL)
        // LargeIcon(imgg) falls back to the logo when imgg is 5 characters or shorter or the fetch
        // fails, so a large icon is always set.
        notification.setSmallIcon(smallIcon).setLargeIcon(LargeIcon(imgg)).setContentTitle(resources.getString(R.string.app_name))
            .setContentText("").setGroup("" + title).setContentIntent(resultPendingIntent(bm, body, i, activity)).setPriority(Notification.PRIORITY_HIGH)
            .setAutoCancel(true)
        if (s == "bt") {
            notification.setStyle(NotificationCompat.BigTextStyle().bigText(bm))
        } else {
            notification.setStyle(NotificationCompat.BigPictureStyle().bigPicture(LargeIcon(imgg)))
        }
        // Builds and posts through the cached manager under id i; reusing an id replaces the
        // earlier notification.
        notify(i, notification)
    }

    /**
     * Always uses the bundled logo as the large icon. With "bt", a tap opens the activity;
     * otherwise a tap opens bm as a URL, and the expanded view shows the downloaded imgg.
     */
    fun Notification1(i: Int, title: String, body1: String?, imgg: String, s: String, bm: String?, activity: Class<*>?) {
        val notification = NotificationCompat.Builder(this@NotificationHelper, PRIMARY_CHANNEL)
            .setSmallIcon(smallIcon).setLargeIcon(logo1).setContentTitle(title).setContentText("").setGroup("" + title).setPriority(Notification.PRIORITY_HIGH)
            .setAutoCancel(true)
        if (s == "bt") {
            notification.setContentIntent(resultPendingIntent(bm, body1, i, activity))
            notification.setStyle(NotificationCompat.BigTextStyle().bigText(title))
        } else {
            // bm is parsed as a URI for ACTION_VIEW; Uri.parse throws NullPointerException when
            // given null.
            notification.setContentIntent(resultPendingIntent_ins(bm))
            notification.setStyle(
                NotificationCompat.BigPictureStyle().setBigContentTitle(title).bigPicture(LargeIcon(imgg))
            )
        }
        notify(i, notification)
    }

    /**
     * Same content and tap behaviour as Notification1, but marked ongoing and given a "Dismiss"
     * action. That action opens Notification_Close with the notification id.
     */
    fun Notification2(i: Int, title: String, body1: String?, imgg: String, s: String, bm: String?, activity: Class<*>?) {
        val intent = Intent(context, Notification_Close::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("noti_id", i)
        val close_app: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Uses request code i, so each notification id gets its own PendingIntent and the
            // "noti_id" extra is not shared between ids.
            close_app = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_MUTABLE)
        } else {
            close_app = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notification = NotificationCompat.Builder(this@NotificationHelper, PRIMARY_CHANNEL)
            .setSmallIcon(smallIcon).setLargeIcon(logo1).setContentTitle(title).setContentText("").setGroup("" + title).setPriority(Notification.PRIORITY_HIGH)
            .setAutoCancel(true).setOngoing(true).addAction(getAction(0, "Dismiss", close_app))
        if (s == "bt") {
            notification.setContentIntent(resultPendingIntent(bm, body1, i, activity))
            notification.setStyle(NotificationCompat.BigTextStyle().bigText(title))
        } else {
            notification.setContentIntent(resultPendingIntent_ins(bm))
            notification.setStyle(
                NotificationCompat.BigPictureStyle().setBigContentTitle(title).bigPicture(LargeIcon(imgg))
            )
        }
        notify(i, notification)
    }

    fun printClassName(obj: Any?) {
    }

    /**
     * Loads imgg with Glide and builds everything in the success callback, so nothing is posted if
     * the load fails. The surrounding try covers only starting the request; the callback runs
     * later, outside it. With "bt" only the collapsed layout is used; otherwise a second copy of
     * the same layout, titled with bm, becomes the expanded view.
     */
    fun Notification_custom(i: Int, titlee: String, body: String?, imgg: String, s: String, bm: String?, activity: Class<*>?) {
        try {


            val expandedView = RemoteViews(context.packageName, R.layout.offer_notification_1)


            Glide.with(context)
                .asBitmap()
                .load(imgg)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        expandedView.setImageViewBitmap(R.id.image, resource)
                        expandedView.setTextViewText(R.id.title, titlee)


                        // In the "bt" branch this builder is replaced entirely; in the other
                        // branch it is kept and extended with the expanded view.
                        var builder: NotificationCompat.Builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setColor(Color.parseColor("#6460AA"))
                            .setGroup("" + titlee).setCustomContentView(expandedView)



                        if (s == "bt") {
                            System.out.println("plan1=====")
                            // DecoratedCustomViewStyle is applied only on API 31+; older versions
                            // show the custom view without the system decoration.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                                builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                                    .setSmallIcon(smallIcon).setColor(Color.parseColor("#6460AA"))
                                    .setGroup("" + titlee)
                                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                    .setCustomContentView(expandedView)

                            } else {
                                System.out.println("plan2=====")
                                builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                                    .setSmallIcon(smallIcon).setColor(Color.parseColor("#6460AA"))
                                    .setGroup("" + titlee)


                                    .setCustomContentView(expandedView)
                            }
                        } else {

                            // Shadows the outer expandedView, so the collapsed view keeps titlee
                            // while this expanded copy shows bm.
                            val expandedView = RemoteViews(context.packageName, R.layout.offer_notification_1)

                            expandedView.setImageViewBitmap(R.id.image, resource)
                            expandedView.setTextViewText(R.id.title, bm)

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                            }
                            builder.setCustomBigContentView(expandedView)
                        }
                        val notification = builder.build()
                        notification.priority = Notification.PRIORITY_HIGH
                        notification.flags = Notification.FLAG_AUTO_CANCEL
                        // Both bm and body are passed through to resultPendingIntent.
                        notification.contentIntent = resultPendingIntent(bm, body, i, activity)
                        // The manager is checked for null here, while other builders use !! on it.
                        val notificationManager = getManager()
                        // Displaying a notification
                        if (notificationManager != null) {
                            notificationManager.notify(i, notification)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // This method is called when the load is cleared.
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // This method is called if the load fails.
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds synchronously with the bundled logo in a text layout showing bm. For values of s
     * other than "bt", it adds an expanded layout holding imgg, downloaded on the calling thread
     * through LargeIcon. Exceptions raised while building or posting are caught and printed, so
     * the caller is not told of a failure.
     */
    fun Notification_custom_old(i: Int, titlee: String, body: String?, imgg: String, s: String, bm: String?, activity: Class<*>?) {
        try {
            val expandedView = RemoteViews(packageName, R.layout.notification_shown_st)
            expandedView.setImageViewResource(R.id.image, logo)
            expandedView.setTextViewText(R.id.title, bm)

            var builder: NotificationCompat.Builder
            if (s == "bt") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setColor(Color.parseColor("#6460AA"))
                        .setGroup("" + titlee)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(expandedView)
                } else {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setColor(Color.parseColor("#6460AA"))
                        .setGroup("" + titlee).setCustomContentView(expandedView)
                }
            } else {
                val expandedView1 = RemoteViews(packageName, R.layout.notification_shown_bi)
                expandedView1.setImageViewResource(R.id.image, logo)
                expandedView1.setTextViewText(R.id.title, bm)
                // This call blocks until the download finishes or fails; a failure leaves the logo
                // in place.
                expandedView1.setImageViewBitmap(R.id.imgg, LargeIcon(imgg))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setGroup("" + titlee)
                        .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomBigContentView(expandedView1)
                } else {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setGroup("" + titlee)
                        .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)
                        .setCustomBigContentView(expandedView1)
                }
            }


            val notification = builder.build()
            notification.priority = notification.priority or Notification.PRIORITY_HIGH
            // ORs auto-cancel into whatever flags the builder already set, instead of replacing
            // them as the other builders do.
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            notification.contentIntent = resultPendingIntent(bm, body, i, activity)
            val notificationManager = getManager()
            // Displaying a notification
            notificationManager!!.notify(i, notification)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds the notification from the given builder and posts it under id i through the cached
     * manager.
     */
    fun notify(i: Int, notification: NotificationCompat.Builder) {
        val notificationManager = getManager()
        notificationManager!!.notify(i, notification.build())
    }

    internal val smallIcon: Int
        get() = R.drawable.matrimony_noti_logo


    private val logo: Int
        get() = R.drawable.thirumana_porutham_logo

    /**
     * Decodes the logo again on every read, so each access allocates a new bitmap.
     */
    private val logo1: Bitmap
        get() = BitmapFactory.decodeResource(resources, logo)

    /**
     * Returns the app logo unless the url is longer than 5 characters and decodes. An IOException
     * keeps the logo, as does a null result from decodeStream, and the stream is never closed.
     */
    private fun LargeIcon(url: String): Bitmap {
        // The logo is decoded first and kept as the result whenever the url check or the download
        // does not yield an image.
        var bitmap: Bitmap = BitmapFactory.decodeResource(resources, logo)
        if (url.length > 5) {
            try {
                val url1 = URL(url)
                // Reads the url's content on whatever thread called LargeIcon, blocking it for the
                // duration of the network read.
                val finalURLConnection = url1.getContent() as InputStream
                bitmap = BitmapFactory.decodeStream(finalURLConnection) ?: bitmap
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return bitmap
    }

    /**
     * Crops the source to the largest centred circle. The side is min(width, height), and the
     * source is drawn offset by half the difference in each direction. For a 200x100 source, the
     * side is 100 and the left offset is (100-200)/2 = -50, so 50 pixels are cut from each side.
     * The oval is drawn first so that SRC_IN keeps source pixels only where the oval is opaque.
     * The source bitmap is recycled, so callers must not use it afterwards.
     */
    protected fun getCircularBitmap(srcBitmap: Bitmap): Bitmap {
        // Calculate the circular bitmap width
        val squareBitmapWidth = Math.min(srcBitmap.width, srcBitmap.height)

        // Initialize a new instance of Bitmap
        val dstBitmap = Bitmap.createBitmap(
            squareBitmapWidth,  // Width
            squareBitmapWidth,  // Height
            Bitmap.Config.ARGB_8888 // Config
        )

        /*
            Canvas
                The Canvas class holds the "draw" calls. To draw something, you need 4 basic
                components: A Bitmap to hold the pixels, a Canvas to host the draw calls (writing
                into the bitmap), a drawing primitive (e.g. Rect, Path, text, Bitmap), and a paint
                (to describe the colors and styles for the drawing).
        */
        // Initialize a new Canvas instance
        val canvas = Canvas(dstBitmap)

        // Initialize a new Paint instance
        val paint = Paint()
        // Without anti-aliasing the oval mask, and so the circle's edge, would be jagged.
        paint.isAntiAlias = true
        val rect = Rect(0, 0, squareBitmapWidth, squareBitmapWidth)
        val rectF = RectF(rect)


        /*
            public void drawOval (RectF oval, Paint paint)

                Draw the specified oval using the specified paint. The oval will be filled or
                framed based on the Style in the paint.

            Parameters
                oval : The rectangle bounds of the oval to be drawn
                paint : The paint used to draw the oval
        */
        canvas.drawOval(rectF, paint)


        /*
            public Xfermode setXfermode (Xfermode xfermode)

                Set or clear the xfermode object.

                Pass null to clear any previous xfermode. As a convenience, the parameter passed
                is also returned.

            Parameters
                xfermode : May be null. The xfermode to be installed in the paint

            Returns
                xfermode
        */
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)


        /*
            public void drawBitmap (Bitmap bitmap, float left, float top, Paint paint)

                Draw the specified bitmap, with its top/left corner at (x,y), using the specified
                paint, transformed by the current matrix.

                Note: if the paint contains a maskfilter that generates a mask which extends beyond
                the bitmap's original width/height (e.g. BlurMaskFilter), then the bitmap will be
                drawn as if it were in a Shader with CLAMP mode. Thus the color outside of the
                original width/height will be the edge color replicated.

                If the bitmap and canvas have different densities, this function will take care of
                automatically scaling the bitmap to draw at the same density as the canvas.

            Parameters
                bitmap : The bitmap to be drawn
                left : The position of the left side of the bitmap being drawn
                top : The position of the top side of the bitmap being drawn
                paint : The paint used to draw the bitmap (may be null)
        */
        canvas.drawBitmap(
            srcBitmap,
            ((squareBitmapWidth - srcBitmap.width) / 2).toFloat(),
            ((squareBitmapWidth - srcBitmap.height) / 2).toFloat(),
            paint
        )

        // Free the native object associated with this bitmap.
        srcBitmap.recycle()

        // Return the circular bitmap
        return dstBitmap
    }


    /**
     * Returns a big-text style with the given title, summary and body; any of them may be null.
     */
    fun bigtext(s: String?, s1: String?, bigText: String?): NotificationCompat.BigTextStyle {
        return NotificationCompat.BigTextStyle().setBigContentTitle(s).setSummaryText(s1).bigText(bigText)
    }


    /**
     * The tap opens the given activity on top of the parent activities declared for it, with
     * extras from set_intent. A null activity throws at the !! below. The request code is the
     * current time in milliseconds truncated to an Int, so calls in different milliseconds get
     * distinct PendingIntents. Two calls in the same millisecond share one, and on versions below
     * API 31 FLAG_UPDATE_CURRENT then gives it the later call's extras.
     */
    fun resultPendingIntent(titt: String?, msgg: String?, noti_id: Int, activity: Class<*>?): PendingIntent {
        val intent = set_intent(context, noti_id, titt, msgg, activity)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(activity!!)
        stackBuilder.addNextIntent(intent)
        val pendingIntent: PendingIntent
        // API 31+ requires an explicit mutability flag; this method chooses mutable, while the
        // _ins and _mat variants choose immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }

        return pendingIntent
    }

    /**
     * Opens the url with ACTION_VIEW in whatever app handles it, with no parent stack; the request
     * code follows the same time-based rule as resultPendingIntent.
     */
    fun resultPendingIntent_ins(url: String?): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_IMMUTABLE
            )!!
        } else {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }
        return pendingIntent
    }

    /**
     * The intent always carries "idd" set to the notification id and "Noti_add" set to 1, and uses
     * CLEAR_TOP so an existing instance of the activity in the task is brought forward.
     */
    fun set_intent(context: Context?, noti_idd: Int, titt: String?, msgg: String?, activity: Class<*>?): Intent {
        val intent = Intent(context, activity)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("idd", noti_idd)
        intent.putExtra("Noti_add", 1)
        return intent
    }

    /**
     * Carries the extras that the tapped activity receives: the notification id, "go_to",
     * "user_id", "action", a fixed "via" of "two", and a fixed "cl_noti" of "yes".
     */
    fun set_intent_mat(
        context: Context?,
        noti_idd: Int,
        activity: Class<*>?,
        go_to: String?,
        user_id: String?,
        action: String?,
        cl_noti: String?
    ): Intent {
        val intent = Intent(context, activity)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("noti_id", noti_idd)
        intent.putExtra("Noti_add", 1)
        intent.putExtra("go_to", go_to)
        intent.putExtra("user_id", user_id)
        intent.putExtra("action", action)
        intent.putExtra("via", "two")
        intent.putExtra("cl_noti", "yes")

        return intent
    }


    /**
     * Wraps set_intent_mat's intent in a back stack built from the activity's declared parents,
     * made immutable on API 31+. It uses the same time-based request code as resultPendingIntent,
     * and a null activity throws at the !! below.
     */
    fun resultPendingIntent_mat(
        noti_id: Int,
        activity: Class<*>?,
        go_to: String?,
        user_id: String?,
        action: String?,
        cl_noti: String?
    ): PendingIntent {
        val intent = set_intent_mat(context, noti_id, activity, go_to, user_id, action, cl_noti)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(activity!!)
        stackBuilder.addNextIntent(intent)
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_IMMUTABLE
            )!!
        } else {
            pendingIntent = stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }
        return pendingIntent
    }

    /**
     * Builds a broadcast to CountdownServiceWithDate.DismissReceiver carrying the notification id.
     * Because the request code is the notification id, each id gets its own PendingIntent, and
     * asking again for the same id updates its extras.
     */
    fun getDismissIntent(notificationId: Int): PendingIntent {
        val dismissIntent = Intent(context, CountdownServiceWithDate.DismissReceiver::class.java)
        dismissIntent.action = "DISMISS_NOTIFICATION"
        dismissIntent.putExtra("notification_id", notificationId)
        var PendingIntent_Const : Int ?= null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent_Const = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent_Const = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            dismissIntent,
            PendingIntent_Const
        )
    }

    /**
     * Same as getDismissIntent, but targets CountdownServiceWithoutDate.DismissReceiver.
     */
    fun getDismissIntent1(notificationId: Int): PendingIntent {
        val dismissIntent = Intent(context, CountdownServiceWithoutDate.DismissReceiver::class.java)
        dismissIntent.action = "DISMISS_NOTIFICATION"
        dismissIntent.putExtra("notification_id", notificationId)
        var PendingIntent_Const : Int ?= null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent_Const = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent_Const = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            dismissIntent,
            PendingIntent_Const
        )
    }

    /**
     * Posts synchronously with titlee in both layouts. "bt" gives a collapsed view only, and any
     * other value adds the photo layout as the expanded view. The status argument is delivered to
     * the tapped activity as its "action" extra.
     */
    fun Notification_custom_mat(
        i: Int, titlee: String, s: String, activity: Class<*>?, go_to: String?, user_id: String?, status: String?,
    ) {
        try {
            val expandedView = RemoteViews(packageName, R.layout.notification_shown_st)
            expandedView.setTextViewText(R.id.title, titlee)


            var builder: NotificationCompat.Builder
            if (s == "bt") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon)
                        .setColor(Color.parseColor("#6460AA")).setGroup("" + titlee)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())


                        .setCustomContentView(expandedView)
                } else {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon)
                        .setColor(Color.parseColor("#6460AA")).setGroup("" + titlee)


                        .setCustomContentView(expandedView)
                }
            } else {
                val expandedView1 = RemoteViews(packageName, R.layout.notification_shown_bi_photo)
                // Sets the same title that was already set on the collapsed view above.
                expandedView.setTextViewText(R.id.title, titlee)
                expandedView1.setTextViewText(R.id.title, titlee)


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setGroup("" + titlee)
                        .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())


                        .setCustomBigContentView(expandedView1)

                } else {
                    builder = NotificationCompat.Builder(context, PRIMARY_CHANNEL).setSmallIcon(smallIcon).setGroup("" + titlee)
                        .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)


                        .setCustomBigContentView(expandedView1)
                }
            }


            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            notification.priority = notification.priority or Notification.PRIORITY_HIGH
            // go_to and user_id pass straight through; cl_noti is given as "".
            notification.contentIntent = resultPendingIntent_mat(i, activity, go_to, user_id, status, "")

            val notificationManager = getManager()
            // Displaying a notification
            notificationManager!!.notify(i, notification)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Wraps an icon resource id, label and PendingIntent into a notification action button;
     * getAction does not check any of them for null or zero.
     */
    fun getAction(i: Int, lable: String?, resultPendingIntent: PendingIntent?): NotificationCompat.Action {

        val action = NotificationCompat.Action.Builder(i, lable, resultPendingIntent).build()

        return action
    }


    /**
     * Renders 30 frames at progress values i/30, from 0 up to 29/30, so the final state at 1.0 is
     * never drawn. For example, i = 15 gives progress 0.5. Each frame is drawn into a new 50x50
     * bitmap through a view that is never attached to a window, so 30 bitmaps are allocated per
     * call.
     */
    fun getLottieFrameBitmaps(context: Context, rawResId: Int): List<Bitmap> {
        val theme: Context = ContextThemeWrapper(context, R.style.AppTheme)
        val lottieAnimationView = LottieAnimationView(theme)
        lottieAnimationView.setAnimation(rawResId)
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE)
        lottieAnimationView.playAnimation()
        val list: MutableList<Bitmap> = ArrayList()

        val frameCount = 30 // Update the frame count as needed

        for (i in 0 until frameCount) {
            val progress = i.toFloat() / frameCount // Calculate progress between 0 and 1
            lottieAnimationView.setProgress(progress)

            val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            lottieAnimationView.draw(canvas)

            list.add(bitmap)
        }

        return list
    }

    /**
     * Parses the raw resource synchronously and draws one frame at the composition's own size. It
     * returns null if parsing fails or either dimension is zero or negative.
     */
    fun getLottieFrameBitmap(context: Context, rawResId: Int): Bitmap? {
        val lottieResult = LottieCompositionFactory.fromRawResSync(context, rawResId)
        val composition: LottieComposition? = lottieResult.value
        if (composition == null) {
            return null
        }
        val lottieDrawable = LottieDrawable()
        lottieDrawable.setComposition(composition)
        lottieDrawable.setBounds(0, 0, composition.bounds.width(), composition.bounds.height())

        val frameWidth = composition.bounds.width()
        val frameHeight = composition.bounds.height()
        // Bitmap.createBitmap throws for zero or negative sizes, so this check returns null
        // instead.
        if (frameWidth <= 0 || frameHeight <= 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        lottieDrawable.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        /**
         * Channel id used by the constructor and by every builder that references PRIMARY_CHANNEL;
         * changing it sends those notifications to a different channel.
         */
        const val PRIMARY_CHANNEL = "default"
    }
}
