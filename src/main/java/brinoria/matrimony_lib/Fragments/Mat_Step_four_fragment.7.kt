package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ParseException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import brinoria.matrimony_lib.Interface.Mat_Close_Activity
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver
import brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver
import org.json.JSONArray
import org.json.JSONException
import toasty.Toasty
import unnamed.Mat_Multipart
import java.io.File
import java.net.URL

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    /**
     * This state is shared through the companion, so every instance of the fragment reads the same
     * database, preferences and preference-id lists.
     */
    companion object {
        var mydatabase: SQLiteDatabase? = null
        var edit_status: String? = null
        var message: String? = null
        lateinit var sp: Mat_SharedPreference

        @JvmField
        var hod_inter = ArrayList<Int>()
        @JvmField
        var dispre_inter = ArrayList<Int>()
    }

    private lateinit var close_activity: Mat_Close_Activity

    // Sends the step-four details and pending images to the server, then stores the saved values locally.
    private fun upload() {
        Mat_Utils.showProgressDialog(requireContext() as Activity, "Uploading wait for few minutes... ", false)
        // The handler is bound to the looper of the calling thread, so upload() must be called
        // from a thread that has one. The worker thread below only signals it.
        val handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(mesg: Message) {
                // Preference writes, database updates, closing the activity and the toast all run
                // on the UI thread.
                requireActivity().runOnUiThread {
                    try {
                        // The response is parsed only when it is non-empty. If it is empty, status
                        // and message keep whatever values they already had.
                        if (result_result != null && result_result != "") {
                            val response = JSONArray(result_result)
                            for (i in 0 until response.length()) {
                                val item = response.getJSONObject(i)
                                status = item.getString("status")
                                if (status == "success") {
                                    edit_status = item.getString("edit_status")
                                }
                                message = item.getString("message")
                            }
                        }
                    } catch (e: JSONException) {
                    }
                    // Only a "success" status saves locally. "failed" shows the server message,
                    // and any other value just dismisses the dialog.
                    if (status != null && status == "success") {
                        sp.putString(requireContext(), "action", "step-1")
                        sp.putString(requireContext(), "full_view_reload", "yes")
                        sp.putString(requireContext(), "profile_verify", "yes")
                        sp.putString(requireContext(), "profile_reload", "yes")
                        sp.putString(requireContext(), "reg_step", "4")
                        sp.putInt(requireContext(), "load", 0)
                        // In the edit flow, a pending photo upload is marked for reload and its
                        // flag is cleared, so the reload happens only once.
                        if (via == "edit_ok") {
                            if (sp.getString(requireContext(), "upload_photo") == "yes") {
                                sp.putString(requireContext(), "photo_reload", "yes")
                                sp.putString(requireContext(), "upload_photo", "")
                            }
                        }
                        val user_id = "" + sp.getString(requireContext(), "user_id")
                        // Each table here is upserted: it updates the row for the user if one
                        // exists and inserts one otherwise, so each user keeps at most one row per
                        // table.
                        val data1 = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(user_id))
                        if (data1.count != 0) {
                            data1.moveToFirst()
                            mydatabase!!.execSQL("Update profile set edit_status=? where userid=?", arrayOf<Any>("" + edit_status, user_id))
                        } else {
                            mydatabase!!.execSQL("INSERT INTO profile(userid,edit_status) values (?,?);", arrayOf<Any>(user_id, "" + edit_status))
                        }
                        data1.close()
                        val data5 = mydatabase!!.rawQuery("select * from profile_four where userid=?", arrayOf(user_id))
                        if (data5.count == 0) {
                            // The local copy of "about" drops '-' as well as + ^ : ', while the
                            // server field is sent without removing '-'.
                            mydatabase!!.execSQL(
                                "INSERT INTO profile_four(userid,about,assets_net_worth,assets_net_worth_id) values (?,?,?,?);",
                                arrayOf<Any>(user_id,
                                        about!!.text.toString().replace("[-+^:']".toRegex(), ""), assets_net_worth!!.text.toString(), "" + assets_net_worth!!.tag)
                            )
                        } else {
                            mydatabase!!.execSQL("Update profile_four set about=?,assets_net_worth_id=?,assets_net_worth=? where userid=?",
                                    arrayOf<Any>(about!!.text.toString().replace("[-+^:']".toRegex(), ""), "" + assets_net_worth!!.tag, assets_net_worth!!.text.toString(), user_id))
                        }
                        data5.close()


                        val data6 = mydatabase!!.rawQuery("select * from profile_other where userid=?", arrayOf(user_id))
                        if (data6.count == 0) {
                            // Commas are removed from assets and expectations before they are
                            // stored, in the same way as for the upload.
                            mydatabase!!.execSQL("INSERT INTO profile_other(userid,assets,expectations) values (?,?,?);",
                                    arrayOf<Any>(user_id, assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), expect_info!!.text.toString().replace("[-+^:,']".toRegex(), "")))
                        } else {
                            mydatabase!!.execSQL("Update profile_other set assets=?,expectations=? where userid=?",
                                    arrayOf<Any>(assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), expect_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), user_id))
                        }
                        data6.close()



                        val data17 = mydatabase!!.rawQuery("select * from profile_other_one where userid=?", arrayOf(user_id))
                        if (data17.count == 0) {
                            mydatabase!!.execSQL("INSERT INTO profile_other_one(userid,marraige_urgency_id,marraige_urgency) values (?,?,?);", arrayOf<Any>(user_id, "" + marraige_urgency!!.tag, marraige_urgency!!.text.toString()))
                        } else {
                            mydatabase!!.execSQL("Update profile_other_one set marraige_urgency_id=?,marraige_urgency=? where userid=?", arrayOf<Any>("" + marraige_urgency!!.tag, marraige_urgency!!.text.toString(), user_id))
                        }
                        data17.close()


                        val data57 = mydatabase!!.rawQuery("select * from profile_call_timing where userid=?", arrayOf(user_id))
                        if (data57.count == 0) {
                            mydatabase!!.execSQL(
                                "INSERT INTO profile_call_timing(userid,call_timing_from,call_timing_to) values (?,?,?);",
                                arrayOf<Any>(user_id, edttimeFrom!!.text.toString(), edttimeTo!!.text.toString())
                            )
                        } else {
                            mydatabase!!.execSQL(
                                "Update profile_call_timing set call_timing_from=?,call_timing_to=? where userid=?",
                                arrayOf<Any>(edttimeFrom!!.text.toString(), edttimeTo!!.text.toString(), user_id)
                            )
                        }
                        data57.close()


                        // After a successful save, the pending image files are deleted so a later
                        // upload does not send them again.
                        val path2 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Profile")
                        if (path2.isDirectory) {
                            val children = path2.list()
                            if (children != null) {
                                for (i in children.indices) {
                                    File(path2, children[i]).delete()
                                }
                            }
                        }
                        val path21 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Horoscope")
                        if (path21.isDirectory) {
                            val children4 = path21.list()
                            if (children4 != null) {
                                for (i in children4.indices) {
                                    File(path21, children4[i]).delete()
                                }
                            }
                        }
                        val path211 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Proof")
                        if (path211.isDirectory) {
                            val children41 = path211.list()
                            if (children41 != null) {
                                for (i in children41.indices) {
                                    File(path211, children41[i]).delete()
                                }
                            }
                        }

                        // The stored image paths are cleared to match the deleted files.
                        sp.putString(requireContext(), "img_path1", "")
                        sp.putString(requireContext(), "img_path2", "")
                        sp.putString(requireContext(), "img_path3", "")
                        sp.putString(requireContext(), "img_path4", "")
                        sp.putString(requireContext(), "img_horo_front_path", "")
                        sp.putString(requireContext(), "img_horo_back_path", "")
                        sp.putString(requireContext(), "img_proof_front_path", "")
                        sp.putString(requireContext(), "img_proof_back_path", "")
                        sp.putString(requireContext(), "img_path_govt", "")


                        // The activity is closed in both branches. During registration, the
                        // partner preference screen opens only when the first match-list fragment
                        // reports ispartner "1".
                        if (edit != "yes") {
                            close_activity.close()
                            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                                val data58 = Mat_Match_List_New.get_fragments[0].ispartner
                                if (data58 != null && data58 == "1") {
                                    val in1 = Intent(requireActivity(), Mat_Partnerprefrence::class.java)
                                    in1.putExtra("via", "register")
                                    requireActivity().startActivity(in1)
                                }
                            }
                        } else {
                            close_activity.close()
                        }


                        val matchObj5 = Mat_Match_Alaram_Receiver()
                        // The match alarm is rescheduled at most once a day, keyed on today's date
                        // in preferences.
                        if (sp.getString(requireContext(), "match_alarm_five_day") != Mat_Utils.todaysDate) {
                            sp.putString(requireContext(), "match_alarm_five_day", Mat_Utils.todaysDate)
                            try {
                                matchObj5.CancelAlarm(requireContext())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                matchObj5.SetAlarm1(requireContext())
                            } catch (e1: ParseException) {
                                e1.printStackTrace()
                            }
                        }

                        // The OTP reminder alarm is cancelled once the step has been saved.
                        val objg2 = Mat_Otp_Alaram_Receiver()
                        objg2.CancelAlarm(requireContext())


                        Mat_Utils.progressDismiss()
                    } else if (status != null && status == "failed") {
                        Mat_Utils.progressDismiss()
                        Toasty.normal(requireContext(), message!!).show()
                    } else {
                        Mat_Utils.progressDismiss()
                    }

                }

            }
        }
        object : Thread() {
            override fun run() {
                // The app source, version code, language and library version code travel in the
                // query string. The form fields carry the profile data.
                val url = Mat_Utils.URL_MAIN + "?app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&lib_v_code=16"
                try {
                    val multipart = Mat_Multipart(
                        URL(url)
                    )
                    multipart.addFormField("action", "register")
                    multipart.addFormField("user_id","" + sp.getString(requireContext(), "user_id")
                    )
                    val data = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(
                            requireContext(),
                            "user_id"
                        )))
                    if (data.count != 0) {
                        data.moveToFirst()
                        // The date of birth is built as year-month-date from the locally stored
                        // profile row, and it is sent only if that row exists.
                        multipart.addFormField("primary[dob]", "" + data.getString(data.getColumnIndexOrThrow("year")) + "-" +
                                        data.getString(data.getColumnIndexOrThrow("month")) + "-" + data.getString(data.getColumnIndexOrThrow("date")))
                    }
                    data.close()
                    println()
                    // These fields list photos, horoscope, address proof and government proof that
                    // are marked for deletion on the server.
                    multipart.addFormField("profile_delete", tyemp_photo)
                    multipart.addFormField("delete_jathagam", tyemp_jathagam)
                    multipart.addFormField("delete_address", tyemp_proof)
                    multipart.addFormField("delete_govt_proof", tyemp_govt)
                    multipart.addFormField("secondary[aboutus]","" + about!!.text.toString().replace("[+^:']".toRegex(), ""))
                    multipart.addFormField("secondary[assets_info]","" + assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""))
                    multipart.addFormField("secondary[expectations_info]","" + expect_info!!.text.toString().replace("[-+^:,']".toRegex(), ""))
                    multipart.addFormField("vcode","" + sp.getString(requireActivity(), "version"))

                    // Strip the surrounding brackets of the list's string form
                    val caste_preference = hod_inter.toString()
                    // List.toString() wraps the ids in brackets, so this keeps only the inner
                    // part. For example, [3, 7] becomes "3, 7", and an empty list "[]" becomes "",
                    // which sends an empty preference.
                    val caste_preference0 = caste_preference.substring(
                            1,
                            hod_inter.toString().length - 1
                        )

                    val district_preference = dispre_inter.toString()
                    val district_preference0 = district_preference.substring(
                            1,
                            dispre_inter.toString().length - 1
                        )

                    multipart.addFormField("caste_preference",caste_preference0)
                    multipart.addFormField("district_preference", district_preference0)



                    // A checked box sends photo_show "0", and an unchecked box sends "1".
                    if (photo_check!!.isChecked) {
                        multipart.addFormField("primary[photo_show]", "0")
                    } else {
                        multipart.addFormField("primary[photo_show]", "1")
                    }
                    // The "edit" step is sent for edits and "4" for registration.
                    if (via == "edit_ok") {
                        multipart.addFormField("step", "edit")
                    } else {
                        multipart.addFormField("step", "4")
                    }
                    // The tags of these views hold the ids that are sent. The visible text is only
                    // stored locally.
                    multipart.addFormField("secondary[marraige_urgency]","" + marraige_urgency!!.tag)
                    multipart.addFormField("secondary[assets_details]","" + assets_net_worth!!.tag)

                    // When the start time is empty, both call-timing fields are sent empty,
                    // whatever the end time holds.
                    if(edttimeFrom!!.text.isEmpty()){
                        multipart.addFormField("secondary[call_timing_from]", "")
                        multipart.addFormField("secondary[call_timing_to]", "")
                    }else{
                        multipart.addFormField("secondary[call_timing_from]", ""+
                                    edttimeFrom!!.text)
                        multipart.addFormField("secondary[call_timing_to]", "" +
                                        edttimeTo!!.text)
                    }

                    multipart.addFormField("primary[app_via]", Mat_Utils.getOtherAppContentFromMetaData(requireContext())!!)

                    multipart.addFormField("primary[v_code]", sp.getString(requireContext(), "v_code")!!)

                    // edit_complete is sent only when the first match-list fragment reports an
                    // "active" account.
                    if (Mat_Match_List_New.get_fragments[0].acStatus != null && Mat_Match_List_New.get_fragments[0].acStatus == "active") {
                        multipart.addFormField("edit_complete", "1")
                    }


                    // mkdirs makes sure the folder exists, so list() returns an empty array on a
                    // first run instead of null.
                    val path_hh_photos = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Profile/")
                    path_hh_photos.mkdirs()

                    val children = path_hh_photos.list()
                    if (children != null && children.size != 0) {
                        run {
                            var i = 0
                            while (i < children.size) {
                                val uploadFile1 = File(path_hh_photos, children[i])
                                // load is set to 1 whenever at least one file is attached.
                                load = 1
                                // Files get index-based field names such as photos[0] and
                                // photos[1], in the order list() returns them.
                                multipart.addFilePart("photos[$i]", uploadFile1, "profile", "image")
                                i++
                            }
                        }
                    }
                    val paht1 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Horoscope/")
                    paht1.mkdirs()

                    val horoscope = paht1.list()
                    if (horoscope != null && horoscope.size != 0) {
                        run {
                            var i1 = 0
                            while (i1 < horoscope.size) {
                                val uploadFile = File(paht1, horoscope[i1])
                                load = 1
                                multipart.addFilePart("jathakam_proof[$i1]", uploadFile, "profile", "image")
                                i1++
                            }
                        }
                    }
                    val path_proof = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Proof/")
                    path_proof.mkdirs()

                    val children12 = path_proof.list()
                    if (children12 != null && children12.size != 0) {
                        run {
                            var i1 = 0
                            while (i1 < children12.size) {
                                val uploadFile1 = File(path_proof, children12[i1])
                                load = 1
                                multipart.addFilePart("address_proof[$i1]", uploadFile1, "profile", "image")
                                i1++
                            }
                        }
                    }
                    // The listener only records the response. The handler reads it after this
                    // thread finishes.
                    multipart.upload(UploadCheckUpdateListener())

                } catch (ex: Exception) {
                    // On failure the handler below still runs and evaluates the last known status
                }
                // This runs after the try block whether the upload succeeded or threw, so the
                // handler always gets to dismiss the progress dialog.
                handler.sendEmptyMessage(0)
            }
        }.start()
    }

    /**
     * A successful upload stores the raw response in result_result for the handler to parse. A
     * failed upload leaves it unchanged.
     */
    class UploadCheckUpdateListener : Mat_Multipart.OnFileUploadedListener {
        override fun onFileUploadingSuccess(response: String) {
            result_result = response
        }

        override fun onFileUploadingFailed(responseCode: Int) {
        }
    }
}
