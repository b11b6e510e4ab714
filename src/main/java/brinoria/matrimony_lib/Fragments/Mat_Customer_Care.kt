/*
 * Builds a customer care screen of tappable cards that open web pages, launch activities, show
 * contact numbers or collect feedback. onCreateView inflates the layout, fills the companion's sp
 * and calls insilation, which looks up every card and attaches its click handler. Most handlers
 * first check network availability and show the internet_toast message when it fails. The contact
 * and feedback handlers call the server through Get_Details_Api with Retrofit, showing a progress
 * dialog from Mat_Utils and dismissing it in both callbacks. setMenuVisibility runs insilation
 * again each time the fragment becomes visible, so every lookup and listener is set up anew.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import brinoria.matrimony_lib.Activity.Mat_Bank_Activity
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Matrimony
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Customer_Care
import brinoria.matrimony_lib.Model.Mat_SignUp_Bean
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Customer_Care : Fragment() {
    /**
     * The lateinit card fields are assigned only in insilation, so reading any of them before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var feedback: CardView
    lateinit var faq: CardView
    lateinit var about: CardView
    lateinit var privacy: CardView
    lateinit var secure: CardView
    lateinit var contact: CardView
    lateinit var report: CardView
    lateinit var france_details: CardView
    lateinit var bank_details: CardView
    lateinit var terms: CardView
    /**
     * Root view from onCreateView; insilation looks up every card inside it, so it must be set
     * before insilation runs.
     */
    private lateinit var step_view: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        step_view =
            inflater.inflate(R.layout.mat_customer_service, container, false)

        Mat_Utils.local_lang(requireContext())
        // The companion's sp is replaced on each onCreateView and shared by all instances; it must
        // be set before insilation, because the handlers call sp!! and would throw on null.
        sp = Mat_SharedPreference()
        insilation()

        return step_view

    }


    fun insilation() {
        report = step_view.findViewById(R.id.report_profile)
        secure = step_view.findViewById(R.id.secure_matrimony)

        contact = step_view.findViewById(R.id.contact)
        bank_details = step_view.findViewById(R.id.bank_details)
        france_details = step_view.findViewById(R.id.france_details)

        about = step_view.findViewById(R.id.about)
        faq = step_view.findViewById(R.id.faq)

        feedback = step_view.findViewById(R.id.feedback)


        privacy = step_view.findViewById(R.id.privacy_policy)
        terms = step_view.findViewById(R.id.term_condition)

        // The language value comes from Mat_Matrimony.sp, not this fragment's sp. The card is only
        // ever set to GONE here and never back to VISIBLE, so after a rerun it stays hidden.
        if (Mat_Matrimony.sp.getString(requireContext(), "what_lang").equals("Telugu")) {
            france_details.visibility = View.GONE
        }
        contact.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // The cast needs the host context to be an Activity, or it throws
                // ClassCastException before the request is sent.
                val Context: Context = requireContext()
                Mat_Utils.showProgressDialog(
                    Context as Activity,
                    resources.getString(R.string.loading),
                    false
                )
                val stringObjectHashMap = HashMap<String, String>()
                stringObjectHashMap["action"] = "get_contact_details"
                // Prefixing with "" turns a null stored value into the text "null" rather than
                // failing.
                stringObjectHashMap["user_id"] = "" + sp!!.getString(requireContext(), "user_id")
                val serverInstance = Mat_ServerInstance.getServerInstance()
                val callAbout =
                    serverInstance!!.create(Get_Details_Api::class.java)
                val callback: Call<List<Mat_Get_Customer_Care>> =
                    callAbout.getCustomer_Care(
                        16,
                        Mat_Utils.lang_code,
                        sp!!.getString(
                            requireContext(),
                            "v_code"
                        ),
                        Mat_Utils.getOtherAppContentFromMetaData(
                            requireContext()
                        ),
                        stringObjectHashMap
                    )
                callback.enqueue(object : Callback<List<Mat_Get_Customer_Care>> {
                    override fun onResponse(
                        call: Call<List<Mat_Get_Customer_Care>>,
                        response: Response<List<Mat_Get_Customer_Care>>
                    ) {
                        Mat_Utils.progressDismiss()
                        // The progress dialog is dismissed first, so it closes even when the
                        // fragment has been detached and the rest of the callback is skipped.
                        if (!isAdded) return
                        val beans = response.body()
                        if (beans != null) {
                            // Only the first element of the list is read. A success status passes
                            // its message and customer care numbers to about, and the numbers are
                            // asserted non-null.
                            if (beans[0].getStatus() == "success") {
                                about(beans[0].getCustomerMsg(), beans[0].getCustomerCare()!!)
                            } else {
                                Toast.makeText(
                                    requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Network or parsing failures arrive here, not in onResponse, and get the
                    // generic some_think toast.
                    override fun onFailure(call: Call<List<Mat_Get_Customer_Care>>, t: Throwable) {
                        Mat_Utils.progressDismiss()
                        if (!isAdded) return
                        Toast.makeText(
                            requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        feedback.setOnClickListener {
            // Feedback can be sent only once per day
            val format = SimpleDateFormat("yyyy-MM-dd")
            val date = Date()
            // Allows one feedback a day. feed_date is written only after the server reports
            // success, so when it equals today's yyyy-MM-dd string the dialog is refused and
            // feed_meg is shown. Any other value, including a missing one, opens the dialog.
            if (sp!!.getString(requireContext(), "feed_date") != format.format(date)) {
                back_dia()
            } else {
                Toasty.normal(requireContext(), R.string.feed_meg, Toast.LENGTH_SHORT).show()

            }
        }
        faq.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // FAQ and About pages get the stored mat_lang value appended straight after their
                // base URL constants as langID.
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_FQA + "langID=" + sp!!.getString(
                        requireContext(), "mat_lang"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        about.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_ABOUT + "langID=" + sp!!.getString(
                        requireContext(), "mat_lang"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Reporting needs two checks in order: the profile_verify value from
                // Mat_Match_List_New.sp must be "yes", then the first entry of
                // Mat_Match_List_New.get_fragments must have status "active". Each failure shows
                // its own message.
                if (Mat_Match_List_New.sp!!.getString(
                        requireContext(),
                        "profile_verify"
                    ) == "yes"
                ) {
                    if (Mat_Match_List_New.get_fragments[0].getAcStatus() == "active") {
                        val intent = Intent(
                            requireContext(), Mat_Report_Profile::class.java
                        )
                        // Empty id, name and pro_id extras are sent, because this report is opened
                        // from the help screen rather than from a chosen profile.
                        intent.putExtra("id", "")
                        intent.putExtra("name", "")
                        intent.putExtra("pro_id", "")
                        startActivity(intent)
                    } else {
                        Toasty.normal(
                            requireContext(),
                            resources.getString(R.string.register_profile_one),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toasty.normal(
                        requireContext(),
                        resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        secure.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Unlike FAQ and About, this URL joins langID with a leading "&", so URL_SECURE
                // must already hold a query string.
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_SECURE + "&langID=" + sp!!.getString(
                        requireContext(),
                        "mat_lang"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast).show()
            }
        }

        privacy.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.loadUrlInWebViewprivacy(
                    "https://www.app-provider.example/privacy.php", requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast).show()
            }
        }

        terms.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_TC + "&langID=" + sp!!.getString(requireContext(), "mat_lang"),
                    requireContext()

                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast).show()
            }
        }
        bank_details.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                // The bank page link is built here and handed to Mat_Bank_Activity as the "link"
                // extra. It carries langID, a fixed lib_v_code of 16 and the user id, all read
                // through Mat_Match_List_New.sp.
                var intent = Intent(requireContext(), Mat_Bank_Activity::class.java)
                intent.putExtra(
                    "link",
                    Mat_Utils.URL_BANK + "langID=" + Mat_Match_List_New.sp!!.getString(
                        requireContext(), "mat_lang"
                    ) + "&lib_v_code=16&userid=" + Mat_Match_List_New.sp!!.getString(
                        requireContext(), "user_id"
                    )
                )
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast).show()
            }
        }

        france_details.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // The franchise link adds langID and userid after URL_FRAN and opens through
                // loadUrlInfranchies instead of the privacy web view helper.
                Mat_Utils.loadUrlInfranchies(
                    Mat_Utils.URL_FRAN + "&langID=" + Mat_Match_List_New.sp!!.getString(
                        requireContext(), "mat_lang"
                    ) + "&userid=" + Mat_Match_List_New.sp!!.getString(
                        requireContext(), "user_id"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast).show()
            }
        }
    }

    /**
     * Shows the contact numbers in an expanded bottom sheet with a transparent window background.
     * msg is HTML shown in a WebView, and number is a comma-separated list that the continue
     * button dials.
     */
    fun about(msg: String?, number: String) {
        val dialog = BottomSheetDialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.setContentView(R.layout.mat_customer_service_bottom)
        val continue_button = dialog.findViewById<TextView>(R.id.buttonContinue)

        val messsage = dialog.findViewById<WebView>(R.id.message)
        val close = dialog.findViewById<ImageView>(R.id.close)
        close!!.setOnClickListener {
            dialog.dismiss()
        }
        // The HTML is loaded with an empty base URL. A null msg throws here before the sheet is
        // shown.
        messsage!!.loadDataWithBaseURL("", msg!!, "text/html", "utf-8", null)
        messsage.getSettings().setJavaScriptEnabled(true);

        messsage.getSettings().setJavaScriptEnabled(true);
        Mat_Utils.web_settings(messsage, requireContext())
        continue_button!!.setOnClickListener {
            // Splitting decides the flow: "a,b" gives two entries and opens a chooser, while "a"
            // gives one entry and goes straight to the dialer. Only ACTION_DIAL is used, so the
            // dialer opens with the number but nothing is called.
            val arr = number.split(",".toRegex())
                .toTypedArray()
            if (arr.size > 1) {
                val alertDialog = AlertDialog.Builder(
                    requireContext()
                )
                alertDialog.setTitle(R.string.choose_number)
                    .setItems(arr) { _, which ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + arr[which])
                        startActivity(intent)
                    }
                val numberDialog = alertDialog.create()
                numberDialog.show()
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + arr[0])
                startActivity(intent)

            }
        }
        dialog.show()
    }


    /**
     * Opens a full-screen translucent feedback dialog. It shows a live character count, checks
     * that the text is not blank and sends an INSERT_FEEDBACK request. On success it records
     * today's date so the once-a-day rule in the feedback handler applies.
     */
    fun back_dia() {

        val dialog_edit = Dialog(
            requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
        dialog_edit.setContentView(R.layout.mat_feed_back_dialog)
        dialog_edit.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        )
        val cancel = dialog_edit.findViewById<TextView>(R.id.txt_cancel)
        val count = dialog_edit.findViewById<TextView>(R.id.count)
        val conform = dialog_edit.findViewById<TextView>(R.id.txt_confirm)

        val edit = dialog_edit.findViewById<EditText>(R.id.about_your_self)
        cancel.setOnClickListener {
            dialog_edit.dismiss()
        }

        // The watcher holds the count TextView and rewrites it after every edit.
        edit.addTextChangedListener(FeedbackCountWatcher(count))
        conform.setOnClickListener {
            // The trim removes every character with a code at or below a space, control characters
            // included. Input made only of spaces or newlines counts as empty and shows
            // write_feed_back.
            if (edit.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                    val context = requireContext()
                    Mat_Utils.showProgressDialog(
                        context as Activity,
                        resources.getString(R.string.loading),
                        false
                    )
                    val serverInstance = Mat_ServerInstance.getServerInstance()
                    val callAbout =
                        serverInstance!!.create(Get_Details_Api::class.java)
                    val stringObjectHashMap = HashMap<String, String>()
                    stringObjectHashMap["action"] = "INSERT_FEEDBACK"
                    // The server gets the trimmed text with a line break and the stored android_id
                    // added, plus user id, device name, app_via and v_code. app_via and v_code are
                    // asserted non-null, so a missing value throws before the call.
                    stringObjectHashMap["feedback"] =
                        edit.text.toString().trim { it <= ' ' }.toString() + " \n" +
                                " Android ID: " + sp!!.getString(
                            context, "android_id"
                        )

                    stringObjectHashMap["user_id"] = "" + sp!!.getString(context, "user_id")
                    stringObjectHashMap["device"] = "" + Mat_Utils.getDeviceName()
                    stringObjectHashMap["app_via"] = Mat_Utils.getOtherAppContentFromMetaData(requireContext())!!
                    stringObjectHashMap["v_code"] =
                        sp!!.getString(context, "v_code")!!
                    // The feedback request goes through getVerify with Mat_SignUp_Bean responses.
                    // It passes the same fixed 16, language code, v_code and metadata header
                    // values as the contact request.
                    val callback: Call<List<Mat_SignUp_Bean>> =
                        callAbout.getVerify(
                            16,
                            Mat_Utils.lang_code,
                            sp!!.getString(
                                context, "v_code"
                            ),
                            Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
                            stringObjectHashMap
                        )
                    callback.enqueue(object : Callback<List<Mat_SignUp_Bean>> {
                        override fun onResponse(
                            call: Call<List<Mat_SignUp_Bean>>,
                            response: Response<List<Mat_SignUp_Bean>>
                        ) {
                            Mat_Utils.progressDismiss()
                            val body = response.body()
                            if (body != null) {
                                // On success the date is written with Locale.US in the same
                                // yyyy-MM-dd pattern the feedback handler compares against, and
                                // the dialog closes. The context captured before the call is used,
                                // so this path does not check isAdded.
                                if (body[0].getStatus() == "success") {
                                    sp!!.putString(
                                        context,
                                        "feed_date",
                                        SimpleDateFormat(
                                            "yyyy-MM-dd",
                                            Locale.US
                                        ).format(
                                            Date()
                                        )
                                    )
                                    dialog_edit.dismiss()
                                } else if (isAdded) {
                                    Toasty.normal(
                                        requireContext(),
                                        body[0].getMessage()!!,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        override fun onFailure(call: Call<List<Mat_SignUp_Bean>>, t: Throwable) {
                            Mat_Utils.progressDismiss()
                            if (!isAdded) return
                            Toast.makeText(
                                requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                            ).show()
                        }


                    })
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.write_feed_back).show()
            }

        }
        dialog_edit.show()
    }


    /**
     * Shows the current length of the feedback text, so typing "hello" sets the counter to 5.
     * Inside beforeTextChanged and onTextChanged the name count refers to the Int parameter, not
     * this field.
     */
    class FeedbackCountWatcher(count: TextView) : TextWatcher {
        var count: TextView

        init {
            this.count = count
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after each change, including deletions and pastes, so the counter always matches
         * the full current text.
         */
        override fun afterTextChanged(s: Editable) {
            count.text = s.length.toString()
        }
    }

    companion object {
        var sp: Mat_SharedPreference? = null
        /**
         * Stores frg_id in the fragment's arguments under "frg_id" and returns the new fragment.
         */
        fun newInstance(frg_id: Int): Mat_Customer_Care {
            val fragment = Mat_Customer_Care()
            val args = Bundle()
            args.putInt("frg_id", frg_id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Visibility changes come from the hosting pager or container. When the fragment becomes
        // visible, insilation is posted with a 1 ms delay so it runs after the current message.
        // The check inside skips it if the fragment was detached or its view destroyed in the
        // meantime.
        if (menuVisible) {
            // Looper.myLooper() is asserted non-null, so this must be called on a thread with a
            // looper, such as the main thread.
            Handler(Looper.myLooper()!!).postDelayed({
                if (isAdded && view != null) {
                    insilation()
                }
            }, 1)
        }
    }

    override fun onPause() {
        super.onPause()

    }


}
