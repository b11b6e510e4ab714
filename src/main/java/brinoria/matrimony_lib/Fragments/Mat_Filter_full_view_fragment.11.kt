package brinoria.matrimony_lib.Fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

class Mat_Filter_full_view_fragment : Fragment() {
    private var pos: Int = 0
    lateinit var sp: Mat_SharedPreference
    private lateinit var pro_name: TextView

    private var payment_dialog: Dialog? = null
    lateinit var intrest: TextView

    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    companion object {
        // The position is stored in the arguments bundle so it survives fragment recreation; the
        // fragment must read it back from there.
        fun newInstance(pos: Int): Mat_Filter_full_view_fragment {
            val fragment = Mat_Filter_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so the user must either close the
     * host activity or go to plan selection.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val cancel = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val edit = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        edit.setOnClickListener {
            requireActivity().finish()
        }
        edit.setText(R.string.close)
        cancel.setText(R.string.choose_plan)
        message.text = msg
        cancel.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan URL is built from stored user_id, v_code and mat_lang plus the app_via
                // metadata; a missing preference value ends up concatenated into the query as
                // whatever getString returns.
                intent.putExtra("link", Mat_Utils.getPayment_URL() + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        payment_dialog!!.show()

    }

    fun pay_dia_log(msg: String?) {
        val dialog1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog1.setContentView(R.layout.mat_in_active)
        val note_title = dialog1.findViewById<TextView>(R.id.message)
        val cancel = dialog1.findViewById<TextView>(R.id.buttonContinue)
        val edit = dialog1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog1.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        edit.text = resources.getString(R.string.alert)
        cancel.text = resources.getString(R.string.ok)
        note_title.text = msg
        cancel.setOnClickListener {
            dialog1.dismiss()
        }
        dialog1.show()

    }

    fun interest_fun() {

        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both views are made unclickable before the confirmation dialog so a second tap
            // cannot stack another dialog or send a duplicate request; the No button and the
            // dismiss listener restore them.
            intrest.isClickable = false
            line_intrest.isClickable = false
            // Only tag "0" starts a request; once onSuccess sets it to "1", further taps do
            // nothing beyond the clickability toggle.
            if (intrest.tag == "0") {
                // This repeats the outer network check.
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                        .setMessage(resources.getString(R.string.interest_msg))
                        .setNegativeButton(R.string.yes) { dialog, which ->
                            Mat_Utils.fav_interest(
                                requireContext(),
                                "request",
                                "rid",
                                Mat_Match_List_New.get_filter_profiles[pos].id!!,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(msg: String?) {
                                        Toasty.success(requireContext(), getString(R.string.int_toast), Toast.LENGTH_SHORT).show()

                                        intrest.tag = "1"
                                        (intrest.background as GradientDrawable).setColor(ContextCompat.getColor(requireContext(), R.color.golden))
                                        intrest.text = resources.getString(R.string.interested)
                                    }

                                    override fun onError(msg: String?) {
                                        Toasty.error(requireActivity(), msg.toString(), Toast.LENGTH_SHORT).show()
                                        // On failure the tag and label go back to the
                                        // not-interested state so the user can try again.
                                        intrest.tag = "0"
                                        intrest.text = resources.getString(R.string.interest)
                                    }
                                })
                        }
                        .setPositiveButton(R.string.no) { dialog, which ->
                            intrest.isClickable = true
                            line_intrest.isClickable = true
                        }
                        .setOnDismissListener {
                            intrest.isClickable = true
                            line_intrest.isClickable = true
                        }
                        .create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * The permission result is ignored; the next step is decided again when the user taps OK in
     * the dialog.
     */
    private val mPermissionResult = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback { result: Boolean ->

    })

    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
            var alertBuilder = android.app.AlertDialog.Builder(requireActivity())
            alertBuilder.setMessage(resources.getString(R.string.download_image))
            // Flag 1 with no rationale allowed means the user has already refused with the prompt
            // suppressed, so the message points to the settings screen instead of the download
            // explanation.
            if (sp.getInt(requireActivity(), "first_time_permission_call") === 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                alertBuilder.setMessage(resources.getString(R.string.enable_settings))
            }
            alertBuilder.setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    // The first request goes to the system prompt; once that can no longer be shown, open the app settings
                    if (sp.getInt(requireActivity(), "first_time_permission_call") === 0) {
                        mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // Set after launching, not in the result callback, so the flag records
                        // that the prompt was shown once regardless of whether the user granted or
                        // refused it.
                        sp.putInt(requireActivity(), "first_time_permission_call", 1)
                    } else{
                        // Permission is checked again here because it may have been granted in
                        // settings between the dialog opening and this tap; if granted, the
                        // download proceeds directly.
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                val i = Intent()
                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                i.addCategory(Intent.CATEGORY_DEFAULT)
                                i.data = Uri.parse("package:" + requireActivity().packageName)
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                startActivity(i)
                            } else {
                                mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        } else {
                            down_jathagam()
                        }
                    }
                })
            alertBuilder.setNegativeButton(
                R.string.cancel_one,
                DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
            val dialog = alertBuilder.create()
            dialog.show()
        } else {
            down_jathagam()
        }
    }

    /**
     * Each image is saved under the profile name plus its index, for example "Name_0" and
     * "Name_1", so the files from one profile do not overwrite each other.
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[i],
                pro_name.text.toString() + "_" + i.toString(),
                requireActivity()
            )
        }
    }

    fun back_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.app_name_tamil)
            setMessage(msg)
            setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
            }
        }.create().show()
    }

    /**
     * show picks both the button label and its action: "no" just closes, "share" sends button_url
     * to WhatsApp, "claim_plan" posts to button_url, and any other value opens plan selection.
     */
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val dialog1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog1.setContentView(R.layout.mat_in_active)
        val note_title = dialog1.findViewById<TextView>(R.id.message)
        val cancel = dialog1.findViewById<TextView>(R.id.buttonContinue)
        val edit = dialog1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog1.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        edit.text = resources.getString(R.string.alert)
        when (show) {
            "no" -> {
                cancel.text = resources.getString(R.string.ok)
            }
            "share" -> {
                cancel.text = "SHARE NOW"
            }
            "claim_plan" -> {
                cancel.text = button_name
            }
            else -> {
                cancel.setText(R.string.choose_plan)
            }
        }
        note_title.text = msg
        cancel.setOnClickListener {
            when (show) {
                "no" -> {
                    dialog1.dismiss()
                }
                "share" -> {
                    dialog1.dismiss()
                    // Regular WhatsApp is tried first, then WhatsApp Business; if neither is
                    // installed a separate WhatsApp prompt is shown.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp")
                        share.type = "text/*"
                        share.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        share.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(share)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp.w4b")
                        share.type = "text/*"
                        share.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        share.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(share)
                    } else {
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                "claim_plan" -> {
                    // An empty claim URL closes the dialog without any network call.
                    if (button_url != "") {
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun onSuccess(msg: String?) {
                                // Codes 101 and 1012 mean the claim succeeded; the follow-up
                                // dialog cannot be cancelled and its OK closes the host activity.
                                when ("${JSONObject(msg!!).getString("responseCode")}") {
                                    "101", "1012" -> {
                                        dialog1.dismiss();

                                        val note_title1 = android.app.AlertDialog.Builder(requireContext())
                                        note_title1.setTitle(getString(R.string.claim_message))
                                        note_title1.setPositiveButton(
                                            resources.getString(R.string.ok),
                                            DialogInterface.OnClickListener { dialog2, which ->
                                                requireActivity().finish()
                                            })
                                        note_title1.setCancelable(false).show()
                                    }
                                    "102" -> {
                                        Toasty.success(
                                            requireContext(),
                                            JSONObject(msg).getString("response"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    else -> {
                                        Toasty.error(
                                            requireActivity(),
                                            JSONObject(msg).getString("response"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                // Every success path ends here, so the offer dialog is dismissed
                                // even for 102 and error codes; for 101 and 1012 this is a second
                                // dismiss.
                                dialog1.dismiss()
                            }

                            override fun onError(msg: String?) {
                                Toasty.normal(requireContext(), msg.toString(), Toast.LENGTH_SHORT).show()
                                dialog1.dismiss()
                            }
                        })
                    } else {
                        dialog1.dismiss()
                        return@setOnClickListener
                    }

                }
                else -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        dialog1.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        intent.putExtra(
                            "link",
                            Mat_Utils.getPayment_URL() + "plan/1/index.php?userid=" + sp.getString(
                                requireContext(),
                                "user_id"
                            ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                                requireContext()
                            ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                                requireContext(),
                                "v_code"
                            ) + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                        )
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        dialog1.show()

    }

    /**
     * The context is cast to Activity for the progress dialog, so callers must pass an Activity
     * context; requireContext() in a fragment attached to an activity satisfies this.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog((context as Activity), resources.getString(R.string.loading), false)

        // url is force-unwrapped, so a null URL throws before any request is made.
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java).getClaimOffer(url!!).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The progress dialog is dismissed first on both success and failure so it never
                // stays on screen after the callback runs.
                Mat_Utils.dismissProgressDialog()
                if (response.isSuccessful) {
                    customCallback.onSuccess(response.body())
                } else {
                    // A non-2xx response is reported through onError, and this passes the error
                    // body object's toString() rather than the body text.
                    customCallback.onError(response.errorBody()!!.toString())
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Mat_Utils.dismissProgressDialog()
                customCallback.onError(t.toString())
            }
        })
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }
}
