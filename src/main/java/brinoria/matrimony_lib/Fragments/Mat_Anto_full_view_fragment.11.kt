package brinoria.matrimony_lib.Fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty
import java.io.IOException

class Mat_Anto_full_view_fragment : Fragment() {

    private lateinit var pro_name: TextView
    lateinit var intrest: TextView
    private var pos: Int = 0
    private var payment_dialog: Dialog? = null
    lateinit var sp: Mat_SharedPreference
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    private lateinit var mPermissionResult: ActivityResultLauncher<String>

    /**
     * Shows a blocking dialog whose only exits are closing the host activity or opening the plan
     * purchase screen. It cannot be dismissed by back press or an outside tap. The dialog is kept
     * in payment_dialog, so each call replaces the reference held there.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val content = payment_dialog!!.findViewById<TextView>(R.id.message)
        val posi = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val nega = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        nega.setOnClickListener(
            View.OnClickListener {
                requireActivity().finish()
            }
        )
        nega.setText(R.string.close)
        posi.setText(R.string.choose_plan)
        content.text = msg
        // The payment link is built from stored user_id, v_code and mat_lang values plus the app's
        // meta-data tag. It is only opened when a network is available; otherwise a toast is shown
        // and the dialog stays open.
        posi.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                )

                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        payment_dialog!!.show()

    }


    /**
     * Shows a simple alert with a single OK button that only dismisses it. The edit card is
     * hidden, so the second button in the shared layout is never visible here.
     */
    fun pay_dia_log(msg: String?) {
        val dialog =
            Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val content = dialog.findViewById<TextView>(R.id.message)
        val posi = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)


