/*
 * Sends this device's push registration details to a server and saves parts of the reply in shared
 * preferences. gcmpost posts to register.php and gcmupdate posts to update.php. Each builds a JSON
 * object, sends it with HttpHandler.makeServiceCall and parses the reply as a JSON array. The base
 * address is the push.url system property, with a built-in default. Both methods store the reply
 * in the shared result and jArray fields, so each call replaces what the previous call left.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.Context
import android.net.ParseException
import android.os.Build

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ServerUtilities {
    private var jArray: JSONArray? = null
    private var result: String? = null
    // Register this account/device
    fun gcmpost(
        regId: String?, emailid: String?, vername: String?, vercode: Int, context: Context
    ) {
        val sp = SharedPreference()
        val sh = HttpHandler()
        val jsonParams = JSONObject()
        try {
            jsonParams.put("email", emailid)
            jsonParams.put("regId", regId)
            jsonParams.put("vname", vername)
            // The version code is sent as text, so 12 becomes "12".
            jsonParams.put("vcode", vercode.toString() + "")
            jsonParams.put(
                "andver", Build.VERSION.RELEASE
            )
            // The only screen detail sent is the screen_identification string resource; the other
            // size fields go out empty.
            jsonParams.put("sw", context.resources.getString(R.string.screen_identification))
            jsonParams.put("asw", "")
            jsonParams.put("w", "")
            jsonParams.put("h", "")
            jsonParams.put("d", "")

        } catch (e: JSONException) {
            // After a JSON error, the request is still sent with whatever keys were added before
            // it.
            e.printStackTrace()
        }
        result = sh.makeServiceCall(
                System.getProperty("push.url", "https://push.example/appgcm/gcmmatrimony/") + "register.php", jsonParams
            )
        // A null reply stores nothing, and an unparsable reply is ignored without trace. Each
        // array element writes its isvalid value and the current version code under "vcode" and
        // "fcm_update". With several elements, the last isvalid is kept; an empty array stores
        // nothing.
        if (result != null) {
            try {
                jArray = JSONArray(result)
                val len = jArray!!.length()
                for (i in 0 until len) {
                    val e = jArray!!.getJSONObject(i)
                    val isvalid = e.getInt("isvalid")
                    sp.putInt(context, "isvalid", isvalid)
                    sp.putInt(context, "vcode", Utils.versioncode_get(context))
                    sp.putInt(context, "fcm_update", Utils.versioncode_get(context))
                }

            } catch (e: JSONException) {
            } catch (e: ParseException) {
            }

        }
    }


    // Update the registration of this device
    fun gcmupdate(
        context: Context, vername: String?, vercode: Int, regid: String?
    ) {
        val sp = SharedPreference()
        val sh = HttpHandler()
        val jsonParams = JSONObject()
        try {
            jsonParams.put("vname", vername)
            jsonParams.put("vcode", vercode.toString())
            // This sends the Android ID in the "email" field, where gcmpost sends the caller's
            // email.
            jsonParams.put("email", Utils.getAndroidId(context))
            jsonParams.put("regid", regid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        result = sh.makeServiceCall(
                System.getProperty("push.url", "https://push.example/appgcm/gcmmatrimony/") + "update.php", jsonParams
            )
        if (result != null) {
            try {
                jArray = JSONArray(result)
                val len = jArray!!.length()
                // The elements are only read, not used. Each one sets "fcm_update" to the current
                // version code, so any non-empty reply records the update.
                for (i in 0 until len) {
                    jArray!!.getJSONObject(i)
                    sp.putInt(context, "fcm_update", Utils.versioncode_get(context))
                }

            } catch (e: JSONException) {
            } catch (e: ParseException) {
            }

        }
    }
}
