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

class Mat_Anto_full_view_fragment : Fragment() {

    companion object {
        /**
         * The list position is kept in the arguments bundle under "pos" so it survives the
         * fragment being recreated.
         */
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val anto_full_view_fragment = Mat_Anto_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            anto_full_view_fragment.arguments = bundle
            return anto_full_view_fragment
        }
    }

    private var already_share = 0
    lateinit var mob1: String
    var pos = 0
    private lateinit var mobile_show: TextView
    private lateinit var email_show: TextView

    private fun down_jathagam() {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        // Unclickable until the server answers; every reply path that reaches a status, and every
        // failure while attached, sets it clickable again.
        horo_download.isClickable = false
        val map = HashMap<String, String>()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Anto_profile.get_anto_profiles[pos].getId()
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")

        // Both requests go through getPayment with the same first argument 16; the "action" entry
        // in the map selects what the server does.
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getPayment(
                16,
                Mat_Utils.lang_code,
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map
            ).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Payment_Details>>,
                    response: Response<List<Mat_Get_Payment_Details>>
                ) {
                    Mat_Utils.progressDismiss()
                    if (response.body() != null) {
                        // Only the first element of the returned list is read.
                        if (response.body()!![0].getStatus() == "success") {

                            horo_download.isClickable = true
                            // An empty paylink means the download is already allowed; any other
                            // value is a payment page opened in Mat_Payment_Activity.
                            if (response.body()!![0].getPaylink() == "") {
                                download_image_main()
                            } else {
                                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                intent.putExtra("link", response.body()!![0].getPaylink())
                                startActivity(intent)
                            }

                        } else {
                            horo_download.isClickable = true
                        }
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                    // requireContext() throws if the fragment is no longer attached; the catch
                    // returns early so the views and the Toast below are only touched while the
                    // fragment still has a context.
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

    // Checks the payment state for the profile at pos; on success with value "call" it dials the profile's number(s)
    fun delete_account(value: String) {
        // All four contact and horoscope controls stay unclickable until this request answers,
        // either in onResponse or onFailure, so one tap cannot start a second check.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map: MutableMap<String, String> = HashMap()
        map["action"] = "check_payment"
        map["loadid"] = Mat_Anto_profile.get_anto_profiles[pos].getId().toString()
        map["user_id"] = sp.getString(requireContext(), "user_id").toString()

        // The already_shared flag is sent on the next check after a share and then cleared, so it
        // goes out with exactly one request.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }

        val getDetailsApi = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)

        getDetailsApi.getPayment(16,
            Mat_Utils.lang_code,
            sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()),map).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                // A null body ends handling without a message, and the controls stay unclickable
                // in that case.
                response.body()?.let { responseBody ->
                    responseBody[0].let {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                        if (it.getStatus() == "success") {
                            // An empty paylink means access is granted, so the view is reloaded
                            // and the server's message shown before any call is placed.
                            if (responseBody[0].getPaylink() == "") {



                                first_load()
                                Toast.makeText(requireContext(), " " + responseBody[0].getTextmsg(), Toast.LENGTH_SHORT).show()


                                if (value == "call") {
                                    // A call_time of "1" allows dialling now; any other value
                                    // shows call_time_message instead. When a second number exists
                                    // both are passed joined by a comma, for example "mob1,mob2".
                                    if (call_time == "1") {
                                        if (mob2 == "") {
                                            Mat_Utils.call_number(mob1, requireContext())
                                        } else {
                                            Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }

                            } else {
                                // A non-empty paylink on success is not always a link:
                                // "requested", "Denied" and "request_phone_number" are status
                                // words, checked before the value is treated as a URL.
                                if (responseBody[0].getPaylink() == "requested" || responseBody[0].getPaylink() == "Denied") {
                                    // Show some message
                                    msg_dia(responseBody[0].getTextmsg())
                                } else if (responseBody[0].getPaylink() == "request_phone_number") {
                                    AlertDialog.Builder(requireContext()).apply {
                                        setTitle(R.string.app_name_tamil)
                                        setMessage(responseBody[0].getTextmsg())
                                        // The labels are placed so that "no" sits on the positive
                                        // button and "yes" on the negative one; only the negative
                                        // button sends the request.
                                        setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
                                        setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                                            // Handle the 'yes' action
                                            Mat_Utils.fav_interest(
                                                requireContext(),
                                                "request",
                                                "rid",
                                                "" + Mat_Anto_profile.get_anto_profiles[pos].getId(),
                                                "",
                                                object : CustomCallback {
                                                    override fun onSuccess(action: String) {
                                                        if ("success" == action) {
                                                            Toast.makeText(context, "Success!", Toast.LENGTH_SHORT).show()
                                                        } else {
                                                            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show()
                                                        }
                                                    }

                                                    override fun onFailure(str: String) {
                                                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                                                    }
                                                })
                                        }
                                        create().show()
                                    }
                                } else if (responseBody[0].getPaylink()!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", responseBody[0].getPaylink())
                                    startActivity(intent)
                                } else {
                                    Mat_Utils.pay_dia_one(requireContext(), responseBody[0].getPaylink())
                                }
                            }
                        } else if (it.getStatus() == "claim_offer") {
                            pay_dia_log_offer(
                                responseBody[0].getTextmsg(),
                                responseBody[0].getButton_name(),
                                responseBody[0].getButton_url()!!,
                                "claim_plan"
                            )
                        } else if (it.getStatus() == "whatsapp_share") {
                            pay_dia_log_offer(
                                responseBody[0].getTextmsg(),
                                responseBody[0].getButton_name(),
                                responseBody[0].getShare_message()!!,
                                "share"
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                try {
                    // requireContext() throws once the fragment is detached, so a failure that
                    // arrives after the user has left returns here before any view or Toast is
                    // touched.
                    requireContext() // This line is to ensure the context is valid.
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The menu is cleared before inflating so that items added by the host or earlier
        // fragments do not remain beside fragment_menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
