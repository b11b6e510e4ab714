package brinoria.matrimony_lib.Fragments

import android.Manifest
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
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Activity.Mat_Payment_Success
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_get_edit_address
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Fragment for one matched profile, created through newInstance with its list position under the
 * "pos" argument.
 */
class Mat_Match_full_view_fragment : Fragment() {
    lateinit var intrest: TextView
    lateinit var sp: Mat_SharedPreference
    private var pos = 0
    private var payment_dialog: Dialog? = null
    private lateinit var pro_name: TextView
    /**
     * Both launchers are registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created; registering later
     * in a click handler throws.
     */
    private var mLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Runs down_jathagam only when the user grants storage write access; a denial does nothing
     * here and storagePermissionCheck handles the next attempt.
     */
    private val mPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                down_jathagam()
            }
        }

    /**
     * Plan prompt that cannot be cancelled by touch or back. Its only way out other than choosing
     * a plan is Close, which finishes the whole host activity.
     */
    fun dia_log(msg: String?) {
        // The new dialog replaces the stored reference; an earlier dialog that is still showing
        // stays on screen without a reference.
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message_text = payment_dialog!!.findViewById<TextView>(R.id.message)
        val dia_ok = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val dia_cancel = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        dia_cancel.setOnClickListener { requireActivity().finish() }
        dia_cancel.setText(R.string.close)
        dia_ok.setText(R.string.choose_plan)
        message_text.text = msg
        dia_ok.setOnClickListener { view: View? ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The payment page gets the user id, app source, version code and language from
                // stored preferences; payment_version=2 is sent unchanged every time.
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(
                        requireContext(),
                        "mat_lang"
                    ) + "&payment_version=2"
                )
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0)
                    .show()
            }
        }
        payment_dialog!!.show()
    }

    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both views stay unclickable while a request is in progress, so repeated taps cannot
            // send duplicate interest calls. Every path that ends the dialog or gets a result
            // decides whether to enable them again.
            intrest.setClickable(false)
            line_intrest.setClickable(false)
            // Tag "0" means no interest sent yet; after a successful request or acceptance the tag
            // becomes "1", so a later tap does nothing and the views stay disabled.
            if (intrest.getTag() == "0") {
                // This repeats the outer network check; both branches show the same offline toast.
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    builder.setNegativeButton(
                        R.string.yes
                    ) { dialog_intrest: DialogInterface?, which: Int ->
                        Mat_Utils.fav_interest(
                            requireContext(),
                            "request",
                            "rid",
                            Mat_Matched_profile.Companion.get_match_profiles[pos].id!!,
                            "",
                            object : CustomCallback {
                                override fun onSuccess(value: String?) {
                                    // The server result decides the new state. "accept" and
                                    // "request" mark the interest as sent and re-enable the views.
                                    // "0" marks it sent but leaves the views disabled. "active"
                                    // and "sent" open the plan dialog. Any other value just
                                    // restores clickability.
                                    if (value == "accept") {
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.accepted))
                                        intrest.setText(R.string.accept_top)
                                        Toasty.success(
                                            requireContext(),
                                            resources.getString(R.string.interest_accept),
                                            0
                                        ).show()
                                        msg_dia(resources.getString(R.string.interest_accept))
                                    } else if (value == "request") {
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.requested))
                                        intrest.setText(R.string.interested_top)
                                        Toasty.success(
                                            requireContext(),
                                            resources.getString(R.string.interest_req_sent),
                                            0
                                        ).show()
                                        pay_dia_log(resources.getString(R.string.interest_req_sent))
                                    } else if (value == "0") {
                                        // The first "#" in the message is replaced with the
                                        // current label in bold and quotes. The label is read
                                        // before the text is changed below, so the message names
                                        // the earlier state.
                                        pay_dia_log(
                                            resources.getString(R.string.interest_already_response).replaceFirst(
                                                "#"
                                                        .toRegex(), "\"<b>" + intrest.getText()
                                                    .toString() + "</b>\""
                                            )
                                        )
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(false)
                                        line_intrest.setClickable(false)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.requested))
                                        intrest.setText(R.string.interested_top)
                                    } else if (value == "active") {
                                        dia_log(
                                            resources.getString(R.string.interest_active)
                                                .replaceFirst(
                                                    "#"
                                                        .toRegex(),
                                                    "\"<b>" + getString(R.string.request) + "</b>\""
                                                )
                                        )
                                    } else if (value == "sent") {
                                        dia_log(
                                            resources.getString(R.string.interest_active)
                                                .replaceFirst("#".toRegex(), "\"<b>Request</b>\"")
                                        )
                                    } else {
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                    }
                                    // Reports RESULT_OK to the host activity after any server
                                    // reply, whether or not the state changed.
                                    requireActivity().setResult(Activity.RESULT_OK)
                                }

                                // On failure the label is quoted the same way, but the plan dialog
                                // opens instead of the plain alert, and the views stay
                                // unclickable.
                                override fun onFailed(value: String?) {
                                    dia_log(resources.getString(R.string.interest_already_response).replaceFirst(
                                        "#".toRegex(),
                                        "\"<b>" + intrest.getText().toString() + "</b>\""
                                    ))
                                }
                            })
                    }
                    builder.setPositiveButton(
                        R.string.no
                    ) { dialog: DialogInterface, which: Int ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    // Dismissing by back or outside touch also re-enables the views, so a
                    // cancelled prompt never leaves them stuck.
                    builder.setOnDismissListener { dialog: DialogInterface? ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    builder.create().show()
                } else Toasty.normal(
                    requireContext(),
                    R.string.internet_toast,
                    0
                ).show()
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
        }
    }

    fun storagePermissionCheck() {
        val permissionCheck = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // With permission already granted the dialog is skipped and the download starts at once.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            val alert_dialog = android.app.AlertDialog.Builder(requireActivity())
            alert_dialog.setMessage(resources.getString(R.string.download_image))
            // The flag is 1 after the system prompt has been shown once. If the rationale is now
            // false as well, the prompt will not appear again, so the message points the user to
            // the settings screen.
            if (sp.getInt(
                    requireActivity(),
                    "first_time_permission_call"
                ) == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                alert_dialog.setMessage(resources.getString(R.string.enable_settings))
            }
            alert_dialog.setPositiveButton(
                R.string.ok
            ) { dialog, which ->
                if (sp.getInt(
                        requireActivity(),
                        "first_time_permission_call"
                    ) == 0
                ) {
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(
                        requireActivity(),
                        "first_time_permission_call",
                        1
                    )
                } else {
                    val check_again = ContextCompat.checkSelfPermission(
                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )

                    if (check_again != PackageManager.PERMISSION_GRANTED) {
                        // No rationale after an earlier request means further launches would
                        // return without asking. The only way to grant it is the app details page
                        // in system settings.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // The "package:" scheme with this app's own package name opens the
                            // settings page for this app rather than a general list.
                            intent.setData(Uri.parse("package:" + requireActivity().packageName))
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
            }

            alert_dialog.setNegativeButton(
                R.string.cancel_one
            ) { dialog, which -> dialog.dismiss() }
            alert_dialog.create().show()
        } else {
            down_jathagam()
        }
    }

    /**
     * Each image is saved under the profile name with its list index added, so "Ravi" with two
     * images gives "Ravi_0" and "Ravi_1".
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[i],
                pro_name.text.toString() + "_" + i, requireActivity()
            )
        }
    }

    fun back_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(
            resources.getString(R.string.ok)
        ) { dialog: DialogInterface?, which: Int -> }
        builder.create().show()
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain alert built on the same layout as the plan dialog, with the edit card hidden, so only
     * an OK button that closes it remains.
     */
    fun pay_dia_log(msg: String?) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        val message_one = confirm.findViewById<TextView>(R.id.message)
        val dia_ok = confirm.findViewById<TextView>(R.id.buttonContinue)
        confirm.findViewById<CardView>(R.id.card_edit).setVisibility(View.GONE)
        val title = confirm.findViewById<TextView>(R.id.note_title)
        title.text = resources.getString(R.string.alert)
        dia_ok.text = resources.getString(R.string.ok)
        message_one.text = msg
        dia_ok.setOnClickListener { view1: View? -> confirm.dismiss() }
        confirm.show()
    }

    /**
     * show selects the button's behaviour. "no" closes the dialog. "claim_plan" claims a free plan
     * through button_url. "share" sends button_url as text. Any other value opens the payment
     * page.
     */
    fun pay_dia_log_offer(
        msg: String?,
        button_name: String?,
        button_url: String?,
        show: String
    ) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        val message_one = confirm.findViewById<TextView>(R.id.message)
        val dia_ok = confirm.findViewById<TextView>(R.id.buttonContinue)
        confirm.findViewById<CardView>(R.id.card_edit).setVisibility(View.GONE)
        val title = confirm.findViewById<TextView>(R.id.note_title)
        title.text = resources.getString(R.string.alert)
        when (show) {
            "no" -> {
                dia_ok.text = resources.getString(R.string.ok)
            }

            "claim_plan" -> {
                dia_ok.text = button_name
            }

            "share" -> {
                dia_ok.text = "SHARE NOW"
            }

            else -> {
                dia_ok.setText(R.string.choose_plan)
            }
        }
        message_one.text = msg
        dia_ok.setOnClickListener OnClickListener@{ view1: View? ->
            if (show == "share") {
                confirm.dismiss()
                // The regular messenger is tried first, then the business variant; if neither is
                // installed a separate notice is shown instead.
                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                    val whatsappIntent = Intent()
                    whatsappIntent.setAction(Intent.ACTION_SEND)
                    whatsappIntent.setPackage("com.whatsapp")
                    whatsappIntent.setType("text/*")
                    whatsappIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireContext().getResources().getString(R.string.app_name_tamil_one)
                    )
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(whatsappIntent)
                } else if (Mat_Utils.appInstalledOrNot(
                        requireContext(),
                        "com.whatsapp.w4b"
                    )
                ) {
                    val whatsappIntent = Intent()
                    whatsappIntent.setAction(Intent.ACTION_SEND)
                    whatsappIntent.setPackage("com.whatsapp.w4b")
                    whatsappIntent.setType("text/*")
                    whatsappIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireContext().getResources().getString(R.string.app_name_tamil_one)
                    )
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(whatsappIntent)
                } else {
                    Mat_Utils.pay_dia_whatsapp(requireContext())
                }
                return@OnClickListener
            } else if (show == "no") {
                confirm.dismiss()
                return@OnClickListener
            } else if (show == "claim_plan") {
                // An empty claim URL means nothing to claim, so the button only closes the dialog.
                // A null URL still reaches freePlanClaim.
                if (button_url == "") {
                    confirm.dismiss()
                    return@OnClickListener
                }
                freePlanClaim(
                    requireContext(),
                    button_url,
                    object : CustomCallback {
                        override fun onSuccess(value: String?) {
                            confirm.dismiss()
                            // freePlanClaim reports only "1" or "0", so any other value shows the
                            // failure message.
                            if (value == "1") {
                                val i = Intent(
                                    requireContext(),
                                    Mat_Payment_Success::class.java
                                )
                                // The extra key is spelled "paln_name" and sent empty; the
                                // receiving activity reads it by that exact key.
                                i.putExtra("paln_name", "")
                                startActivity(i)
                            } else {
                                Mat_Utils.msg_dia(
                                    requireContext(),
                                    resources.getString(R.string.payment_wrong)
                                )
                            }
                        }

                        override fun onFailed(value: String?) {
                        }
                    })
                return@OnClickListener
            }
            // The payment path closes the dialog only when online, so the user can retry offline
            // without reopening it.
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                confirm.dismiss()
                val intent =
                    Intent(requireContext(), Mat_Payment_Activity::class.java)
                intent.putExtra("what", "0")
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(
                        requireContext(),
                        "mat_lang"
                    ) + "&payment_version=2"
                )
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0)
                    .show()
            }
        }

        confirm.show()
    }

    /**
     * The callback gets "1" only for HTTP 200 with success "1", and "0" for any other reply. A
     * network failure shows its own message and never calls the callback, so the caller's dialog
     * stays open.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(
            context as Activity,
            resources.getString(R.string.loading), false
        )
        Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
            .getClaimOffer(url!!)
            .enqueue(object : Callback<Mat_get_edit_address> {
                override fun onResponse(
                    call: Call<Mat_get_edit_address>,
                    response: Response<Mat_get_edit_address>
                ) {
                    Mat_Utils.dismissProgressDialog()

                    // A 200 reply with an empty body throws here, after the progress dialog is
                    // already gone.
                    if (response.code() == 200 && response.body()!!.success == "1") {
                        customCallback.onSuccess("1")
                    } else {
                        customCallback.onSuccess("0")
                    }
                }

                override fun onFailure(
                    call: Call<Mat_get_edit_address>,
                    t: Throwable
                ) {
                    Mat_Utils.dismissProgressDialog()
                    Mat_Utils.msg_dia(context, context.resources.getString(R.string.network_err))
                }
            })
    }

    companion object {
        /**
         * The position is stored in the arguments Bundle so it survives the fragment being
         * recreated.
         */
        fun newInstance(pos: Int): Mat_Match_full_view_fragment {
            val fragment = Mat_Match_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.setArguments(args)
            return fragment
        }
    }
}
