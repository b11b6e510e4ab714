/*
 * Drives the account-deletion screen: it asks the server which state the user's delete request is
 * in and reshapes one layout into one of three forms. The forms are an ineligible notice, a reason
 * picker, or a pending request with a cancel button. The page call (delete_user_request_page) is
 * the hub: on the "show" state it loads the reason options, and the submit and cancel calls both
 * end in a success dialog whose OK button calls the page again. The checked radio button's id
 * travels from the option list through the typed-code dialog into the delete call. Each request
 * shows the shared progress dialog first and dismisses it in both callbacks.
 */
package brinoria.matrimony_lib.Activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.util.Objects

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Option
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Delete_Request_Option
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * Also acts as the click listener for every radio button built in first_download, so onClick sees
 * each reason tap.
 */
class Mat_Delete_accounts : AppCompatActivity(), View.OnClickListener {

    /**
     * Filled at runtime from server options, and each button's id is the server option id, so
     * checkedRadioButtonId can be sent as the reason id.
     */
    lateinit var mRgAllButtons: RadioGroup
    /**
     * The free-text feedback box, shown only for an "Other" reason; its text is sent as
     * delete_reason and counted out of 250 by the watcher below.
     */
    lateinit var mEtNumOfRadioBtns: EditText
    /**
     * Mail recipient for the feedback link; the fallback send intent in the catch block repeats
     * the same address as a literal.
     */
    var email_feedback = "feedback@mail.example"
    lateinit var del:TextView
    lateinit var sp: Mat_SharedPreference
    lateinit var buttonEdit:TextView
    lateinit var member_name :TextView
    lateinit var member_name1:TextView
    lateinit var edit_card : CardView
    lateinit var radiogroup_card: CardView
    lateinit var count_c :TextView
    lateinit var call_us :LinearLayout
    lateinit var customer_care : TextView
    lateinit var feedback_us : LinearLayout
    /**
     * Remembers the reason id sent with the last submit; the next "pending" page response compares
     * it with 6 to decide whether to show the rating dialog.
     */
    var del_req_id = 0
    lateinit var main_about:LinearLayout
    lateinit var  firebaseAnalytics :FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mat_delete_account)
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        sp = Mat_SharedPreference()
        mEtNumOfRadioBtns = findViewById(R.id.about_your_self)
        mEtNumOfRadioBtns.setHint(R.string.write_feed_back)
        main_about = findViewById(R.id.line_feedback)
        mRgAllButtons = findViewById(R.id.radiogroup)
        del = findViewById(R.id.buttonContinue)
        buttonEdit = findViewById(R.id.buttonEdit)
        member_name = findViewById(R.id.member_name)
        member_name1 = findViewById(R.id.member_name1)
        edit_card = findViewById(R.id.edit_card)
        radiogroup_card = findViewById(R.id.radiogroup_card)
        call_us =findViewById(R.id.call_us)
        customer_care =findViewById(R.id.custome_number)
        feedback_us = findViewById(R.id.feedback_us)
        count_c = findViewById(R.id.count)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.delete_my)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The screen layout depends entirely on this first request; without a network only the
        // toast appears and the cards keep their layout defaults.
        if (Mat_Utils.isNetworkAvailable(this)) {
            delete_user_request_page()
        } else {
            Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

        // Customer-care numbers come from the first entry of the shared
        // Mat_Match_List_New.get_fragments list, held as one comma-separated string; if the list
        // is empty or the field is null, the number text is hidden but still takes up its space.
        if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].customerCare != null) {
            // Splitting on a literal comma turns "111,222" into ["111", "222"]; only the first
            // number is displayed.
            val customerCare = Mat_Match_List_New.get_fragments[0].customerCare!!.split(Regex("\\,")).toTypedArray()
            customer_care.text =customerCare[0]
        }
        else {
            customer_care.visibility = View.INVISIBLE
        }
        // The list is checked again on tap because it is a shared static and may have changed
        // since onCreate.
        call_us.setOnClickListener {
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            val customerCare = Mat_Match_List_New.get_fragments[0].customerCare!!.split(Regex("\\,")).toTypedArray()
            // With two or more numbers the user picks one from a list dialog; with a single number
            // the dialer opens directly. Either way ACTION_DIAL only pre-fills the dialer and
            // never places the call.
            if (customerCare.size>1) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.choose_number)
                    .setItems(customerCare) { _, i ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:"+customerCare[i])
                        startActivity(intent)
                    }
                val dialog = builder.create()
                dialog.show()

            }
            else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:"+customerCare[0])
                startActivity(intent)
            }
        }
        feedback_us.setOnClickListener {
            // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle mail
            // addresses; subject and body start empty.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email_feedback, null))
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, "")
            try {
                startActivity(Intent.createChooser(intent, "Choose an Email client :"))
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example")
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                intent.type = "message/rfc822"
                startActivity(Intent.createChooser(intent, "Choose an Email client :"))
            }
        }

        // Before opening the registration screen in edit mode, this clears locally cached profile,
        // horoscope and proof images and their stored paths, so the edit flow starts without stale
        // local images.
        buttonEdit.setOnClickListener {
            if(Mat_Utils.isNetworkAvailable(this)){
                // Only the files directly inside each folder are removed; File.delete does not
                // remove a subfolder that still has contents.
                var dir = File(filesDir.toString() + "/" + "Brinoria_Matrimony/Profile")
                if (dir.isDirectory) {
                    val children = dir.list()
                    // dir.list() returns null on an I/O error, in which case that folder is
                    // skipped.
                    if(children!=null) {
                        for (i in children.indices) {
                            File(dir, children[i]).delete()
                        }
                    }
                }
                dir = File(filesDir.toString() + "/" + "Brinoria_Matrimony/Horoscope")
                if (dir.isDirectory) {
                    val children = dir.list()
                    if (children != null) {
                        for (i in children.indices) {
                            File(dir, children[i]).delete()
                        }
                    }
                }
                dir = File(filesDir.toString() + "/" + "Brinoria_Matrimony/Proof")
                if (dir.isDirectory) {
                    val children = dir.list()
                    if (children != null) {
                        for (i in children.indices) {
                            File(dir, children[i]).delete()
                        }
                    }
                }
                // Each path key is reset to an empty string rather than removed, so readers of
                // these keys get "" instead of a missing value.
                sp.putString(this, "img_path1", "")

                sp.putString(this, "img_path2", "")

                sp.putString(this, "img_path3", "")

                sp.putString(this, "img_path4", "")

                sp.putString(this, "img_horo_front_path", "")
                sp.putString(this, "img_horo_back_path", "")
                sp.putString(this, "img_proof_front_path", "")
                sp.putString(this, "img_proof_back_path", "")
                // These extras open the registration screen at page 0 in edit mode with existing
                // data loaded.
                val intent = Intent(this, Mat_Registration_New::class.java)
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 0)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("full_view", "no")
                intent.putExtra("extra_filed", "show")
                intent.putExtra("load_data", "yes")
                startActivity(intent)
            }
            else{
                Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // The same button both submits a delete request and cancels a pending one; which action
        // runs depends on its current label.
        del.setOnClickListener {

            if(Mat_Utils.isNetworkAvailable(this)){
                // The label is compared with three fixed strings. If none matches, the button is
                // in submit mode. If any matches, a request is pending (the page call sets
                // can_delete_request in that state) and the tap offers cancellation.
                if(del.text.toString() != "Cancel delete request" && del.text.toString() != "நீக்கு கோரிக்கையை ரத்துசெய்" && del.text.toString() != "తొలగింపు అభ్యర్థనను రద్దు చేయండి") {
                    // RadioGroup reports -1 when nothing is checked, which gives the "choose a
                    // reason" toast.
                    val selectId = mRgAllButtons.checkedRadioButtonId
                    val radioButton: RadioButton? = findViewById(selectId)
                    if (selectId == -1) {
                        Toasty.normal(this, R.string.any_reason).show()
                    } else if (radioButton!!.text.toString().contains("Other")) {
                        // An "Other" reason needs non-empty feedback before the confirmation code
                        // dialog opens; other reasons go straight to it.
                        if (Objects.requireNonNull(mEtNumOfRadioBtns.text).toString() != "") {
                            back_dia(
                                selectId
                            )
                        } else {
                            Toasty.normal(this, R.string.write_feed_back).show()

                        }
                    } else {
                        back_dia(
                            selectId
                        )
                    }
                }
                else{
                    // The cancel confirmation asks for a second network check when the user
                    // agrees, since time may pass while the dialog is open.
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                        builder.setMessage(R.string.cancel_request)
                    // The positive slot carries the "no" label and only dismisses; the negative
                    // slot below carries "yes" and sends the cancel request.
                    builder.setPositiveButton(resources
                        .getString(R.string.no)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(resources
                        .getString(R.string.yes)) { _: DialogInterface, _: Int ->
                        if(Mat_Utils.isNetworkAvailable(this)){
                            request_cancel()
                        }
                        else{
                            Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                }

            }
            else{
                Toasty.normal(this, R.string.internet_toast).show()
            }
        }
        // Keeps the counter under the feedback box in step with what is typed.
        mEtNumOfRadioBtns.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count1: Int) {
                // count1 is only the number of characters just inserted, for example 1 per
                // keystroke.
                count_c.text = "$count1/250"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // afterTextChanged runs after onTextChanged for the same edit, so the shown value ends
            // as the full length: typing "abc" leaves "3/250".
            override fun afterTextChanged(s: Editable) {
                count_c.text = "${s.toString().length}/250"

            }
        })

    }

      /**
       * Shows a full-screen translucent dialog that demands the user retype a random six-character
       * code before the delete request for selectId is sent.
       */
      fun back_dia(selectId: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
        dialog.setContentView(R.layout.mat_delete_dialog)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
        val txt_code : TextView = dialog.findViewById(R.id.txt_code)
        val txt_cancel : TextView = dialog.findViewById(R.id.txt_cancel)
        val txt_confirm : TextView = dialog.findViewById(R.id.txt_confirm)
        val edt_code : EditText = dialog.findViewById(R.id.edt_code)
        // the user has to type this code back to confirm the request
        val random = randomAlphaNumeric(6)
        txt_code.text = " '$random' "
        txt_cancel.setOnClickListener { dialog.dismiss() }
        txt_confirm.setOnClickListener {
           // Both checks are needed: the length must be exactly 6 and the text must match exactly,
           // so "ab12cd" does not match "AB12CD".
           if(edt_code.length()==6 && edt_code.text.toString() == random)
           {
               dialog.dismiss()
               delete_account(selectId)
               // Set right after the async call starts; the server reply arrives later, so the
               // refreshed page response reads the new value.
               del_req_id = selectId
           }
            else
           {
               Toasty.normal(this,R.string.crt_code).show()
           }
        }
        dialog.show()
    }

    /**
     * Loads the user's delete-request state and switches the layout. "not_eligible" opens a
     * blocking dialog, "show" reveals the reason form and loads options, and any other value is
     * treated as a pending request.
     */
    fun delete_user_request_page(){

        Mat_Utils.showProgressDialog(this@Mat_Delete_accounts,resources.getString(R.string.loading),false)
        val services = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val paramObject = HashMap<String, String>()
        paramObject["action"] = "delete_user_request_page"
        paramObject["user_id"]= sp.getString(this,"user_id").toString()
        // The Retrofit call is enqueued, so the response callbacks run later on the main thread;
        // the progress dialog stays up until one of them dismisses it.
        services.getDeleteRequest(16, Mat_Utils.getLang_code(),
            sp.getString(this,"v_code"),Mat_Utils.getOtherAppContentFromMetaData(this),paramObject)?.enqueue(object :
            Callback<List<Mat_Delete_Request_Option>> {
            override fun onResponse(
                call: Call<List<Mat_Delete_Request_Option>>,
                response:
                Response<List<Mat_Delete_Request_Option>>
            ) {
                Mat_Utils.progressDismiss()
                // A null or empty body shows the same error toast as the delete and cancel
                // callbacks.
                val response1 = response.body()
                // Only the first element of the returned list is read in each branch below.
                if (response1.isNullOrEmpty()) {
                    Toast.makeText(this@Mat_Delete_accounts, R.string.some_think, Toast.LENGTH_SHORT).show()
                    return
                }
                // An ineligible user gets a non-cancelable dialog with the server message and
                // customer-care numbers; both fields are force-unwrapped.
                if(response1[0].request_button =="not_eligible"){
                    dia_log(response1[0].message!!,response1[0].customer_care!!)
                }
                else if(response1[0].request_button =="show"){
                    edit_card.visibility = View.VISIBLE
                    radiogroup_card.visibility =View.VISIBLE
                    member_name1.visibility =View.GONE
                    member_name.setText(R.string.delete_reason)
                    del.setText(R.string.delete_request)
                    first_download()
                }
                else{
                    // The pending message holds two lines separated by "<br>". For example,
                    // "Request received<br>Processed soon" puts "Request received" in member_name
                    // and "Processed soon" in member_name1.
                    val parts: List<String> = response1[0].message!!.split("<br>")
                    member_name.text = parts[0].toString() + ""
                    member_name1.text = parts[1].toString() + ""
                    member_name.gravity = Gravity.CENTER
                    edit_card.visibility = View.GONE
                    del.setText(R.string.can_delete_request)
                    radiogroup_card.visibility = View.GONE
                    main_about.visibility =View.GONE
                    member_name1.visibility = View.VISIBLE
                    mRgAllButtons.clearCheck()
                    // After a submit with reason id 6, returning to this page also opens the
                    // rating dialog.
                    if(del_req_id == 6){
                        pay_dia_log()
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Delete_Request_Option>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                Toast.makeText(this@Mat_Delete_accounts, R.string.some_think, Toast.LENGTH_SHORT).show()

            }
        })

    }
    /**
     * Fetches the list of delete reasons and rebuilds the radio group from it.
     */
    private fun first_download() {
        if (Mat_Utils.isNetworkAvailable(this)) {

            Mat_Utils.showProgressDialog(this@Mat_Delete_accounts,resources.getString(R.string.loading),false)
            val services = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val paramObject = HashMap<String, String>()
            paramObject["action"] = "get_delete_options"
            services.getProfiles(16, Mat_Utils.getLang_code(),
                sp.getString(this,"v_code"),Mat_Utils.getOtherAppContentFromMetaData(this),paramObject)?.enqueue(object :
                Callback<List<Mat_Delete_Report_Option>> {
                override fun onResponse(
                    call: Call<List<Mat_Delete_Report_Option>>,
                    response:
                    Response<List<Mat_Delete_Report_Option>>
                ) {
                    Mat_Utils.progressDismiss()
                    val response1 = response.body()
                    // Old buttons are removed first, so a repeat load does not add duplicates; a
                    // null body gives zero iterations and an empty group.
                    mRgAllButtons.removeAllViews()
                    mRgAllButtons.isClickable = true
                    for (i in 0 until (response1?.size ?:0)) {
                        val radioButton = RadioButton(this@Mat_Delete_accounts)
                        // The server option id becomes the view id, which is what the submit path
                        // sends as delete_masterid.
                        radioButton.id = response1!![i].id!!
                        radioButton.text = response1[i].options
                        radioButton.setOnClickListener(this@Mat_Delete_accounts)
                        mRgAllButtons.addView(radioButton)

                    }

                }

                override fun onFailure(call: Call<List<Mat_Delete_Report_Option>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(
                        this@Mat_Delete_accounts,
                        R.string.some_think,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
        }
        else {
            Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the delete request with the chosen option id, the feedback text and the stored user
     * id.
     */
    private fun delete_account(selectId: Int){

        Mat_Utils.showProgressDialog(this@Mat_Delete_accounts,resources.getString(R.string.loading),false)
        val services = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val paramObject = HashMap<String, String>()
        paramObject["action"] = "delete_user_request"
        paramObject["delete_masterid"] = selectId.toString()
        // onClick clears the feedback box on every reason tap, so this is empty unless "Other" was
        // picked and text typed.
        paramObject["delete_reason"] = mEtNumOfRadioBtns.text.toString()
        paramObject["user_id"]= sp.getString(this,"user_id").toString()
        services.getVerify(16, Mat_Utils.getLang_code(),
            sp.getString(this,"v_code"),Mat_Utils.getOtherAppContentFromMetaData(this),paramObject)?.enqueue(object :
            Callback<List<Mat_Delete_Report_Verify>> {
            override fun onResponse(
                call: Call<List<Mat_Delete_Report_Verify>>,
                response:
                Response<List<Mat_Delete_Report_Verify>>
            ) {
                Mat_Utils.progressDismiss()
                if(response.body()!=null) {
                    val response1 = response.body()!!
                    // Only the first status entry is checked; "success" opens a non-cancelable
                    // dialog, and any other status shows the generic error toast.
                    if (response1[0].status == "success") {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(this@Mat_Delete_accounts)
                        builder.setTitle(R.string.app_name_tamil)
                        builder.setCancelable(false)
                        builder.setMessage(R.string.del_request)

                        // OK reloads the page state, which now reports a pending request and
                        // switches the button to cancel mode.
                        builder.setNegativeButton(R.string.ok) { _: DialogInterface, _: Int ->
                            delete_user_request_page()
                        }
                        val dialog: AlertDialog = builder.create()
                        dialog.show()

                    } else {
                        Toast.makeText(this@Mat_Delete_accounts, R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                }
                else {
                    Toast.makeText(this@Mat_Delete_accounts, R.string.some_think, Toast.LENGTH_SHORT).show()
                }

            }

            override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                Toast.makeText(this@Mat_Delete_accounts, R.string.some_think, Toast.LENGTH_SHORT).show()

            }
        })

    }
    /**
     * Withdraws the pending delete request for the stored user id, using the same verify call and
     * reply shape as delete_account.
     */
    private fun request_cancel(){


        Mat_Utils.showProgressDialog(this@Mat_Delete_accounts,resources.getString(R.string.loading),false)
        val services = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val paramObject = HashMap<String, String>()
        // Only the action differs from delete_account; no reason fields are sent.
        paramObject["action"] = "delete_delete_request"
        paramObject["user_id"]= sp.getString(this,"user_id").toString()
        services.getVerify(16, Mat_Utils.getLang_code(),
            sp.getString(this,"v_code"),Mat_Utils.getOtherAppContentFromMetaData(this),paramObject)?.enqueue(object :
            Callback<List<Mat_Delete_Report_Verify>> {
            override fun onResponse(
                call: Call<List<Mat_Delete_Report_Verify>>,
                response:
                Response<List<Mat_Delete_Report_Verify>>
            ) {
                Mat_Utils.progressDismiss()
                if (response.body() != null) {
                    val response1 = response.body()!!
                    if (response1[0].status == "success") {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(this@Mat_Delete_accounts)
                        builder.setTitle(R.string.app_name_tamil)
                        builder.setCancelable(false)
                        builder.setMessage(R.string.del_can_req)
                        // As with submit, OK reloads the page so the layout goes back to the
                        // reason form.
                        builder.setNegativeButton(R.string.ok) { _: DialogInterface, _: Int ->
                            delete_user_request_page()
                        }
                        val dialog: AlertDialog = builder.create()
                        dialog.show()

                    } else {
                        Toast.makeText(this@Mat_Delete_accounts, R.string.some_think,Toast.LENGTH_SHORT).show()
                    }
                }
                else {
                    Toast.makeText(this@Mat_Delete_accounts, R.string.some_think,Toast.LENGTH_SHORT).show()
                }

            }
            override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                Toast.makeText(this@Mat_Delete_accounts, R.string.some_think,Toast.LENGTH_SHORT).show()
            }
        })

    }
    /**
     * Handles taps on the generated reason buttons; the cast assumes this listener is set only on
     * RadioButtons, as first_download does.
     */
    override fun onClick(v: View) {
        val radioButton = v as RadioButton
        if(radioButton.text.toString().contains("Other")){
            main_about.visibility = View.VISIBLE
            // The box is cleared in both branches, so switching reasons never carries old feedback
            // into a submit.
            mEtNumOfRadioBtns.setText("")
        }
        else{
            main_about.visibility = View.GONE
            mEtNumOfRadioBtns.setText("")
        }

    }

    /**
     * The toolbar's up arrow closes this screen instead of navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Logs a screen_view analytics event each time the screen returns to the foreground, not only
     * on first open.
     */
    override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString("screen_name", "Delete Screen")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

    }

    /**
     * Offers a button that opens the app-store listing for the package name read from the app's
     * metadata.
     */
    fun pay_dia_log(){
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_dialog_rating)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        buttonContinue.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(this)) {
                dialog.dismiss()
                try {
                    // A missing store app makes startActivity throw; the empty catch ignores it
                    // after the dialog has already closed.
                    startActivity(Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Mat_Utils.getOtherAppPackageFromMetaData(this))))
                } catch (e: Exception) {
                }
            } else {
                Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }


      /**
       * Shows the server message for an ineligible user, with buttons to call customer care or
       * leave the screen.
       */
      fun dia_log(msg: String, number: String) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        // Back presses and outside taps are blocked, so the user leaves only through the edit
        // button, which finishes the activity, or stays to call.
        dialog.setCancelable(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val button_eidt = dialog.findViewById<TextView>(R.id.buttonedit_one)
        button_eidt.setOnClickListener { finish() }
        message.text = msg
        buttonContinue.setOnClickListener {

            // Numbers are split on commas as in call_us: more than one opens a picker, one opens
            // the dialer directly.
            val customerCare = number.split(Regex(",")).toTypedArray()
            if (customerCare.size>1) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.choose_number)
                    .setItems(customerCare) { _, i ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:"+customerCare[i])
                        startActivity(intent)
                    }
                val dialog = builder.create()
                dialog.show()

            }
            else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:"+customerCare[0])
                startActivity(intent)
            }


        }
        dialog.show()
    }


    /**
     * Holds the code generator used by back_dia; the alphabet is uppercase letters plus digits, 36
     * characters in all.
     */
    companion object {
        // function to generate a random string of length n
        private const val ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789"

        /**
         * Builds a string of counts characters drawn from that alphabet, for example "7QK2ZA" for
         * counts = 6.
         */
        fun randomAlphaNumeric(counts: Int): String {
            val builder = StringBuilder()
            var count = counts
            // The post-decrement test runs the body exactly counts times for a positive value;
            // counts = 0 returns an empty string.
            while (count-- != 0) {
                // Math.random() is in [0, 1), so the index ranges from 0 to 35; for example 0.5 ×
                // 36 = 18 picks 'S'.
                val character = (Math.random() * ALPHA_NUMERIC_STRING.length).toInt()
                builder.append(ALPHA_NUMERIC_STRING[character])
            }
            return builder.toString()
        }
    }


}
