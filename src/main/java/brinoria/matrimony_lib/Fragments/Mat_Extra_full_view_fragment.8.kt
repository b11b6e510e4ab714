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
 * Full view of one extra profile. Contact details and the horoscope download are released only
 * after a server check against the entry at index pos.
 */
class Mat_Extra_full_view_fragment : Fragment() {
    private lateinit var mobile_show: TextView
    private lateinit var email_show: TextView

    lateinit var mob1: String
    /**
     * One-shot flag. When it is 1, the next check_payment request carries already_shared=1 and the
     * flag drops back to 0.
     */
    private var already_share = 0
    var pos = 0

    companion object {
        /**
         * The position travels in the arguments bundle under the key "pos".
         */
        fun newInstance(pos: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Asks the server whether the contact details of the current profile may be shown;
    // the contact views stay unclickable until the server answers.
    fun delete_account(value: String) {
        // The contact and horoscope views stay unclickable until a response or failure arrives, so
        // repeated taps cannot fire overlapping checks.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map: MutableMap<String, String> = HashMap()
        map["action"] = "check_payment"
        // pos must be a valid index into Mat_Extra_profile.get_extra_profiles.
        map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")

        // The flag is cleared as soon as it is sent, so only one request carries it.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }
        val ser_api_get: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val responseCall = ser_api_get.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"), Mat_Utils.getOtherAppContentFromMetaData(
            requireContext()
        ),map)

        responseCall.enqueue(object : Callback<List<Mat_Get_Payment_Details>?> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>?>, response: Response<List<Mat_Get_Payment_Details>?>) {
                if (response.body() != null) {

                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                    // Only the first entry of the returned list is read.
                    if (response.body()!![0].status == "success") {

                        // An empty paylink means access is granted. The profile reloads and, for a
                        // "call" request, dialling follows.
                        if (response.body()!![0].paylink == "") {
                            first_load()
                            Toast.makeText(requireContext(), " " + response.body()!![0].textmsg, Toast.LENGTH_SHORT).show()
                            if (value == "call") {
                                // A call_time other than "1" blocks dialling and shows
                                // call_time_message instead.
                                if (call_time == "1") {
                                    // With a second number, both are passed joined by a comma, for
                                    // example "mob1,mob2".
                                    if (mob2.equals("")) {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }


                        } else if (response.body()!![0].paylink == "requested" || response.body()!![0].paylink == "Denied") {

                            msg_dia(response.body()!![0].textmsg)

                        } else if (response.body()!![0].paylink == "request_phone_number") {
                            val alertDialog = AlertDialog.Builder(requireContext())
                            alertDialog.setTitle(R.string.app_name_tamil)
                            alertDialog.setMessage(response.body()!![0].textmsg)
                            // The "no" label sits on the positive button and does nothing. The
                            // "yes" label sits on the negative button and sends the request.
                            alertDialog.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> }
                            alertDialog.setNegativeButton(resources.getString(R.string.yes)) { dialog, which -> Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Extra_profile.get_extra_profiles[pos].id, "", object : CustomCallback {
                                    override fun onSuccess() {
                                        first_load()
                                    }
                                })
                            }
                            alertDialog.create().show()
                        } else if (response.body()!![0].paylink!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        } else {
                            Mat_Utils.pay_dia_one(requireContext(),response.body()!![0].paylink)
                        }
                    }
                else if (response.body()!![0].status == "claim_offer") {
                        pay_dia_log_offer(
                            response.body()!![0].textmsg,
                            response.body()!![0].button_name,
                            response.body()!![0].button_url!!,
                            "claim_plan"
                        )
                    } else if (response.body()!![0].status == "whatsapp_share") {
                        // For a share, the share_message takes the place of the button_url used by
                        // claim_offer.
                        pay_dia_log_offer(
                            response.body()!![0].textmsg,
                            response.body()!![0].button_name,
                            response.body()!![0].share_message!!,
                            "share"
                        )
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>?>, t: Throwable) {
                // requireContext() throws when the fragment is detached. Returning here keeps the
                // rest of the handler from touching views or showing a toast.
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

    private fun down_jathagam(){
        // The host context must be an Activity for this cast to succeed.
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading),false)
        horo_download.isClickable = false


        val map: MutableMap<String, String> = HashMap()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val ser_api_get: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val responseCall = ser_api_get.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()) ,map)

        responseCall.enqueue(object : Callback<List<Mat_Get_Payment_Details>?> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>?>, response: Response<List<Mat_Get_Payment_Details>?>) {
                // The dialog is dismissed before the body is checked, so it closes even when the
                // body is null.
                Mat_Utils.progressDismiss()
                if (response.body() != null) {

                    if (response.body()!![0].status == "success") {

                        horo_download.isClickable = true
                        // An empty paylink allows the download. Otherwise the payment page opens.
                        if (response.body()!![0].paylink == "") {
                            download_image_main()
                        } else{
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        }
                    }
                    else{
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>?>, t: Throwable) {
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
        // Items already in the host's menu are dropped, so only this fragment's menu shows.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


}
