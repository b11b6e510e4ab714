/*
 * Receives push data messages and turns them into app notifications. onMessageReceived builds
 * fresh preference and notification helpers for each message, wraps the data map in a JSONObject
 * and hands it to handleDataMessage. That method drops a repeat of the previous message, then
 * branches: "mat" messages choose localized texts and a notification id, then a NotificationHelper
 * call by ntype and action. Other types are routed by type, and "u" only records an update flag.
 * onNewToken stores a changed token in both preference stores and registers it with the server
 * once per new value.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.pm.PackageManager
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Replaced at the start of every onMessageReceived call; handleDataMessage dereferences it
     * with !!, so it must not run before that setup.
     */
    private var noti: NotificationHelper? = null
    var sp: Mat_SharedPreference? = null
    /**
     * Holds the notification id set by the most recent "s", "w", "st" or "h" message in this
     * service instance, or 0 before any; the non-plan_show "bi" branch of mat messages reuses
     * whatever value it holds.
     */
    var iddd = 0
    var sharedPreference: SharedPreference? = null
    /**
     * Creates the helpers first, because handleDataMessage relies on them being set, and only then
     * parses the payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.from)

        noti = NotificationHelper(this)
        sharedPreference = SharedPreference()
        sp = Mat_SharedPreference()

        // A message carrying no data map, such as one with only a notification block, produces
        // nothing here.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        try {
            val json: JSONObject
            Log.e("Data Payload: ", remoteMessage.data.toString())

            // Each map entry becomes a string value, so nested content like "language" arrives as
            // text and is parsed again further down.
            json = JSONObject(remoteMessage.data)
            Log.e("JSON_OBJECT", json.toString())

            handleDataMessage(json)

        } catch (e: Exception) {
            // Anything thrown below ends here and is only logged, including a bad percent-escape
            // from URLDecoder, a non-numeric "u" message and the RuntimeException wrapping an
            // encoding error.
            e.printStackTrace()
            Log.e("Exception: " , e.message ?: e.toString())
        }

    }

    private fun handleDataMessage(data: JSONObject?) {
        if (data != null) {
            try {
                // optString with an "" fallback means a missing key reads as an empty string,
                // never null, so the comparisons below need no null checks.
                val message = data.optString("message", "")
                val title = data.optString("title", "")
                data.optString("date", "")
                val time = data.optString("time", "")
                val type = data.optString("type", "")
                val bm = data.optString("bm", "")
                val ntype = data.optString("ntype", "")
                var url = data.optString("url", "")
                val pac = data.optString("pac", "")
                val endTime = data.optString("end_time", "")
                val endDay = data.optString("end_day", "")
                val subTitle = data.optString("sub_title", "")
                val name = data.optString("name", "")
                val extra_text = data.optString("extra_text", "")
                val btn_text = data.optString("btn_text", "")
                val gender = data.optString("gender", "")

                // toInt keeps only the low 32 bits of the millisecond clock; the value serves as a
                // per-message id for the "ins" and "ap" notifications.
                val timeId = System.currentTimeMillis().toInt()

                // Skip a message identical to the previously received one
                if (sharedPreference!!.getString(applicationContext, "old_msg") == message
                        && sharedPreference!!.getString(applicationContext, "old_tit") == title) {
                    // Both message and title must match to skip; for example, the same title with
                    // new message text passes. The check runs before the type is read, so it also
                    // drops a repeated "u" or "ap" message.
                    return
                } else {
                    // The raw, undecoded strings are stored and overwritten by every message that
                    // passes, so only the immediately previous message is remembered.
                    sharedPreference!!.putString(applicationContext, "old_msg", message)
                    sharedPreference!!.putString(applicationContext, "old_tit", title)
                }

                if (type == "mat") {
                    val goto = data.optString("goto", "")
                    val user_id = data.optString("user_id", "")
                    val action = data.optString("action", "")
                    val verified_photo_fcm = data.optString("verified_photo_fcm", "")
                    var title_bata: String? = ""
                    var bm_bata: String? = ""
                    var msg_bata = ""
                    // Without a fallback, optString returns "" for an absent key, so a payload
                    // lacking "language" takes the plain top-level texts.
                    if(data.optString("language").length == 0){
                        title_bata = data.optString("title", "")
                        msg_bata = data.optString("message", "")
                        bm_bata = data.optString("bm", "")
                        url = data.optString("url", "")
                    }else {
                        // Localized texts, preferring the selected app language
                        val mat_data = JSONObject(data.optString("language", "{}"))
                        var obj: JSONObject? = null
                        // For example, with mat_lang "ta" and language {"en":{...}}, the missing
                        // "ta" object falls back to "en". If "language" is not valid JSON, the
                        // constructor above throws JSONException and the message is dropped.
                        if(sp!!.getString(this, "mat_lang") == "en"){
                            obj = mat_data.optJSONObject("en")
                        } else {
                            obj = mat_data.optJSONObject("ta")
                            if(obj == null){
                                obj = mat_data.optJSONObject("en")
                            }
                        }
                        // obj?.optString yields null only when neither language object exists, and
                        // in that case the top-level title is used; a chosen object missing
                        // "title" gives "".
                        title_bata = obj?.optString("title","")
                        if(title_bata == null){
                            title_bata = data.optString("title","")
                        }
                        msg_bata = obj?.optString("message","") ?: data.optString("message","")
                        bm_bata = obj?.optString("bm","")
                        if(bm_bata == null){
                            bm_bata = data.optString("bm","")
                        }
                    }

                    // URLDecoder turns "+" into a space and "%xx" into UTF-8 bytes, so the server
                    // must send these fields form-encoded; a literal "+" would be lost.
                    val titlee = URLDecoder.decode(title, "UTF-8")
                    val sub_title = URLDecoder.decode(subTitle, "UTF-8")
                    val extra_texts = URLDecoder.decode(extra_text, "UTF-8")

                    val bm_bataa = URLDecoder.decode(bm_bata, "UTF-8")
                    val title_bataa = URLDecoder.decode(title_bata, "UTF-8")
                    val msg_bataa = URLDecoder.decode(msg_bata, "UTF-8")
                    val noti_id: Int
                    // Actions matched here get a fresh clock-based id and are not saved; the rest
                    // are saved first and take their id from Mat_Utils. For example, "step-2"
                    // contains "step" and "plan_show_new" contains "plan_show", so neither is
                    // saved, while "photo_request" is.
                    if (action.contains("plan_show") || action.equals("referer")
                            || action.contains("step") || action.contains("frag_")) {
                        println("save not 1=========")
                        noti_id = System.currentTimeMillis().toInt()
                    } else {
                        println("save2=========")
                        Mat_Utils.mat_noti_save(data, this)
                        noti_id = Mat_Utils.noti_id(this)
                    }
                    // A mat message whose ntype is neither "bt" nor "bi" has already been saved
                    // above but raises no notification.
                    if (ntype == "bt") {

                        println("status=====" + action)
                        println("typee=====" + ntype)

                        // Each matched case returns at once. The step cases differ only in the
                        // drawable, and "step-4" alone uses the localized title.
                        when (action) {
                            "photo_request" -> {
                                println("profilename=====" + name + "..." + sub_title + "....." + extra_texts)

                                noti?.Notification_profile(noti_id, titlee, url, user_id, action,
                                        name, sub_title, extra_texts, TP_Activity::class.java)
                                return
                            }

                            "step-1" -> {
                                noti?.Notification_steps(noti_id, titlee, sub_title, time,
                                        action, user_id, TP_Activity::class.java, R.drawable.step)
                                return
                            }
                            "step-2" -> {
                                noti?.Notification_steps(noti_id, titlee, sub_title, time,
                                        action, user_id, TP_Activity::class.java, R.drawable.step2)
                                return
                            }
                            "step-3" -> {
                                noti?.Notification_steps(noti_id, titlee, sub_title, time,
                                        action, user_id, TP_Activity::class.java, R.drawable.step3)
                                return
                            }
                            "step-4" -> {
                                noti?.Notification_steps(noti_id, title_bataa, sub_title, time,
                                        action, user_id, TP_Activity::class.java, R.drawable.step4)
                                return
                            }
                            "plan_show" -> {
                                noti?.Notification_custom1(noti_id, titlee, sub_title, url, goto, user_id,
                                        action, btn_text, TP_Activity::class.java)
                                return
                            }
                            "plan_show_new" -> {
                                // Seconds rather than milliseconds keep the id within Int range
                                // for longer; for example, 12,345,678 ms becomes id 12,345.
                                var noti_plan = System.currentTimeMillis()
                                noti_plan /= 1000
                                println("--plan_show_new noti id : $noti_plan")
                                noti?.sendNotification(noti_plan.toInt(), title_bataa, action, endDay, endTime, url, time,
                                    sub_title, btn_text, goto, user_id, TP_Activity::class.java)
                                return
                            }
                            "" -> {
                                noti?.Notification_profile(noti_id, title_bataa, url, user_id, action,
                                        name, sub_title, extra_texts, TP_Activity::class.java)
                                return
                            }
                            else -> if (action.contains("frag_")){
                                println("zdhgcvvhzVXc")
                                noti?.Notification_profile_more(noti_id, title_bataa, action, name,
                                sub_title, gender, TP_Activity::class.java)
                            } else {
                                // The fallback shows the localized bm text rather than the title.
                                noti!!.Notification_custom_mat(noti_id, bm_bataa, "bt",
                                        TP_Activity::class.java, goto, user_id, action)
                            }
                        }
                    } else if (ntype == "bi") {
                        if (action == "plan_show") {
                            noti?.Notification_custom1(noti_id, titlee, sub_title, url, goto, user_id,
                                    action, btn_text, TP_Activity::class.java)

                        } else {
                            // Uses the undecoded top-level message and bm with ST_Activity, unlike
                            // the other mat branches.
                            noti?.Notification_custom(iddd, titlee, message, url, "bi", bm, ST_Activity::class.java)
                        }
                    }
                } else {

                    // Only title and bm are decoded for non-mat types; message is passed on as
                    // received.
                    val title_decode = URLDecoder.decode(title, "UTF-8")
                    val bm_decode = URLDecoder.decode(bm, "UTF-8")

                    if (type != null) {
                        when (type) {
                            "ins" -> {
                                noti!!.Notification2(timeId, title_decode, message, url, "bi", bm_decode, ST_Activity::class.java)
                            }
                            "u" -> {

                                // parseInt throws NumberFormatException on a non-numeric message.
                                // That is not a JSONException, so it escapes to onMessageReceived,
                                // and no flag is stored.
                                sharedPreference!!.putInt(this, "gcmvcode", Integer.parseInt(message))
                                sharedPreference!!.putInt(this, "isvupdate", 1)
                            }
                            "ap" -> {

                                // Promote the app only when it is not installed yet
                                if (!appInstalledOrNot(pac)) {
                                    if (ntype != null) {
                                        // "bt" and "n" produce the "bt" style and "w" and "bi" the
                                        // "bi" style; any other ntype shows nothing.
                                        when (ntype) {
                                            "bt", "n" -> {
                                                noti!!.Notification1(timeId, title_decode, message, url, "bt", bm_decode, ST_Activity::class.java)
                                            }
                                            "w", "bi" -> {
                                                noti!!.Notification1(timeId, title_decode, message, url, "bi", bm_decode, ST_Activity::class.java)
                                            }
                                        }
                                    }
                                }

                            }
                            "s", "w" -> {
                                // Saving comes before reading the id, so iddd reflects this
                                // message and stays in the field for later "bi" mat messages.
                                Mat_Utils.mat_noti_save(data, this)
                                iddd = Mat_Utils.noti_id(this)
                                println("--------- $ntype")

                                if (ntype == "bt") {
                                    noti!!.Notification_custom_old(iddd, title_decode, message, url, "bt", bm_decode, ST_Activity::class.java)
                                } else if (ntype == "bi") {
                                    noti!!.Notification_custom_old(iddd, title_decode, message, url, "bi", bm_decode, ST_Activity::class.java)
                                } else {
                                    // Any ntype other than "bt" or "bi" falls back to the bm
                                    // layout in "bt" style.
                                    noti!!.Notification_bm(iddd, title_decode, message, url, "bt", bm_decode, ST_Activity::class.java)
                                }
                            }
                            "st" -> {

                                Mat_Utils.mat_noti_save(data, this)
                                iddd = Mat_Utils.noti_id(this)

                                if (ntype == "bt") {
                                    // "st" always uses the bm layout; only "bi" switches its
                                    // style, and all other ntypes get "bt".
                                    noti!!.Notification_bm(iddd, title_decode, message, url, "bt", bm_decode, ST_Activity::class.java)
                                } else if (ntype == "bi") {
                                    noti!!.Notification_bm(iddd, title_decode, message, url, "bi", bm_decode, ST_Activity::class.java)
                                } else {
                                    noti!!.Notification_bm(iddd, title_decode, message, url, "bt", bm_decode, ST_Activity::class.java)
                                }
                            }
                            "h" -> {
                                Mat_Utils.mat_noti_save(data, this)
                                iddd = Mat_Utils.noti_id(this)

                                if (ntype == "bt") {

                                    // iddd is updated but not used here; these notifications use
                                    // the fixed id 0 and open TP_Activity. Other ntypes save the
                                    // message but show nothing.
                                    noti!!.Notification_custom_old(0, title_decode, message, url, "bt", bm_decode, TP_Activity::class.java)
                                } else if (ntype == "bi") {

                                    noti!!.Notification_custom_old(0, title_decode, message, url, "bi", bm_decode, TP_Activity::class.java)
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.e("Exception:=======", e.message!!)
            } catch (e: UnsupportedEncodingException) {
                // The RuntimeException leaves this method but is still caught and logged by
                // onMessageReceived.
                throw RuntimeException(e)
            }

        }
    }

    /**
     * Treats the package as installed whenever the package manager returns info for it; only
     * NameNotFoundException yields false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The registration runs on every token refresh, but sendRegistrationToServer posts only
        // when the token changed.
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        Log.e(TAG, "sendRegistrationToServer: $token")
        val sharedPreference = SharedPreference()

        val sp = Mat_SharedPreference()
        // The new token is stored in both preference stores before the post, so a repeat of the
        // same token is not sent again, whatever the post's outcome.
        if (sharedPreference.getString(this, "token") != token) {
            sharedPreference.putString(this, "token", token)
            sp.putString(this, "token", token)
            // Sends the token together with the device's Android id and the app's version name and
            // code.
            ServerUtilities.gcmpost(token, Utils.getAndroidId(this),
                    Utils.versionname_get(this), Utils.versioncode_get(this), this)
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMessagingService"
        /**
         * Declared const in the companion object, so other classes can read it as
         * MyFirebaseMessagingService.PRIMARY_CHANNEL without an instance.
         */
        const val PRIMARY_CHANNEL = "default"
    }

}
