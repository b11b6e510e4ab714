package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mat_Filter_full_view_fragment : Fragment() {
    var pos = 0
    private var already_share = 0

    private lateinit var mobile_show: TextView
    private lateinit var email_show: TextView
    lateinit var mob1: String

    // Checks with the server whether this profile's contact details may be shown and acts on the answer.
    internal fun delete_account(call_type: String) {
        // All four contact and horoscope controls are disabled until the server answers, so
        // repeated taps cannot queue several check_payment requests; both callbacks re-enable
        // them.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val hashMap = HashMap<String, String>()
        hashMap.put("action", "check_payment")
        hashMap.put("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos].id)
        hashMap.put(
            "user_id", "" + sp.getString(this.requireContext(), "user_id")
        )
        // The already_shared flag is sent once and then reset, so only the request that follows a
        // share carries it.
        if (already_share == 1) {
            hashMap.put("already_shared", "1")
            already_share = 0
        }
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        val call = api.getPayment(
            16, Mat_Utils.lang_code,
            sp.getString(
                this.requireContext(), "v_code"
            ), Mat_Utils.getOtherAppContentFromMetaData(
                this.requireContext()
            ), hashMap
        )
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                // A null body leaves the four controls disabled, because they are only re-enabled
                // inside this branch or in onFailure.
                if (null != response.body()) {

                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true
                    // Only the first list element is read; an empty list would throw here.
                    if (response.body()!!.get(0).status == "success") {
                        // An empty paylink means access is granted: the view is reloaded and the
                        // server message shown, and for a "call" request the number is dialled
                        // when call_time is "1".
                        if (response.body()!!.get(0).paylink == "") {
                            first_load()
                            Toast.makeText(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                " " + response.body()!!.get(0).textmsg,
                                Toast.LENGTH_SHORT
                            ).show()

                            if (call_type == "call") {
                                if (call_time == "1") {
                                    // When a second number exists, both are passed as one
                                    // comma-joined string, for example "9000000001,9000000002".
                                    if (mob2.equals("")) {
                                        Mat_Utils.call_number(
                                            mob1, this@Mat_Filter_full_view_fragment.requireContext()
                                        )
                                    } else {
                                        Mat_Utils.call_number(
                                            mob1 + "," + mob2,
                                            this@Mat_Filter_full_view_fragment.requireContext()
                                        )
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                        } else if (response.body()!!.get(0).paylink == "requested"
                            || response.body()!!.get(0).paylink == "Denied"
                        ) {
                            msg_dia(response.body()!!.get(0).textmsg)
                        } else if (response.body()!!.get(0).paylink == "request_phone_number") {
                            // The positive button carries the "no" label and does nothing, while
                            // the negative button carries "yes" and sends the contact request, so
                            // swapping the handlers would invert the user's choice.
                            val alertDialog: AlertDialog.Builder =
                                AlertDialog.Builder(this@Mat_Filter_full_view_fragment.requireContext())
                            alertDialog.setTitle(R.string.app_name_tamil)
                            alertDialog.setMessage(response.body()!!.get(0).textmsg)
                            alertDialog.setPositiveButton(
                                this@Mat_Filter_full_view_fragment.resources.getString(R.string.no),
                                DialogInterface.OnClickListener { dialog, which ->
                                })


                            alertDialog.setNegativeButton(
                                this@Mat_Filter_full_view_fragment.resources.getString(R.string.yes),
                                DialogInterface.OnClickListener { dialog, which ->
                                    Mat_Utils.fav_interest(
                                        this@Mat_Filter_full_view_fragment.requireContext(),
                                        "request",
                                        "rid",
                                        "" + Mat_Match_List_New.get_filter_profiles.get(pos).id,
                                        "",
                                        RequestCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                })
                            val alertDialog2: AlertDialog = alertDialog.create()
                            alertDialog2.show()
                        } else if (response.body()!!.get(0).paylink!!
                                .contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")
                        ) {
                            val intent = Intent(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                Mat_Payment_Activity::class.java
                            )
                            intent.putExtra(
                                "link",
                                response.body()!!.get(0).paylink
                            )
                            startActivity(intent)
                        } else {
                            Mat_Utils.pay_dia_one(
                                this@Mat_Filter_full_view_fragment.requireContext(), response.body()!!.get(0).paylink
                            )
                        }
                    } else if (response.body()!!.get(0).status == "claim_offer") {
                        pay_dia_log_offer(
                            response.body()!!.get(0).textmsg,
                            response.body()!!.get(0).button_name,
                            response.body()!!.get(0).button_url!!,
                            "claim_plan"
                        )
                    } else if (response.body()!!.get(0).status == "whatsapp_share") {
                        pay_dia_log_offer(
                            response.body()!!.get(0).textmsg,
                            response.body()!!.get(0).button_name,
                            response.body()!!.get(0).share_message!!,
                            "share"
                        )
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {


                // Probing requireContext() finds out whether the fragment is still attached; if it
                // has been detached the callback returns before touching views or showing a Toast,
                // which would otherwise throw.
                try {
                    val context: android.content.Context = this@Mat_Filter_full_view_fragment.requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()

                    return
                }
                mobile_show.isClickable = true
                horo_back.isClickable = true
                horo_front.isClickable = true
                email_show.isClickable = true
                Toast.makeText(
                    this@Mat_Filter_full_view_fragment.requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    /**
     * Asks the server whether the horoscope may be downloaded for the current profile; a blocking
     * progress dialog and the disabled button prevent duplicate requests.
     */
    private fun down_jathagam() {
        Mat_Utils.showProgressDialog(
            this@Mat_Filter_full_view_fragment
                .requireContext() as Activity, this@Mat_Filter_full_view_fragment
                .resources
                .getString(R.string.loading), false
        )
        horo_download.isClickable = false
        val hashMap = HashMap<String, String>()
        hashMap.put("action", "jathagam_download")
        hashMap.put("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos].id)
        hashMap.put(
            "user_id", "" + sp.getString(this.requireContext(), "user_id")
        )
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        val call = api.getPayment(
            16, Mat_Utils.lang_code, sp.getString(this.requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                this.requireContext()
            ), hashMap
        )
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                // The progress dialog is dismissed before the body is checked, so a null body
                // still clears it, but then the download button stays unclickable.
                Mat_Utils.progressDismiss()
                if (null != response.body()) {
                    if (response.body()!!.get(0).status == "success") {
                        horo_download.isClickable = true
                        // An empty paylink means the download is allowed right away; otherwise the
                        // returned link opens in the payment screen.
                        if (response.body()!!.get(0).paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                Mat_Payment_Activity::class.java
                            )
                            intent.putExtra(
                                "link",
                                response.body()!!.get(0).paylink
                            )
                            startActivity(intent)
                        }
                    } else {
                        // Any status other than "success" just re-enables the button without
                        // telling the user anything.
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

                // Same attachment probe as in the contact check: a detached fragment returns here,
                // leaving the progress dialog and the download button as they are.
                try {
                    val context: android.content.Context = this@Mat_Filter_full_view_fragment.requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()

                    return
                }
                Mat_Utils.progressDismiss()
                horo_download.isClickable = true
                Toast.makeText(
                    this@Mat_Filter_full_view_fragment.requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that items inflated by the host activity or earlier
        // fragments do not stay alongside this fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

}
