package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.JsonElement
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

class Mat_Extra_full_view_fragment : Fragment() {
    private lateinit var pro_name: TextView
    lateinit var sp: Mat_SharedPreference
    private var pos = 0
    private var payment_dialog: Dialog? = null
    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. The result is ignored; it only launches the share intent.
     */
    private var mLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Only a grant triggers the download. A denial does nothing here, and the next
     * storagePermissionCheck call decides whether to ask again or send the user to settings.
     */
    private val mPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) down_jathagam()
        }
    private lateinit var intrest: TextView

    /**
     * Uses the "first_time_permission_call" flag. While it reads 0, OK launches the system prompt
     * and sets it to 1. After that, if the permission is still missing and no rationale is
     * offered, the system will not prompt again, so OK opens this app's settings page instead.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val alertDialogBuilder = android.app.AlertDialog.Builder(requireActivity())
            alertDialogBuilder.setMessage(resources.getString(R.string.download_image))
            // When that settings path will be taken, the dialog text switches to the
            // enable-in-settings message so it matches what OK does.
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    alertDialogBuilder.setMessage(resources.getString(R.string.enable_settings))
                }
            }
            alertDialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" URI opens the details page of this app, not a general
                        // settings screen.
                        intent.data = Uri.parse("package:" + requireActivity().packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    } else {
                        mPermissionResult.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else down_jathagam()
            }
            alertDialogBuilder.setNegativeButton(R.string.cancel_one) { arg0, _ -> arg0.dismiss() }
            alertDialogBuilder.create().show()
        } else down_jathagam()
    }

    companion object {
        /**
         * pos goes in the arguments bundle under "pos" because arguments survive fragment
         * recreation, while constructor parameters would not.
         */
        fun newInstance(pos: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    private fun download_image_main() {
        // Each entry gets its own file name made from the profile name text and the index. With
        // three entries and the name "abc", the names are abc_0, abc_1 and abc_2.
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(jathagam_List[i], pro_name.text.toString() + "_" + i, requireActivity())
        }
    }

    fun back_dia(value: String) {
        delete_account(value)
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(resources.getString(R.string.ok)) { _: DialogInterface?, _: Int -> }
        builder.create().show()
    }

    /**
     * This dialog cannot be cancelled or dismissed by touching outside. Close finishes the host
     * activity, so the user either opens the plan page or leaves.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val buttonContinue = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val buttonClose = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        buttonClose.setOnClickListener { requireActivity().finish() }
        buttonClose.setText(R.string.close)
        buttonContinue.setText(R.string.choose_plan)
        message.text = msg
        buttonContinue.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                intent.putExtra("link", Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + ("&langID=" + sp.getString(requireContext(), "mat_lang")) + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        }
        payment_dialog!!.show()
    }

    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    fun pay_dia_log(msg: String?) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setContentView(R.layout.mat_in_active)
        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val title = alertDialog.findViewById<TextView>(R.id.note_title)
        val edit = alertDialog.findViewById<CardView>(R.id.card_edit)
        edit.visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        buttonContinue.text = resources.getString(R.string.ok)
        message.text = msg
        buttonContinue.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            intrest.isClickable = false
            line_intrest.isClickable = false
            // Both views stay unclickable until the dialog's No button or dismiss listener
            // restores them, which blocks a second request from a double tap.
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    // Yes sits on the negative button and No on the positive button. The handlers
                    // follow the labels, not the button roles.
                    builder.setNegativeButton(R.string.yes) { _: DialogInterface?, _: Int ->
                        Mat_Utils.fav_interest(requireContext(), "request", "rid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(resonse: String?) {
                                // An empty response counts as success. The tag becomes "1", so a
                                // later call no longer takes the send-request path.
                                if (resonse == "") {
                                    intrest.tag = "1"
                                    intrest.text = "Cancel Request"
                                    val d = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
                                    d.setTitle("Congratulation")
                                    d.setMessage(resources.getString(R.string.interest_success_msg))
                                    d.setPositiveButton("OK") { _: DialogInterface?, _: Int -> }
                                    d.create().show()
                                } else if (JSONObject(resonse).getString("msg_code") == "msg_1") {
                                } else {
                                    val d = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
                                    d.setTitle("Sorry")
                                    d.setMessage(resources.getString(R.string.interest_error_msg))
                                    d.setNegativeButton("OK") { _: DialogInterface?, _: Int -> }
                                    d.create().show()
                                }
                            }
                        })
                    }
                    builder.setPositiveButton(R.string.no) { _: DialogInterface?, _: Int ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    // A dialog is dismissed after any button press too, so this also re-enables
                    // the views after Yes.
                    builder.setOnDismissListener { _: DialogInterface? ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    builder.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
        }
    }

    @SuppressLint("SetTextI18n")
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setContentView(R.layout.mat_in_active)
        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val title = alertDialog.findViewById<TextView>(R.id.note_title)
        val edit = alertDialog.findViewById<CardView>(R.id.card_edit)
        edit.visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        // The same show value picks both the button label and the click action below, so the two
        // when blocks must list the same cases. Any unlisted value behaves as a plan purchase.
        when (show) {
            "share" -> buttonContinue.text = "SHARE NOW"
            "claim_plan" -> buttonContinue.text = button_name
            "no" -> buttonContinue.text = resources.getString(R.string.ok)
            else -> buttonContinue.setText(R.string.choose_plan)
        }
        message.text = msg
        buttonContinue.setOnClickListener {
            when (show) {
                "no" -> alertDialog.dismiss()
                "share" -> {
                    alertDialog.dismiss()
                    // WhatsApp is tried first, then WhatsApp Business. If neither is installed, a
                    // separate dialog is shown. In share mode, button_url carries the text to
                    // share.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsIntent = Intent(Intent.ACTION_SEND)
                        whatsIntent.setPackage("com.whatsapp")
                        whatsIntent.type = "text/*"
                        whatsIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsIntent)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsIntent = Intent(Intent.ACTION_SEND)
                        whatsIntent.setPackage("com.whatsapp.w4b")
                        whatsIntent.type = "text/*"
                        whatsIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsIntent)
                    } else {
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                "claim_plan" -> {
                    // An empty URL just closes the dialog, with no request made.
                    if (button_url != "") {
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun onSuccess(value: String?) {
                                // The claim reply arrives asynchronously. If the host activity is
                                // already finishing, the dialog is left alone.
                                if (requireActivity().isFinishing) return
                                alertDialog.dismiss()
                            }

                        })
                    } else alertDialog.dismiss()
                }
                else -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        alertDialog.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        intent.putExtra("link", Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + ("&langID=" + sp.getString(requireContext(), "mat_lang")) + "&payment_version=2")
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                    }
                }
            }
        }
        alertDialog.show()
    }

    /**
     * A progress dialog is shown first and is dismissed on both response and failure. The callback
     * fires only when the body is a JSON array whose first element is an object. It receives that
     * object's "message", which is "" if the key is absent. On failure or any other shape, the
     * claim dialog stays open.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val claimOffer = api.getClaimOffer(url!!)
        claimOffer.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                Mat_Utils.dismissProgressDialog()
                if (response.body() != null && response.body()!!.isJsonArray) {
                    // The Gson element is turned back into text and re-parsed so the org.json opt*
                    // accessors can be used.
                    val array = JSONArray(response.body().toString())
                    if (array.optJSONObject(0) != null) {
                        customCallback.onSuccess(array.optJSONObject(0).optString("message"))
                    }
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                Mat_Utils.dismissProgressDialog()
            }
        })
    }

}
