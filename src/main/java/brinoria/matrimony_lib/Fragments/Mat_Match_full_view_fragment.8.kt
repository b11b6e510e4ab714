package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows one matched profile picked by pos, an index into Mat_Matched_profile.get_match_profiles,
 * and gates its contact and horoscope actions behind a server payment check.
 */
class Mat_Match_full_view_fragment : Fragment() {
    private var pos: Int = 0

    private lateinit var mobile_show: TextView

    lateinit var mob1: String

    private lateinit var email_show: TextView

    private var already_share: Int = 0

    /**
     * Asks the server whether the profile's contact details may be revealed; value "call" also
     * dials once access is granted.
     */
    fun delete_account(value: String) {
        // Contact and horoscope views stay locked until the payment check answers
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        // The already_shared flag is sent once and then cleared, so only the first check after a
        // share reports it.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }
        map["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val scalarsApi = Mat_ServerInstance.getServerInstance()!!
            .create(Get_Details_Api::class.java)

        // The first result drives every branch below; an empty list throws on [0], and a body that
        // is not a list of Mat_Get_Payment_Details fails at the cast.
        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // A null body leaves the views unclickable until another check runs, since only a
                // non-null body or a failure unlocks them.
                if (response.body() != null) {
                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "success") {
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "") {
                            // An empty pay link means access is granted, so the profile is
                            // reloaded before the message and the optional call.
                            first_load()
                            Toast.makeText(requireContext(), " " + (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, Toast.LENGTH_SHORT).show()
                            if (value == "call") {
                                // Calls are allowed only when call_time is "1"; otherwise
                                // call_time_message is shown in the payment dialog instead.
                                if (call_time == "1") {
                                    if (mob2 == "") {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        // Both numbers are joined with a comma and passed as one
                                        // string when a second number exists.
                                        val t = "$mob1,$mob2"
                                        Mat_Utils.call_number(t, requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                        } else {
                            // "requested" and "Denied" are states of an earlier request, so only
                            // the server's message is shown.
                            if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "requested" || (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "Denied") {
                                msg_dia((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                            } else if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "request_phone_number") {
                                val builder = AlertDialog.Builder(
                                    requireContext()
                                )
                                builder.setTitle(R.string.app_name_tamil)
                                builder.setMessage((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                                // Yes and No sit on the negative and positive buttons
                                // respectively, so the requesting action is the negative one.
                                builder.setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
                                builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
                                    Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Matched_profile.get_match_profiles[pos].id, "",
                                            object : CustomCallback {
                                                override fun callAPI() {
                                                    first_load()
                                                }

                                                override fun onResume() {
                                                }
                                            })
                                }
                                val alertDialog = builder.create()
                                alertDialog.show()
                            } else {
                                // The daily-limit page opens inside the payment activity; any
                                // other pay link goes to the generic payment dialog.
                                if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink!!.contains(Mat_Utils.getPayment_URL() + "tc_max_perday_limit.php?")) {
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                                    startActivity(intent)
                                } else {
                                    Mat_Utils.pay_dia_one(requireContext(), (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                                }
                            }
                        }
                    } else {
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "claim_offer") {
                            pay_dia_log_offer(
                                (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_name, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_url, "claim_plan")
                        } else if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "whatsapp_share") {
                            pay_dia_log_offer(
                                (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_name, (response.body()!! as List<Mat_Get_Payment_Details>)[0].share_message, "share")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // requireContext throws once the fragment is detached, so this returns before
                // touching views or showing a toast.
                try {
                    requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                mobile_show.isClickable = true
                horo_back.isClickable = true
                horo_front.isClickable = true
                email_show.isClickable = true
                Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Checks payment for the horoscope download, with a blocking progress dialog and the download
     * button disabled until the reply.
     */
    private fun down_jathagam() {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        horo_download.isClickable = false

        val map = HashMap<String, String>()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val scalarsApi = Mat_ServerInstance.getServerInstance()!!
            .create(Get_Details_Api::class.java)

        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                Mat_Utils.progressDismiss()
                // With a null body the progress dialog is dismissed but the download button stays
                // unclickable.
                if (response.body() != null) {
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "success") {
                        horo_download.isClickable = true
                        // An empty pay link means the horoscope is already unlocked
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                            startActivity(intent)
                        }
                    } else {
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                try {
                    requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                Mat_Utils.progressDismiss()
                horo_download.isClickable = true
                Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps the host's items from mixing with this fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        /**
         * pos is stored in the arguments so it survives recreation of the fragment; it must be a
         * valid index into get_match_profiles.
         */
        fun newInstance(pos: Int): Mat_Match_full_view_fragment {
            val args = Bundle()
            args.putInt("pos", pos)
            val fragment = Mat_Match_full_view_fragment()
            fragment.arguments = args
            return fragment
        }
    }

}
