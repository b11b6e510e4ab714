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

class Mat_Load_full_view_fragment : Fragment() {

    private lateinit var mobile_show: TextView
    private lateinit var email_show: TextView
    lateinit var mob1: String

    var pos = 0

    private var already_share: Int = 0
    fun delete_account(value: String) {

        // The four contact and horoscope views stay unclickable until the server answers, so
        // repeated taps cannot start parallel payment checks; onResponse and onFailure turn them
        // back on.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val params: MutableMap<String, String> = HashMap()
        params["action"] = "check_payment"
        params["loadid"] = "" + Mat_Load_profile.get_see_profiles[pos].id
        params["user_id"] = "" + sp.getString(requireContext(), "user_id")
        // The already-shared flag is sent once and cleared straight away, so only the next check
        // after a share carries it.
        if (already_share == 1) {
            params["already_shared"] = "1";
            already_share = 0;
        }
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                requireContext()
            ), params).enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    // A null body leaves all four views unclickable, because they are re-enabled
                    // only inside this branch.
                    if (response.body() != null) {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                        // Only the first list element is read; an empty body list would throw
                        // here, and the cast assumes the server returns a list of payment details.
                        if ((response.body() as List<Mat_Get_Payment_Details>)[0].status == "success") {
                            // An empty paylink means the contact is already unlocked, so the view
                            // is reloaded and the server message is shown before any call is made.
                            when ((response.body() as List<Mat_Get_Payment_Details>)[0].paylink) {
                                "" -> {
                                    first_load()
                                    Toast.makeText(requireContext(), " " + (response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, Toast.LENGTH_SHORT).show()
                                    if (value == "call") {
                                        // A call is placed only when call_time is "1"; any other
                                        // value shows call_time_message instead of dialling.
                                        if(call_time == "1") {
                                            // With a second number present both are passed as one
                                            // comma-joined string, for example "mob1,mob2".
                                            if (mob2 == "") {
                                                Mat_Utils.call_number(mob1, requireContext())
                                            } else {
                                                Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                            }
                                        }else {
                                            pay_dia_log(call_time_message)
                                        }
                                        }

                                }
                                "requested","Denied" -> {
                                    msg_dia((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg)
                                }

                                "request_phone_number" -> {
                                    val alertDialog = AlertDialog.Builder(requireContext())
                                    alertDialog.setTitle(R.string.app_name_tamil)
                                    alertDialog.setMessage((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg)
                                    // The labels are swapped on purpose: the positive button shows
                                    // "no" and does nothing, and the negative button shows "yes"
                                    // and sends the request.
                                    alertDialog.setPositiveButton(resources.getString(R.string.no)) { _, _ -> return@setPositiveButton }
                                    alertDialog.setNegativeButton(resources.getString(R.string.yes))
                                    { _, _ -> Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Load_profile.get_see_profiles[pos].id, "", object : CustomCallback {
                                        override fun onSuccess(value: String?) {
                                            // The view reloads only after the request call
                                            // succeeds, so the new request state shows.
                                            first_load()
                                        }
                                    })
                                    }
                                    val alertDialog2 = alertDialog.create()
                                    alertDialog2.show()
                                }
                                else -> if ((response.body() as List<Mat_Get_Payment_Details>)[0].paylink!!.contains(Mat_Utils.payment_URL +"tc_max_perday_limit.php?")) {
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                    startActivity(intent)
                                }else{

                                    Mat_Utils.pay_dia_one(requireContext(), (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                }

                            }

                        } else {
                            // Any status other than these two is ignored, and the views were
                            // already re-enabled above.
                            when ((response.body() as List<Mat_Get_Payment_Details>)[0].status) {
                                "claim_offer" -> pay_dia_log_offer((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_name, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_url!!, "claim_plan")
                                "whatsapp_share" -> pay_dia_log_offer((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_name, (response.body() as List<Mat_Get_Payment_Details>?)!![0].share_message!!, "share")
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    // requireContext throws once the fragment is detached, so a failure that
                    // arrives late returns here without touching views or showing a toast.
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

    private fun down_jathagam() {
            // The cast assumes the context is an Activity, which holds while the fragment is
            // attached to one.
            Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)

            horo_download.isClickable = false
            val params: MutableMap<String, String> = HashMap()
            params["action"] = "jathagam_download"
            params["loadid"] = "" + Mat_Load_profile.get_see_profiles[pos].id
            params["user_id"] = "" + sp.getString(requireContext(), "user_id")
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
                .getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                    requireContext()
                ), params).enqueue(object : Callback<Any?> {
                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        // The progress dialog is dismissed before the body is checked, so it
                        // closes even when the body is null, but horo_download stays unclickable
                        // in that case.
                        Mat_Utils.progressDismiss()
                        if (response.body() != null) {
                            if ((response.body() as List<Mat_Get_Payment_Details>)[0].status == "success") {
                                horo_download.isClickable = true
                                // An empty paylink means the horoscope is already paid for and
                                // downloads directly; any other value opens the payment screen
                                // with that link.
                                when ((response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink) {
                                    "" -> {
                                        download_image_main()
                                    }
                                    else -> {
                                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                        intent.putExtra("link", (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                        startActivity(intent)
                                    }
                                }
                            }else{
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
                        // The dismiss comes after the attachment check, so a detached fragment
                        // leaves the dialog to Mat_Utils.
                        Mat_Utils.progressDismiss()
                        horo_download.isClickable = true
                        Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so items added by the host or by other fragments do not pile
        // up next to this fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        fun newInstance(i: Int): Mat_Load_full_view_fragment {
            val fragment = Mat_Load_full_view_fragment()
            val bundle = Bundle()
            // The position is stored in the arguments so it survives fragment recreation; pos
            // itself starts at 0 until something copies the stored value into it.
            bundle.putInt("pos", i)

            fragment.arguments = bundle
            return fragment
        }
    }
}
