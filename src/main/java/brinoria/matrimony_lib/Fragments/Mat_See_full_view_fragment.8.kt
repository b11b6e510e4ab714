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
 * Shows one profile from Mat_See_profile.get_see_profiles, chosen by the "pos" argument, and gates
 * contact and horoscope actions behind a server payment check.
 */
class Mat_See_full_view_fragment : Fragment() {
    companion object {
        /**
         * Build through here so "pos" travels in the arguments Bundle and survives the fragment
         * being recreated by the system.
         */
        fun newInstance(pos: Int): Mat_See_full_view_fragment {
            val f = Mat_See_full_view_fragment()
            val b = Bundle()
            b.putInt("pos", pos)
            f.arguments = b
            return f
        }
    }

    var pos: Int = 0

    private lateinit var mobile_show: TextView
    private lateinit var email_show: TextView


    lateinit var mob1: String

    /**
     * Set to 1 before a check so the next request reports a completed share; it is sent once and
     * then reset to 0.
     */
    private var already_share = 0

    /**
     * Runs the "check_payment" request for the current profile; call_e == "call" means dial the
     * number when the check passes without a payment link.
     */
    fun delete_account(call_e: String) {

        // Disabled until the request finishes so repeated taps cannot start parallel checks; both
        // callbacks turn them back on.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val params = HashMap<String, String>()

        params.put("action", "check_payment")
        params.put("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
        params.put("user_id", "" + sp.getString(requireContext(), "user_id"))

        // Cleared right after being added so only one request carries "already_shared".
        if (already_share == 1) {
            params.put("already_shared", "1")
            already_share = 0
        }

        val apiService =
                Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java)

        val call = apiService.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), params)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {

            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {


                // A null body leaves the four views disabled, as nothing re-enables them on this
                // path.
                if (response.body() != null) {

                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true

                    // Only the first list element is read; an empty list would throw here.
                    if (response.body()!![0].status == "success") {

                        // An empty paylink means access is already granted: reload, show the
                        // server text, then dial.
                        if (response.body()!![0].paylink == "") {

                            first_load()

                            Toast.makeText(requireContext(), " " + response.body()!![0].textmsg, Toast.LENGTH_SHORT).show()

                            if (call_e == "call") {
                                // call_time "1" allows calling now; any other value shows
                                // call_time_message instead.
                                if (call_time == "1") {
                                    if (mob2 == "") {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        // Two numbers are passed together joined by a comma.
                                        Mat_Utils.call_number(mob1 + "," + mob2, requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }

                        } else if (response.body()!![0].paylink == "requested"
                                || response.body()!![0].paylink == "Denied") {
                            // A pending or refused request only shows the server message.
                            msg_dia(response.body()!![0].textmsg)
                        } else if (response.body()!![0].paylink == "request_phone_number") {

                            val builder = AlertDialog.Builder(requireContext())

                            builder.setTitle(R.string.app_name_tamil)

                            builder.setMessage(response.body()!![0].textmsg)
                            builder.setPositiveButton(resources.getString(R.string.no)) { arg0, arg1 -> }
                            // The labels are swapped: the negative button shows "yes" and sends
                            // the request, the positive shows "no" and does nothing.
                            builder.setNegativeButton(resources.getString(R.string.yes)) { arg0, arg1 ->
                                Mat_Utils.fav_interest(
                                        requireContext(),
                                        "request",
                                        "rid",
                                        "" + Mat_See_profile.get_see_profiles[pos].id,
                                        "",
                                        object : CustomCallback {
                                            override fun onSuccess(result: String) {
                                                // Reload so the profile reflects the new request.
                                                first_load()
                                            }
                                        }
                                )
                            }
                            builder.create().show()
                        } else {

                            // The per-day limit page is opened in the payment screen, other links in the pay dialog
                            if (response.body()!![0].paylink!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                intent.putExtra("link", response.body()!![0].paylink)
                                startActivity(intent)
                            } else {
                                Mat_Utils.pay_dia_one(requireContext(), response.body()!![0].paylink)
                            }

                        }
                    } else if (response.body()!![0].status == "claim_offer") {
                        // Unlike the other branches, these statuses do not check paylink; a null
                        // button_url or share_message throws.
                        pay_dia_log_offer(response.body()!![0].textmsg, response.body()!![0].button_name, response.body()!![0].button_url!!, "claim_plan")
                    } else if (response.body()!![0].status == "whatsapp_share") {
                        pay_dia_log_offer(response.body()!![0].textmsg, response.body()!![0].button_name, response.body()!![0].share_message!!, "share")
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

                // The response may arrive after the fragment is detached; requireContext() throws
                // then, and the handler stops before touching views.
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
     * Checks horoscope download rights; downloads directly when no paylink is returned, otherwise
     * opens the payment page.
     */
    private fun down_jathagam() {

        Mat_Utils.showProgressDialog(
                requireContext() as Activity,
                resources.getString(R.string.loading),
                false
        )

        horo_download.isClickable = false

        val params = HashMap<String, String>()

        params.put("action", "jathagam_download")
        params.put("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
        params.put("user_id", "" + sp.getString(requireContext(), "user_id"))

        val apiService =
                Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java)

        val call = apiService.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), params)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {

            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                // Dismissed before the null check so the dialog closes even on an empty body.
                Mat_Utils.progressDismiss()

                // With a null body horo_download stays unclickable.
                if (response.body() != null) {

                    if (response.body()!![0].status == "success") {
                        horo_download.isClickable = true
                        if (response.body()!![0].paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        }
                    } else {
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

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
        // Cleared first so items from the host activity or other fragments do not stay alongside
        // this menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
