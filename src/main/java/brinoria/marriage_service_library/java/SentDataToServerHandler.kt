/*
 * Handles the server's reply to a submit, carried as the string form of msg.obj. An empty reply is
 * ignored. A reply containing "Successfully" is parsed as a JSON array whose first object supplies
 * the saved id and image list, which are kept on the activity and in shared preferences. For an
 * edit it shows a toast and replaces the activity with the preview screen. For a new entry, or
 * when parsing fails, it dismisses the progress dialog and opens the preview dialog. Any other
 * reply shows an error toast and dismisses the progress dialog.
 */
package brinoria.marriage_service_library.java

import android.app.ProgressDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message

import kotlin.jvm.internal.Ref

import brinoria.marriage_service_library.support.MarriageServiceUtils

import org.json.JSONArray
import org.json.JSONException

/**
 * The progress dialog arrives in a Ref holder and is read through element when the reply comes in.
 */
class SentDataToServerHandler( val activity: MarriageServiceActivityAdd, val mProgress: Ref.ObjectRef<ProgressDialog>, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {

        if (msg.obj.toString().length > 0) {
            println("result : " + msg.obj.toString())

            if (msg.obj.toString().contains("Successfully")) {

                try {

                    val res = JSONArray(msg.obj.toString())
                    val result = res.getJSONObject(0)
                    // The preference key is the stored service_name plus "id", so service_name
                    // "hall" gives the key "hallid".
                    activity.marriageServiceSharedPreference.putString(activity,  activity.marriageServiceSharedPreference.getString(activity, "service_name") + "id", result.getString("id"))
                    activity.list_id = result.getString("id")
                    // The Kotlin string "\\r\\n" is the regex \r\n, so each CR LF pair in the
                    // image list is removed.
                    activity.list_images = result.getString("images").replace("\\r\\n".toRegex(), "")

                    // Only data_status "from_edit" takes the edit path; any other value takes the
                    // new-entry path.
                    if (activity.data_status == "from_edit") {

                        if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                            println("=== result id " + result.getString("id"))

                            println("=== result images " + result.getString("images").replace("\\r\\n".toRegex(), ""))

                            MarriageServiceUtils.toast_center(activity, "தங்களின் விவரங்கள் புதுப்பிக்கப்பட்டது")
                            val prev = Intent(activity, MarriageServiceActivityPreview::class.java)
                            prev.putExtra("click_from", "dataId")
                            prev.putExtra("list_id", "" + result.getString("id"))
                            prev.putExtra("list_images", "" + result.getString("images").replace("\\r\\n".toRegex(), ""))
                            prev.putExtra("user_service_type_name", "" + activity.user_service_type_name)
                            // finish runs before startActivity, so pressing back from the preview
                            // does not return to this form.
                            activity.finish()
                            activity.startActivity(prev)
                        } else {
                            MarriageServiceUtils.toast_center(activity, "இணைய சேவையை சரிபார்க்கவும்...")
                        }

                    } else {

                        try {
                            // The dismiss is wrapped so that an exception only prints a stack
                            // trace and the preview dialog still opens.
                            mProgress.element.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        activity.dialogPreview(activity.list_id)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    println("result error : " + e.message)
                    try {
                        mProgress.element.dismiss()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                    // A "Successfully" reply that fails to parse still opens the preview. It uses
                    // whatever list_id is held at that point, which is the earlier value if
                    // parsing failed before list_id was set.
                    activity.dialogPreview(activity.list_id)
                }

            } else {

                // runOnUiThread runs the toast directly when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread { MarriageServiceUtils.toast_center(activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்") }


                try {
                    mProgress.element.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
