package brinoria.matrimony_lib.Fragments

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.appInstalledOrNot
import brinoria.matrimony_lib.Mat_Utils.dismissProgressDialog
import brinoria.matrimony_lib.Mat_Utils.download_image
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.pay_dia_whatsapp
import brinoria.matrimony_lib.Mat_Utils.payment_URL
import brinoria.matrimony_lib.Mat_Utils.showProgressDialog
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import toasty.Toasty

class Mat_Load_full_view_fragment : Fragment() {
    private var pos = 0
    private lateinit var pro_name: TextView
    lateinit var intrest: TextView
    private var payment_dialog: Dialog? = null
    lateinit var sp: Mat_SharedPreference
    private var mLauncher: ActivityResultLauncher<Intent>
    private val mPermissionResult: ActivityResultLauncher<String>


    companion object {
        // The position is passed through the arguments bundle under "pos" so that it survives
        // recreation of the fragment.
        fun newInstance(pos: Int): Mat_Load_full_view_fragment {

            val fragment = Mat_Load_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    fun dia_log(msg: String?) {
        // The dialog is kept in the field and cannot be cancelled by back or an outside touch.
        // Close finishes the whole host activity rather than just the dialog.
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message: TextView = payment_dialog!!.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog!!.findViewById(R.id.buttonContinue)
        val cancel: TextView = payment_dialog!!.findViewById(R.id.buttonedit_one)
        cancel.setOnClickListener {
            requireActivity().finish()
        }
        cancel.setText(R.string.close)
        btnOk.setText(R.string.choose_plan)
        message.text = msg
        btnOk.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan link carries the user id, app source, verification code and language
                // taken from shared preferences, plus fixed show_pan, loadid and payment_version
                // values.
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        payment_dialog!!.show()
    }

    fun pay_dia_log(msg: String?) {
        // This local dialog shadows the field, so dismissing it leaves any dialog stored by
        // dia_log untouched.
        val payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = payment_dialog.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog.findViewById(R.id.buttonContinue)
        val title: TextView = payment_dialog.findViewById(R.id.note_title)
        payment_dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        btnOk.text = resources.getString(R.string.ok)
        message.text = msg
        btnOk.setOnClickListener {
            payment_dialog.dismiss()
        }
        payment_dialog.show()
    }

    fun interest_fun() {
        if (isNetworkAvailable(requireContext())) {
            // Both views stay unclickable while the dialog or request is open, which blocks
            // duplicate interest requests. They are made clickable again on No, on dismiss, and
            // when the reply has been handled.
            intrest.isClickable = false
            line_intrest.isClickable = false
            // Only tag "0" opens the confirmation. Every server reply sets the tag to "1", so
            // later taps fall through and do nothing.
            if ("0" == intrest.tag) {
                if (isNetworkAvailable(requireContext())) {
                    val alertDialog = AlertDialog.Builder(
                        requireContext()
                    )
                    alertDialog.setTitle(resources.getString(R.string.please_con))
                    alertDialog.setMessage(resources.getString(R.string.interest_msg))
                    // The profile is looked up by this fragment's position in
                    // Mat_Load_profile.get_see_profiles. A null id throws here, before any request
                    // is made.
                    alertDialog.setNegativeButton(R.string.yes) { dialog: DialogInterface?, which: Int -> fav_interest(requireContext(), "request", "rid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", object : CustomCallback {
                        override fun callback(value: String) {
                            try {
                                val jObject = JSONObject(value)
                                if (jObject.getBoolean("status")) {
                                    // A true "re" flag adds "2" to permission_array. Both the
                                    // success and the failure reply mark the button as sent.
                                    if (jObject.getBoolean("re")) {
                                        permission_array.add("2")
                                    }
                                    intrest.setText(R.string.interest_sent)
                                    intrest.setCompoundDrawables(requireContext().resources.getDrawable(R.drawable.interest_sent_icon), null, null, null)
                                    intrest.tag = "1"
                                } else {
                                    intrest.setCompoundDrawables(requireContext().resources.getDrawable(R.drawable.interest_sent_icon), null, null, null)
                                    intrest.setText(R.string.simillar_interest)
                                    intrest.tag = "1"
                                }
                                // This flag is raised only when the current list is the user's own
                                // interests.
                                if (sp.getString(requireContext(), "load_type") == "load_my_interest") {
                                    load_my_interest = true
                                }
                                intrest.isClickable = true
                                line_intrest.isClickable = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }) }
                    alertDialog.setPositiveButton(R.string.no) { paramDialogInterface: DialogInterface?, paramInt: Int ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialog.setOnDismissListener { dialog: DialogInterface? ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialog.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    fun storagePermissionCheck() {
        val permission = ContextCompat.checkSelfPermission(requireActivity(), WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))

            // Once the permission has been asked for and the system reports no rationale, the
            // request was denied with "don't ask again", so the message switches to pointing the
            // user at the settings page.
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), WRITE_EXTERNAL_STORAGE)) {
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else {
                    if (ContextCompat.checkSelfPermission(requireActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // After a request has been made, a false rationale means the system will
                        // no longer show the prompt, so the only route left is the app details
                        // screen.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), WRITE_EXTERNAL_STORAGE)) {
                            // Permission can no longer be requested: open the app's settings page
                            val intent = Intent()
                            intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data = Uri.parse("package:" + requireActivity().packageName)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            startActivity(intent)
                        } else {
                            mPermissionResult.launch(WRITE_EXTERNAL_STORAGE)
                        }
                    } else {
                        // The permission may have been granted from settings since the dialog
                        // opened, so the download runs directly.
                        down_jathagam()
                    }
                }
            }
            builder.setNegativeButton(R.string.cancel_one) { dialog, _ ->
                dialog.dismiss()
            }
            builder.create().show()
        } else {
            down_jathagam()
        }
    }

    private fun download_image_main() {
        run {
            var i = 0
            val size: Int = jathagam_List.size
            while (i < size) {
                // Each image is saved as the profile name plus its index, for example "Name_0" and
                // "Name_1" for a two-item list. Nothing is downloaded when the list is empty.
                download_image(jathagam_List[i], pro_name.text.toString() + "_" + i, requireActivity())
                i++
            }
        }
    }


    /**
     * Both back_dia and confirm_dia pass the value straight to delete_account.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.app_name_tamil)
        dialog.setMessage(msg)
        dialog.setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
        }
        dialog.create().show()
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = payment_dialog.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog.findViewById(R.id.buttonContinue)
        val title: TextView = payment_dialog.findViewById(R.id.note_title)
        payment_dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        // The value of "show" decides both the button label here and the click action below, so
        // the two when blocks must stay in step.
        when (show) {
            "no" -> btnOk.text = resources.getString(R.string.ok)
            "claim_plan" -> btnOk.text = button_name
            "share" -> btnOk.text = "SHARE NOW"
            else -> btnOk.setText(R.string.choose_plan)
        }
        message.text = msg
        btnOk.setOnClickListener {
            when (show) {
                "no" -> payment_dialog.dismiss()
                "claim_plan" -> {
                    // A claim plan with an empty URL just closes the dialog and makes no request.
                    if (button_url == "") {
                        payment_dialog.dismiss()
                    } else {
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun callback(value: String) {
                                try {
                                    val object1 = JSONObject(value)
                                    Toasty.normal(requireContext(), object1.getString("msg"), Toast.LENGTH_SHORT).show()
                                    payment_dialog.dismiss()
                                    // A successful claim reports RESULT_OK to the caller and
                                    // closes the host activity.
                                    requireActivity().setResult(RESULT_OK)
                                    requireActivity().finish()
                                } catch (e: JSONException) {
                                    Toasty.normal(requireContext(), resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
                                    payment_dialog.dismiss()
                                }
                            }
                        })
                    }
                }

                "share" -> {
                    payment_dialog.dismiss()
                    // Consumer WhatsApp is preferred, then the Business app. If neither is
                    // installed, the user is told through pay_dia_whatsapp. The share text is
                    // button_url.
                    if (appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.setPackage("com.whatsapp")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        // The share goes through the registered launcher, so the fragment's result
                        // callback sees the return.
                        mLauncher.launch(whatsappIntent)
                    } else if (appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.setPackage("com.whatsapp.w4b")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else {
                        pay_dia_whatsapp(requireContext())
                    }
                }

                else -> {
                    if (isNetworkAvailable(requireContext())) {
                        payment_dialog.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        // Only this path sends "what" = "0". The link is otherwise the same as in
                        // dia_log.
                        intent.putExtra("what", "0")
                        intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        payment_dialog.show()
    }

    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        // The fragment's context is cast to Activity, which throws if the host is not an Activity.
        showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val serverInstance: Retrofit = Mat_ServerInstance.getServerInstance()!!
        val get_details_api: Get_Details_Api = serverInstance.create(Get_Details_Api::class.java)
        // A null URL throws here, after the progress dialog is already showing.
        val call = get_details_api.getClaimOffer(url!!)
        call.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                dismissProgressDialog()
                try {
                    // Only HTTP 200 reaches the callback. Any other code dismisses the progress
                    // dialog with no message, and the caller's dialog stays open.
                    if (response.code() == 200) {
                        // The untyped body is serialised back to JSON through Gson, so the
                        // callback always receives a JSON object string.
                        val jsonObject = JSONObject(Gson().toJson(response.body()))
                        customCallback.callback(jsonObject.toString())
                    }
                } catch (e: java.lang.Exception) {
                    Toasty.normal(context, context.resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                dismissProgressDialog()
                Toasty.normal(context, context.resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
