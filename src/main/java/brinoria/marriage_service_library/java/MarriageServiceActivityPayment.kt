package brinoria.marriage_service_library.java

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.activity.MarriageServiceActivityPaymentUpi
import brinoria.marriage_service_library.pojo.MarriageServiceGetPayment
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUtils
import brinoria.marriage_service_library.support.MarriageServiceUtils.isNetworkAvailable
import brinoria.marriage_service_library.support.MarriageServiceUtils.mProgress
import brinoria.marriage_service_library.support.MarriageServiceUtils.toast_center

class MarriageServiceActivityPayment : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other use; being lateinit, touching it earlier throws.
     */
    lateinit var webView: WebView
    /**
     * Created in onCreate and dereferenced with !! by the dialog, getPaymentDetails and
     * upi_initial, so those must only run after onCreate.
     */
    var marriageServiceSharedPreference: MarriageServiceSharedPreference? = null
    var paymentUrl: String?=null
    /**
     * Last URL passed to shouldOverrideUrlLoading, tel: links included. getPaymentDetails parses
     * its query, and the card or net-banking choice reloads it with extra parameters.
     */
    var web_url =""
    /**
     * These three are filled from the payment-details response before the UPI app is launched.
     * They are read back only in Send_Transaction_Details, after the UPI app returns.
     */
    var CALLBACK_URL =""
    var TXNAMOUNT =""
    var ORDER_ID =""
    /**
     * 0 lets the back key act normally and 1 swallows it. It is set to 1 on free_purchase.php and
     * on the direct web payment, and to 0 on viewplan.php and before a UPI payment.
     */
    var back =0

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ms_web_layout)

        val intent = intent
        paymentUrl = if(intent!=null) intent.getStringExtra("paymentUrl") else ""

        marriageServiceSharedPreference = MarriageServiceSharedPreference()

        webView = findViewById(R.id.web)

        val webSettings = webView.settings
        // JavaScript has to be on for the page to call the "Android" bridge registered below.
        webSettings.javaScriptEnabled = true

            webView.loadUrl(paymentUrl!!);
        // Exposes WebAppInterface to page scripts as the global "Android", so the page can call
        // Android.showToast(...) to close this screen.
        webView.addJavascriptInterface(WebAppInterface(this), "Android");



        // A scale of 1 together with overview mode and a wide viewport makes the page zoom out to
        // fit the screen width.
        webView.setInitialScale(1);
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.setJavaScriptEnabled(true);

        webView.settings.domStorageEnabled = true;


        // History, form data and cache are cleared and caching is disabled, so each page is
        // fetched fresh from the network.
        webView.clearHistory();
        webView.clearFormData();

        webView.clearCache(true)

        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE


        // Returning true consumes every long press, which suppresses the WebView's default
        // selection and context menu.
        webView.setOnLongClickListener {
            true
        }
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING


        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // While offline, every navigation is blocked and only a toast is shown.
                if (isNetworkAvailable(this@MarriageServiceActivityPayment) == false) {
                    toast_center(this@MarriageServiceActivityPayment, "இணையதள சேவையை சரிபார்க்கவும் ")
                    return true
                }
                println("==== url : " + url)
                web_url = url
                println("==== link " + url)
                // A tel: link opens the dialer instead; any failure to start it is silently
                // ignored.
                if (url.contains("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {

                    }

                } else if (url.contains("viewplan.php")) {

                    back = 0
                    view.loadUrl(url)

                } else if (url.contains("free_purchase.php")) {
                    back = 1
                    view.loadUrl(url)

                }else if (url.contains("https://secure.paytm.in/")) {

                    view.loadUrl(url)

                } else if (url.contains("pgRedirect.php")) {

                    // The redirect page itself is never loaded. Its query stays in web_url for
                    // getPaymentDetails and the direct-payment reload.
                    payment();


                } else {
                    // Any URL matching none of the patterns is neither loaded nor opened
                    // elsewhere.
                    toast_center(this@MarriageServiceActivityPayment, "Check Payment URL is valid or not")
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

                super.onPageStarted(view, url, favicon)

                // A progress dialog is shown only for viewplan.php pages. The local pd is not
                // kept; onPageFinished dismisses through the shared mProgress reference instead.
                if (url.contains("viewplan.php")) {

                    try {
                        val pd = mProgress(this@MarriageServiceActivityPayment,
                                "ஏற்றுகிறது. காத்திருக்கவும் ", false)

                        pd!!.show()

                    } catch (e: Exception) {
                    }

                }


            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // Every page finish tries to dismiss, and the exception raised when nothing is
                    // showing or mProgress is null is swallowed.
                    mProgress!!.dismiss()

                } catch (e: Exception) {
                }

                super.onPageFinished(view, url)
            }

            // Load errors are ignored
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }
        }

    }


    /**
     * With back set to 1 the key press does nothing: the WebView does not go back and the activity
     * does not close.
     */
    override fun onBackPressed() {

        println("=== back " + back)

        if (back == 0) {
            super.onBackPressed()

        }

    }


    /**
     * Builds the payment options on the UI thread. With only Google Pay installed the list is [its
     * package, "Other UPI Pay", "Net Banking", "Credit or Debit Card"]. With neither app it is
     * ["UPI Pay", "Net Banking", "Credit or Debit Card"].
     */
    private fun payment() {

        if (isNetworkAvailable(this) == false) {

            toast_center(this, "இணையதள சேவையை சரிபார்க்கவும்")
            return
        }
        runOnUiThread(Runnable {

            var listApp = ArrayList<String>()
            println("=== check gpay " + appInstalledOrNot("com.google.android.apps.nbu.paisa.user", this))



            if (appInstalledOrNot("com.google.android.apps.nbu.paisa.user", this)) {
                listApp.add("com.google.android.apps.nbu.paisa.user")

            }
            if (appInstalledOrNot("com.phonepe.app", this)) {
                listApp.add("com.phonepe.app")
            }

            // Both labels end in "UPI Pay", so the dialog handles them the same way, through the
            // system chooser.
            if (listApp.size > 0) {
                listApp.add("Other UPI Pay")
            } else {
                listApp.add("UPI Pay")
            }


            listApp.add("Net Banking")
            listApp.add("Credit or Debit Card")

            // The literal "1" is only displayed in the dialog; the amount actually sent to the UPI
            // app comes from the payment-details response.
            Payment_dialog(this@MarriageServiceActivityPayment, "1", packageManager, listApp);

        })


    }


     /**
      * Shows the method list and acts on the chosen entry. visible_list runs parallel to listApp
      * and is shared with Payment_Adapter, which keeps at most one entry true. The pay button
      * reads that flag to pick the branch.
      */
     fun Payment_dialog(context: Context, amount: String, packageManager: PackageManager?, listApp: List<String>) {
        val bottomSheetDialog: Dialog
        bottomSheetDialog = Dialog(context)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.ms_layout_payment_choose_dialog)
        if (bottomSheetDialog.window != null) {
            // A colour of 0 is fully transparent, so only the dialog layout's own background
            // shows.
            bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }


        var pay_crd = bottomSheetDialog.findViewById<CardView>(R.id.pay_crd)
        var amount_txt = bottomSheetDialog.findViewById<TextView>(R.id.amount_txt)
        var plan_name = bottomSheetDialog.findViewById<TextView>(R.id.plan_name)
        var amount_txt_top = bottomSheetDialog.findViewById<TextView>(R.id.amount_txt_top)
        var payment_list = bottomSheetDialog.findViewById<ListView>(R.id.payment_list)

        pay_crd.setCardBackgroundColor(MarriageServiceUtils.get_color(this))


        amount_txt.text = "PAY NOW"
        amount_txt_top.text = "" + amount
        plan_name.text = ""


        // One false flag per option, index-aligned with listApp, so that nothing starts out
        // selected.
        val visible_list = ArrayList<Boolean>()

        for (i in 0 until listApp.size) {

            visible_list.add(i, false)
        }


        val adapter = Payment_Adapter(context, listApp, visible_list)


        payment_list.adapter = adapter


        // The button first requires a selection, then a network connection, and only then
        // dispatches on the label at the selected index.
        pay_crd.setOnClickListener {
            if (visible_list.contains(true) == false) {
                toast_center(context, "Select Anyone of Payment Method")
                return@setOnClickListener
            }



            if (isNetworkAvailable(context) == false) {
                toast_center(context, "இணையதள சேவையை சரிபார்க்கவும்")

                return@setOnClickListener
            }
            if (visible_list.contains(true)) {

                for (i in visible_list.indices) {
                    if (visible_list[i]) {
                        // Labels ending in "UPI Pay" are sent with the marker "others", which
                        // upi_initial turns into a chooser. Labels starting with "com." are
                        // package names and target that app directly.
                        if (listApp[i].endsWith("UPI Pay")) {

                            try {
                                bottomSheetDialog.dismiss();
                                back = 0
                                getPaymentDetails(context,"others");
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            return@setOnClickListener
                        } else if (listApp[i].startsWith("com.")) {
                            try {
                                bottomSheetDialog.dismiss();
                                back = 0
                                getPaymentDetails(context,""+listApp[i]);
                            } catch (e: Exception) {
                                toast_center(context, "Please verify, if account added / registered in that app")
                                e.printStackTrace()
                            }

                        }else{

                            // Net Banking and Credit or Debit Card fall through to here and pay on
                            // the web page rather than through a UPI app.
                            if (isNetworkAvailable(this@MarriageServiceActivityPayment) == false) {
                                toast_center(this@MarriageServiceActivityPayment, "இணையதள சேவையை சரிபார்க்கவும்")

                                return@setOnClickListener
                            }
                            bottomSheetDialog.dismiss();
                           back = 1
                            webView.loadUrl(web_url+"&from_app="+marriageServiceSharedPreference!!.getString(this@MarriageServiceActivityPayment,"marriage_services_app_source_name")+"&payment_type=direct_paytm_payment")
                            return@setOnClickListener
                        }

                    }
                }


            }
        }

        // The back key can dismiss the dialog, but a tap outside it cannot.
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.show()

    }

    /**
     * Returns true only when getPackageInfo finds the package. Any exception, including an unknown
     * name or a null argument hitting !!, yields false.
     */
    fun appInstalledOrNot(packagess: String?, context: Context): Boolean {
        var app_installed: Boolean
        try {


            context.packageManager.getPackageInfo(packagess!!, PackageManager.GET_ACTIVITIES)
            app_installed = true

            println("=== check gpay try " )
        } catch (e: Exception) {
            app_installed = false
            println("=== check gpay2 " +e.message )

        }

        return app_installed
    }


    /**
     * Renders each option with an icon, a label and a check mark. check_list is the same list the
     * dialog reads, so a tap here changes what the pay button acts on.
     */
    class Payment_Adapter(var context: Context, var listApp: List<String>, var check_list: MutableList<Boolean>) : BaseAdapter() {
        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(i: Int): Any? {
            return listApp[i]
        }

        override fun getItemId(i: Int): Long {
            return 0
        }


        /**
         * Reuses a recycled row by taking its holder from the tag; otherwise it inflates the row
         * and stores a new holder as the tag.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            var view = view
            val viewHolder: Payment_ViewHolder
            if (view == null) {
                viewHolder = Payment_ViewHolder()


                val layout = LayoutInflater.from(context).inflate(R.layout.ms_layout_upi_payment_list_item, parent, false)

                viewHolder.item_crd = layout.findViewById(R.id.item_crd)
                viewHolder.item_text = layout.findViewById(R.id.item_text)
                viewHolder.item_img = layout.findViewById(R.id.item_img)
                viewHolder.item_check = layout.findViewById(R.id.item_check)

                view = layout
                view.tag = viewHolder


            } else {
                viewHolder = view.tag as Payment_ViewHolder

            }
            // Package entries take their icon and label from PackageManager. If the package cannot
            // be found, the error is printed and the row is left as it was.
            if (listApp[position].startsWith("com.")) {
                try {
                    val drawable = context.packageManager.getApplicationIcon(listApp[position])
                    viewHolder.item_img!!.setImageDrawable(drawable)

                    var applicationName: String? = null
                    val mainIntent = context.packageManager.getApplicationInfo(listApp[position], PackageManager.GET_META_DATA)
                    applicationName = context.packageManager.getApplicationLabel(mainIntent) as String
                    viewHolder.item_text!!.setText(applicationName)

                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

            } else {
                // Plain labels pick their icon by prefix or suffix, and the label text is shown as
                // it is.
                if (listApp[position].startsWith("Credit or "))
                    viewHolder.item_img!!.setImageResource(R.drawable.ms_image_credit_card)

                if (listApp[position].startsWith("Net Banking"))
                    viewHolder.item_img!!.setImageResource(R.drawable.ms_image_cashless_payment);

                if (listApp[position].endsWith("UPI Pay"))
                    viewHolder.item_img!!.setImageResource(R.drawable.ms_image_upi)
                viewHolder.item_text!!.setText(listApp[position])
            }


            // Only the selected row shows its check mark; all other rows hide it with GONE.
            if (check_list[position]) {
                viewHolder.item_check!!.visibility = View.VISIBLE
            } else {
                viewHolder.item_check!!.visibility = View.GONE
            }

            // The listener is rebound on every bind so that it captures the current position. It
            // clears all flags, sets this one and redraws, so the rows behave like radio buttons.
            viewHolder.item_crd!!.setOnClickListener {
                val size = check_list.size
                for (j in 0 until size) {
                    check_list[j] = false
                }

                check_list[position] = true
                notifyDataSetChanged()
            }

            return view
        }
    }

     /**
      * Caches one row's views so that getView avoids calling findViewById on recycled rows.
      */
     class Payment_ViewHolder {
        var item_img: ImageView? = null
        var item_check: ImageView? = null
        var item_text: TextView? = null
        var item_crd: CardView? = null
    }



    //Fetches the order details for the selected plan and starts the UPI payment
    fun getPaymentDetails(context: Context?,upi_package:String) {

        // The dialog is dismissed in both callbacks through the shared mProgress reference.
        var pd = mProgress(context,"Loading...", false)

        pd!!.show()

        var  userid = ""
        var planid = ""
        var st = ""
        var sid = ""

       if (web_url.contains("pgRedirect.php?userid=") && web_url.length > 0 ) {



            val split = web_url.split("&".toRegex())

            for (lop in split) {

                println("== diya url : " + lop)

                // The first piece still carries the path, so it is cut from "userid=" before the
                // key is removed.
                if (lop.contains("pgRedirect.php?userid=")) {
                    val p = lop.indexOf("userid=")
                    val infoMessage = lop.substring(p)
                   userid  = infoMessage.trim { it <= ' ' }.trim { it <= ' ' }.replace("userid=".toRegex(), "")

                } else if (lop.contains("planid=")) {

                    planid = lop.trim { it <= ' ' }.replace("planid=".toRegex(), "")

                } else if (lop.contains("st=")) {
                    st = lop.trim { it <= ' ' }.replace("st=".toRegex(), "")
                } else if (lop.contains("sid=")) {
                    sid = lop.trim { it <= ' ' }.replace("sid=".toRegex(), "")
                }
            }


        }


        // All four ids are sent even when empty, together with the stored app source name and the
        // fixed type upi_payment.
        val map = HashMap<String, String>()

        map["userid"] = ""+userid
        map["planid"] = ""+planid
        map["st"] = ""+st
        map["sid"] = ""+sid

        map.put("from_app",""+marriageServiceSharedPreference!!.getString(this,"marriage_services_app_source_name"))
        map.put("payment_type","upi_payment")


        println("==== map : "+map)

        val apiService = MarriageServiceRetrofitInstance.getClient()!!.create(MarriageServiceApiInterFace::class.java)


        val call = apiService!!.getPaymentDetails(map)

        // The request is asynchronous. Retrofit on Android delivers these callbacks on the main
        // thread, so they can show toasts directly.
        call.enqueue(object : Callback<List<MarriageServiceGetPayment>> {
            override fun onResponse(call: Call<List<MarriageServiceGetPayment>>, response: Response<List<MarriageServiceGetPayment>>) {

                if (response.body() != null) {

                    println("== response ORDER_ID : " + response.body()!!.get(0).orderid)
                    println("== response TXN_AMOUNT : " + response.body()!!.get(0).txnamount)
                    println("== response CALLBACK_URL : " + response.body()!!.get(0).callbackurl)
                    println("== response UPI_ID : " + response.body()!!.get(0).upiidto)




                    // Only the first element of the list is used. Nothing is launched unless its
                    // order id is non-blank, and the fields are stored first because the callback
                    // screen needs them after the UPI app returns.
                    if (response.body()!!.get(0).orderid!!.trim().length > 0) {
                        CALLBACK_URL=response.body()!!.get(0).callbackurl!!
                        TXNAMOUNT=""+response.body()!!.get(0).txnamount!!.toInt()
                        ORDER_ID=""+response.body()!!.get(0).orderid!!
                        upi_initial(""+response.body()!!.get(0).upiidto!!,response.body()!!.get(0).orderid!!,""+response.body()!!.get(0).txnamount!!.toInt(),upi_package)
                    }



                } else {
                    toast_center(context, "Something went wrong. Please try after some time")
                }

                // The progress dialog is dismissed on every response, whether or not a payment was
                // launched.
                if (mProgress!!.isShowing) {
                    mProgress!!.dismiss()
                }

            }

            override fun onFailure(call: Call<List<MarriageServiceGetPayment>>, t: Throwable) {
                call.cancel()

                println("== response error : " + t.message)

                toast_center(context, "Something went wrong. Please try after some time")
                if (mProgress!!.isShowing) {
                    mProgress!!.dismiss()
                }
            }
        })

    }

    //this function for initiate payment form/from upi applications
    fun   upi_initial(upi_id:String,order_id:String,txn_amount:String,upi_package:String){
        runOnUiThread(Runnable {


              println("== response UPI_ID : " + upi_id)
              println("== response ORDER_ID : " + order_id )
              println("== response TXN_AMOUNT : " + txn_amount)

              // The transaction reference is the epoch time in whole seconds: 1700000000123 ms
              // gives "1700000000". It is saved with the order id in shared preferences.
              val CURRENT_TXN = (System.currentTimeMillis() / 1000).toString()
            println("== response TXN_ID : " + CURRENT_TXN)
            marriageServiceSharedPreference!!.putString(this@MarriageServiceActivityPayment,"upi_transaction_ref_id",CURRENT_TXN)
            marriageServiceSharedPreference!!.putString(this@MarriageServiceActivityPayment,"upi_transaction_order_id",order_id)

            // Builds a standard UPI deep link: pa is the payee address, pn the payee name, tr the
            // reference, tn the note, am the amount and cu the currency.
            val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", "" + upi_id.trim())
                    .appendQueryParameter("pn", "Marriage Services")
                    .appendQueryParameter("tr", "" + CURRENT_TXN)
                    .appendQueryParameter("tn", "Marriage Services Payment")
                    .appendQueryParameter("am", "" + txn_amount)
                    .appendQueryParameter("cu", "INR")
                    .build()


            val upiPayIntent = Intent(Intent.ACTION_VIEW)
            upiPayIntent.data = uri

            println("====upi_package : " + upi_package)


            // A named package targets that app directly, and a failed launch shows a toast.
            // "others" goes through the system chooser, with a toast when no app can handle the
            // link.
            if (upi_package.trim() != "others") {

                upiPayIntent.setPackage(upi_package)

                try {
                    // Request code 10001 is the only code that onActivityResult handles.
                    startActivityForResult(upiPayIntent, 10001)
                } catch (e: Exception) {
                    println("=== upi error " + e.message)
                    toast_center(this@MarriageServiceActivityPayment, "Please verify, if account added / registered in that app")
                }
            } else {

                val chooser = Intent.createChooser(upiPayIntent, "Pay with")

                if (null != chooser.resolveActivity(this@MarriageServiceActivityPayment.packageManager)) {
                    startActivityForResult(chooser, 10001)
                } else {
                    toast_center(this@MarriageServiceActivityPayment, "No UPI app found, please install one to continue")
                }
            }



        })
    }

    /**
     * Acts only on request 10001 with non-null data. It reads the "response" extra and wraps it in
     * a list for upiPaymentDataOperation; null data leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("=====", "onActivityResult: "+data)

        if (data != null) {
            when (requestCode) {
                10001 -> {
                    Log.d("=====", "onActivityResult: "+data)
                    val trxt = data.getStringExtra("response")
                    val dataList = ArrayList<String?>()
                    dataList.add(trxt)
                    Log.d("=====", "onActivityResult: "+dataList)
                    upiPaymentDataOperation(this@MarriageServiceActivityPayment, dataList)
                }
            }
        }
    }


    /**
     * Parses a reply such as "txnId=AB1&responseCode=00&Status=SUCCESS&txnRef=1700000000" into
     * status "success" and txnId "AB1". A null reply becomes "discard", which has no "=", so it is
     * counted as a cancellation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun upiPaymentDataOperation(activity: Activity?, data: ArrayList<String?>) {

        if (isNetworkAvailable(activity) == false) {
            toast_center(activity, "இணையதள சேவையை சரிபார்க்கவும்")
            return
        }

        var str = data[0]
        Log.d("=====", "upiPaymentDataOperation: "+str)
        Log.d("UPIPAY", "upiPaymentDataOperation: "+str)
        var paymentCancel = ""
        var nullData = str ?: "discard"
        var status = ""
        var responseStr = ""
        var txnId = ""

        val response = nullData.split("&".toRegex()).toTypedArray()
        for (i in response.indices) {
            val equalStr = response[i].split("=".toRegex()).toTypedArray()
            // Any piece without an "=" marks the whole reply as cancelled by the user.
            if (equalStr.size >= 2) {
                if (equalStr[0].equals("Status", ignoreCase = true)) {
                    status = equalStr[1].lowercase(Locale.getDefault())
                } else if (equalStr[0].equals("ApprovalRefNo", ignoreCase = true) || equalStr[0].equals("txnRef", ignoreCase = true)) {
                    responseStr = equalStr[1]
                }  else if (equalStr[0].equals("txnId", ignoreCase = true)) {
                    txnId = equalStr[1]
                }
            } else {
                paymentCancel = "Payment cancelled by user."
            }
        }

        // Only a status of "success" counts as paid; any other status, empty or otherwise, is sent
        // on as TXN_FAILURE. The two failure paths differ only in their toast.
        when (status) {
            "success" -> {
                //Code to handle successful transaction here.
                toast_center(activity, "Transaction successful.")
                Log.d("UPI", "responseStr: "+responseStr)
                Send_Transaction_Details("TXN_" + status.uppercase(Locale.getDefault()),txnId)
            }
            else -> {
                if (paymentCancel == "Payment cancelled by user.") {
                    toast_center(activity, "Payment cancelled by user.")
                    Send_Transaction_Details("TXN_FAILURE",txnId)
                } else {
                    toast_center(activity, "Transaction failed.Please try again")
                    Send_Transaction_Details("TXN_FAILURE",txnId)
                }
            }
        }

    }

    //Passes the transaction result on to the UPI callback screen
private fun Send_Transaction_Details(status: String, TXNID: String) {

        println("==== CALLBACK : " +status)
        println("==== CALLBACK : " + CALLBACK_URL)
        println("==== CALLBACK : " + TXNAMOUNT)

    // Passes the stored callback URL, amount and order id together with this result. For example,
    // status "TXN_SUCCESS" with txnId "AB1".
    var intent = Intent(this, MarriageServiceActivityPaymentUpi::class.java)
    intent.putExtra("url",""+CALLBACK_URL)
    intent.putExtra("status",""+status)
    intent.putExtra("amount",""+TXNAMOUNT)
    intent.putExtra("order_id",""+ORDER_ID)
    intent.putExtra("TXNID",""+TXNID)
    startActivity(intent)
    // Finishing removes this screen, so back from the callback screen does not return to the
    // payment page.
    finish()
    }




    /**
     * Its methods are called from page JavaScript through the "Android" name registered in
     * onCreate.
     */
    private inner class WebAppInterface(var context: Context) {

        @JavascriptInterface
        fun showToast(payment: String, start_date: String, end_date: String) {

            println("response : " + payment + " - " + start_date + " - " + end_date)

            // Despite its name, the method shows no toast. A first argument of "close" in any
            // letter case, such as "CLOSE", finishes the activity; the two dates are only logged.
            val res = payment.lowercase()

            if (res == "close") {
                finish()
            }



        }
    }




}