        posi.text = resources.getString(R.string.ok)
        content.text = msg
        posi.setOnClickListener { v -> dialog.dismiss() }
        dialog.show()

    }


    /**
     * Sends an interest request for the profile at pos in Mat_Anto_profile.get_anto_profiles. Both
     * interest views are made unclickable first, so a second tap cannot start a duplicate request
     * while the confirm dialog or network call is pending.
     */
    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            intrest.isClickable = false
            line_intrest.isClickable = false
            // The request is only offered while the tag is "0". The tag is set to "1" once a
            // request is recorded as pending.
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    // The "yes" label is on the negative button and "no" on the positive one, so
                    // the button roles are swapped relative to their labels.
                    builder.setNegativeButton(R.string.yes) { arg0, arg1 ->
                        Mat_Utils.fav_interest(
                            requireContext(),
                            "request",
                            "rid",
                            Mat_Anto_profile.get_anto_profiles[pos].id!!,
                            "",
                            object : CustomCallback {
                                override fun customCallbackMethod(
                                    code: Int,
                                    messges: String,
                                    responsedata: String
                                ) {


                                    // Clickability is restored on every reply, whatever the code.
                                    // Only a 200 reply changes the UI further.
                                    Mat_Utils.dismissProgressDialog1()
                                    intrest.isClickable = true
                                    line_intrest.isClickable = true
                                    if (code == 200) {
                                        // These checks match server message text as case-sensitive
                                        // substrings, and the first match wins. Reordering them or
                                        // changing the server wording changes which dialog
                                        // appears.
                                        if (messges.contains("already")) {
                                            pay_dia_log(resources.getString(R.string.already))
                                        } else if (messges.contains("This account have paid name")) {
                                            dia_log(resources.getString(R.string.note3))
                                        } else if (messges.contains("Already received interest request")) {
                                            pay_dia_log(resources.getString(R.string.note))
                                        } else if (messges.contains("inactive")) {
                                            Mat_Utils.inAct_logout(
                                                requireContext(),
                                                requireActivity()
                                            )
                                        } else if (messges.contains("already sent")) {
                                            intrest.setText(R.string.pending)
                                            intrest.tag = "1"
                                            line_intrest.tag = "1"

                                            pay_dia_log(resources.getString(R.string.already))
                                        } else {
                                            // Any other 200 reply is treated as a successful send.
                                            // The button then shows pending and both tags become
                                            // "1", so later taps do nothing.
                                            intrest.setText(R.string.pending)
                                            intrest.tag = "1"
                                            line_intrest.tag = "1"
                                            pay_dia_log(resources.getString(R.string.send_intrest))
                                        }

                                    }
                                }
                            })
                    }
                    builder.setPositiveButton(R.string.no) { dialog, which ->

                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    // The dismiss listener also re-enables the views, so cancelling the dialog by
                    // back press or an outside tap does not leave them locked.
                    builder.setOnDismissListener {

                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    val dialog = builder.create()
                    dialog.show()

                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            }

        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Asks for write-storage permission before downloading. If it is already granted, the download
     * starts immediately.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))
            // The flag "first_time_permission_call" is 0 until the system prompt has been launched
            // once. When it is 1 and no rationale is shown, the permission is treated as
            // permanently denied, so the message tells the user to enable it in settings instead.
            if (sp.getInt(
                    requireActivity(),
                    "first_time_permission_call"
                ) == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(
                R.string.ok
            ) { dialogInterface, i ->

                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    // The flag is set right after launching, so every later OK press goes through
                    // the rationale check below rather than the first-time path.
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // With no rationale available after a prior request, the system prompt would
                    // not appear again. The app settings page is opened instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
                        // back stack and the recents list once the user leaves it.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:" + requireActivity().packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)

                    } else {
                        mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else {
                    down_jathagam()
                }

            }
            builder.setNegativeButton(
                R.string.cancel_one
            ) { dialogInterface, i -> // Cancel operation
                dialogInterface.dismiss()
            }
            builder.create().show()
        } else {
            down_jathagam()
        }
    }

    fun back_dia(value: String) {
        delete_account(value)
    }

    /**
     * Calls the claim URL and maps the JSON reply onto the callback. If error is "false", the
     * callback gets 200 with currentdatas as the message and subscriptiondatas as the data.
     * Otherwise it gets the HTTP code, the HTTP reason text and the server's message field.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(
            requireContext() as Activity,
            resources.getString(R.string.loading),
            false
        )
        val getClaimOffer = Mat_ServerInstance.serverInstance!!.create(
            Get_Details_Api::class.java
        )
        getClaimOffer.getClaimOffer(url!!).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                Mat_Utils.dismissProgressDialog1()
                if (response.isSuccessful) {
                    if (response.body()!!["error"].asString == "false") {
                        customCallback.customCallbackMethod(
                            200,
                            response.body()!!["currentdatas"].asString,
                            response.body()!!["subscriptiondatas"].asString
                        )
                    } else {
                        // A 401 logs the user out as inactive and still reports the code to the
                        // callback afterwards.
                        if (response.code() == 401) {
                            Mat_Utils.inAct_logout(context, context as Activity)
                        }
                        customCallback.customCallbackMethod(
                            response.code(),
                            response.message(),
                            response.body()!!["message"].asString
                        )
                    }
                } else {
                    if (response.code() == 401) {
                        Mat_Utils.inAct_logout(context, context as Activity)
                    }
                    customCallback.customCallbackMethod(
                        response.code(),
                        response.message(),
                        context.resources.getString(R.string.tech_error)
                    )
                }
            }

            // Every transport failure is reported as code 400 with the no-internet text. The
            // throwable's message goes in the data slot, falling back to "Error" when it is null
            // for IO errors.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Mat_Utils.dismissProgressDialog1()
                if (t is IOException) {
                    customCallback.customCallbackMethod(
                        400,
                        context.resources.getString(R.string.internet_toast),
                        t.message ?: "Error"
                    )
                } else {
                    customCallback.customCallbackMethod(
                        400,
                        context.resources.getString(R.string.internet_toast),
                        t.message.toString()
                    )
                }
            }
        })
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    /**
     * Saves each image in jathagam_List under the profile name plus its index. For example, a name
     * of "Ravi" with two images gives "Ravi_0" and "Ravi_1".
     */
    private fun download_image_main() {
        for (s in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[s],
                pro_name.text.toString() + "_" + s,
                requireActivity()
            )
        }

    }


    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> }
        builder.create().show()
    }

    /**
     * Offer dialog whose button behaviour depends on show. "share" sends button_url as text to the
     * first installed of two messaging packages. "claim_plan" calls button_url. "no" just closes.
     * Any other value opens the plan payment screen.
     */
    fun pay_dia_log_offer(
        msg: String?,
        button_name: String?,
        button_url: String,
        show: String
    ) {
        val dialog =
            Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val content = dialog.findViewById<TextView>(R.id.message)
        val posi = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        when (show) {
            "share" -> posi.text = "SHARE NOW"
            "claim_plan" -> posi.text = button_name
            "no" -> posi.text = resources.getString(R.string.ok)
            else -> posi.setText(R.string.choose_plan)
        }
        content.text = msg
        posi.setOnClickListener { v ->
            if (show == "share") {
                dialog.dismiss()
                // The two package names are tried in order. If neither is installed, a separate
                // prompt is shown instead of a chooser.
                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.setPackage("com.whatsapp")
                    i.type = "text/*"
                    i.putExtra(Intent.EXTRA_SUBJECT, requireContext().getResources().getString(R.string.app_name_tamil_one))
                    i.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(i)
                } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.setPackage("com.whatsapp.w4b")
                    i.type = "text/*"
                    i.putExtra(Intent.EXTRA_SUBJECT, requireContext().getResources().getString(R.string.app_name_tamil_one))
                    i.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(i)
                } else {
                    Mat_Utils.pay_dia_whatsapp(requireContext())
                }
            } else if (show == "no") {
                dialog.dismiss()
            } else if (show == "claim_plan") {
                // An empty claim URL means there is nothing to claim, so the button only closes
                // the dialog.
                if (button_url == "") {
                    dialog.dismiss()
                } else {
                    freePlanClaim(requireContext(), button_url, object : CustomCallback {

                        override fun customCallbackMethod(
                            code: Int,
                            messges: String,
                            responsedata: String
                        ) {
                            dialog.dismiss()
                            if (code == 200) {
                                // On success, a dialog is only shown when the server's
                                // currentdatas text is non-empty.
                                if (messges != "") {
                                    msg_dia(messges)
                                }
                            } else if (code == 400) {
                                pay_dia_log_offer(
                                    responsedata,
                                    "",
                                    "",
                                    "no"
                                )
                            } else {
                                pay_dia_log(responsedata)
                            }
                        }
                    })
                }
            } else {
                // The offer dialog is dismissed only when the payment screen can actually be
                // opened. Without a network it stays visible after the toast.
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    dialog.dismiss()
                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                    intent.putExtra("what", "0")
                    intent.putExtra(
                        "link",
                        Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                    )
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        }

        dialog.show()

    }

    companion object {
        /**
         * Stores pos in the arguments bundle so the value survives the fragment being recreated.
         * The pos field itself defaults to 0 and is the index used into get_anto_profiles.
         */
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val f = Mat_Anto_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            f.arguments = args
            return f
        }
    }
}
