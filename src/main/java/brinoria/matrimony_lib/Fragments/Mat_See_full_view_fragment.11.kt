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
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Shows one profile from Mat_See_profile.get_see_profiles, chosen by pos, which newInstance stores
 * in the arguments under "pos".
 */
class Mat_See_full_view_fragment : Fragment() {

    private var pos = 0
    private var payment_dialog: Dialog? = null

    private var mLauncher: ActivityResultLauncher<Intent>
    private val mPermissionResult: ActivityResultLauncher<String>
    lateinit var sp: Mat_SharedPreference

    internal lateinit var intrest: TextView
    private lateinit var pro_name: TextView
    fun dia_log(msg: String?) {
        // Each call makes a new dialog and overwrites payment_dialog. An older one still showing
        // is no longer referenced here.
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        // It cannot be cancelled, so the user must either choose a plan or close the host
        // activity.
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)

        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val card_submit = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val editone = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)

        // Close finishes the whole activity, not just the dialog.
        editone.setOnClickListener { requireActivity().finish() }
        editone.setText(R.string.close)
        card_submit.setText(R.string.choose_plan)
        message.text = msg
        card_submit.setOnClickListener {

            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                val payment_URL = Mat_Utils.payment_URL
                // The plan URL is built from stored user_id, v_code and mat_lang. A missing
                // preference is concatenated as whatever getString returns.
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        payment_dialog!!.show()
    }

    fun pay_dia_log(msg: String?) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)

        val message = confirm.findViewById<TextView>(R.id.message)
        val card_submit = confirm.findViewById<TextView>(R.id.buttonContinue)
        val note_title = confirm.findViewById<TextView>(R.id.note_title)
        // Hiding the edit card leaves a single button that only dismisses the dialog.
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        card_submit.text = resources.getString(R.string.ok)
        message.text = msg
        card_submit.setOnClickListener { confirm.dismiss() }
        confirm.show()
    }

    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both views are disabled until the dialog is answered or dismissed, so a double tap
            // cannot send two requests.
            intrest.isClickable = false
            line_intrest.isClickable = false
            // The request is only offered when the tag is "0". With any other tag nothing happens
            // and both views stay unclickable.
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setTitle(resources.getString(R.string.please_con))
                    alertDialogBuilder.setMessage(resources.getString(R.string.interest_msg))
                    // "Yes" sits on the negative button and "No" on the positive one
                    alertDialogBuilder.setNegativeButton(R.string.yes) { _, _ ->
                        val profile: Mat_Get_Filter_Profiles = Mat_See_profile.get_see_profiles[pos]
                        // The views are re-enabled only when fav_interest calls
                        // onBackPressedCalled. Until then a second request cannot start.
                        Mat_Utils.fav_interest(
                            requireContext(), "request", "rid", profile.id!!, "",
                            object : CustomCallback {
                                override fun onBackPressedCalled() {
                                    intrest.isClickable = true
                                    line_intrest.isClickable = true
                                }
                            })
                    }
                    alertDialogBuilder.setPositiveButton(R.string.no) { _, _ ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    // Dismissal also covers back presses and outside taps, so the views are made
                    // clickable again whichever way the dialog closes.
                    alertDialogBuilder.setOnDismissListener {
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialogBuilder.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))
            // Once asked and permanently denied, point the user to the app settings
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1
                && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // With no rationale after an earlier request, the prompt would not appear
                    // again, so the app details screen is opened instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" scheme opens this app's own details page.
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
            builder.setNegativeButton(R.string.cancel_one) { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        } else {
            down_jathagam()
        }
    }

    private fun download_image_main() {
        // Files are named after the profile name plus the index, for example "Name_0" and
        // "Name_1", so each image gets its own file.
        for (x in 0 until jathagam_List.size) {
            val img = jathagam_List[x]
            val name = pro_name.text.toString() + "_" + x
            Mat_Utils.download_image(img, name, requireActivity())
        }
    }


    /**
     * Both this and confirm_dia pass the value straight to delete_account.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        val alertDialogBuilder: AlertDialog.Builder


        alertDialogBuilder = AlertDialog.Builder(
            requireContext()
        )
        alertDialogBuilder.setTitle(R.string.app_name_tamil)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { dialog, id -> }

        val alert = alertDialogBuilder.create()
        alert.show()

    }

    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)

        val message = confirm.findViewById<TextView>(R.id.message)
        val card_submit = confirm.findViewById<TextView>(R.id.buttonContinue)
        val note_title = confirm.findViewById<TextView>(R.id.note_title)
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        // show decides both the button label and the click action. The two when blocks must use
        // the same keys.
        when (show) {
            "no" -> card_submit.text = resources.getString(R.string.ok)
            "claim_plan" -> card_submit.text = button_name
            "share" -> {
                card_submit.text = "SHARE NOW"
            }
            else -> card_submit.setText(R.string.choose_plan)
        }
        message.text = msg
        card_submit.setOnClickListener {
            when (show) {
                "no" -> confirm.dismiss()
                "claim_plan" -> {
                    // An empty button_url only closes the dialog. Otherwise the dialog stays open
                    // until the claim succeeds.
                    if (button_url == "") confirm.dismiss() else freePlanClaim(
                        requireContext(),button_url,object :CustomCallback{
                            override fun onBackPressedCalled() {
                                confirm.dismiss()
                            }
                        })
                }
                "share" -> {
                    // The dialog closes before sharing, so it is gone even when no WhatsApp app is
                    // installed.
                    confirm.dismiss()
                    // The regular WhatsApp app is tried first, then the business app. If neither
                    // is installed, pay_dia_whatsapp is shown.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsappIntent = Intent()
                        whatsappIntent.action = Intent.ACTION_SEND
                        whatsappIntent.setPackage("com.whatsapp")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        // For "share", button_url holds the text to send, not a request URL.
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsappIntent = Intent()
                        whatsappIntent.action = Intent.ACTION_SEND
                        whatsappIntent.setPackage("com.whatsapp.w4b")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else {
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                else -> if (Mat_Utils.isNetworkAvailable(requireContext())) {

                    confirm.dismiss()
                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                    // Unlike dia_log, this also passes what = "0" to the payment screen.
                    intent.putExtra("what", "0")
                    val payment_URL = Mat_Utils.payment_URL
                    intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            }
        }
        confirm.show()
    }

    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        // The cast requires the fragment's context to be an Activity.
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        // url must not be null, or the !! throws before any request is sent.
        api.getClaimOffer(url!!).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Mat_Utils.hideProgressDialog()
                // A 2xx status with a body is parsed as JSON. The dialog closes only if "msg" is
                // present; otherwise the retry toast is shown.
                if (response.isSuccessful && response.body() != null) {
                    try {
                        // string() reads and consumes the body, so it can only be read once.
                        val data = JSONObject(response.body()!!.string())
                        Toasty.normal(context, data.getString("msg"), Toast.LENGTH_SHORT).show()
                        customCallback.onBackPressedCalled()
                    } catch (e: Exception) {
                        Toasty.error(context, context.resources.getString(R.string.retry_toast), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toasty.error(context, context.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // On network failure the progress dialog is hidden and the throwable's message is
                // shown. The callback is not called, so the dialog stays open.
                Mat_Utils.hideProgressDialog()
                Toasty.normal(context, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    companion object {

        /**
         * Passes the index through the arguments Bundle, so it survives the fragment being
         * re-created by the system.
         */
        fun newInstance(pos: Int): Mat_See_full_view_fragment {
            val frag = Mat_See_full_view_fragment()
            val b = Bundle()
            b.putInt("pos", pos)
            frag.arguments = b
            return frag
        }
    }
}
