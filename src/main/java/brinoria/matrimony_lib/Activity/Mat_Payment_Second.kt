/*
 * Shows a payment page in a WebView, opened with a GET of the passed link or a POST of the passed
 * form data, and intercepts every navigation it makes. Phone, map and payment-app links go to
 * other apps. Payment-app results return through activityResultLauncher, which on a non-OK result
 * posts the order id to the call_back URL in the same WebView. The page reports its outcome by
 * calling Payment_status on the object exposed to JavaScript as "Android", which records pay_state
 * and sets preference flags. The back key and toolbar home then read pay_state to decide whether
 * the earlier screen held in Mat_Payment_Activity.fa is closed as well.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.Fire_base_Analatics
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.local_lang
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Payment_Second : AppCompatActivity() {
    var main_link:String?=null
    /**
     * Form body for the first request; an empty string selects a plain GET instead of a POST.
     */
    var data:String?=null
    lateinit var webView:WebView
    lateinit var center_avi_lay: RelativeLayout
   /**
    * Chooses which preference key a successful payment sets: "1" sets pay_interest, "2" sets
    * pay_photo.
    */
   var  what:String?=null
    /**
     * Starts as "not" in onCreate, so neither the success nor the failure branch matches until the
     * page calls Payment_status.
     */
    var pay_state:String?=null
    var sp: Mat_SharedPreference? = null
    /**
     * URL posted to from inside the WebView when a payment app returns without RESULT_OK.
     */
    var call_back:String?=null
    /**
     * Sent URL-encoded as transactionId in that callback post.
     */
    var orderId:String?=null
    var amount:String?=null
    lateinit var retry: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        local_lang(this)
        setContentView(R.layout.mat_payment_account)
        pay_state = "not"
        sp = Mat_SharedPreference()

        val myToolbar: Toolbar = findViewById(R.id.toolbar)
        myToolbar.setTitle(R.string.app_name_tamil)
        setSupportActionBar(myToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        val `in` = intent
        val b = `in`.extras
        if (b != null) {
            main_link = b.getString("link").toString()
            data = b.getString("data").toString()
            what = b.getString("what").toString()
            call_back = b.getString("call_back")
            orderId = b.getString("orderId")
            amount = b.getString("amount")
        }
        println("pay--- " + main_link + data)
        center_avi_lay = findViewById(R.id.center_avi_lay)
        webView = findViewById(R.id.load_pay)
        retry = findViewById(R.id.retry)
        retry.visibility= View.GONE

        // Enable JavaScript for the WebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // Non-empty data is sent as UTF-8 bytes, the Kotlin default for toByteArray.
        if (data == "") {
            webView.loadUrl(main_link + "")
        } else {
            webView.postUrl(main_link!!, data!!.toByteArray())
        }
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        // Scale 1 together with overview mode and a wide viewport fits the page width to the
        // screen.
        webView.setInitialScale(1)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.1234.5678 Mobile Safari/537.36"

        // Clears history, form data and cache and disables caching, so pages and responses from an
        // earlier payment are not reused.
        webView.clearHistory()
        webView.clearFormData()
        webView.canGoBack()
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        Mat_Utils.web_settings(webView, this)

        // Consuming the long press suppresses text selection and the context menu on the page.
        webView.setOnLongClickListener { true }
        webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates on its own: an ordinary URL is
            // loaded explicitly through view.loadUrl, the other kinds go to other apps, and when
            // offline nothing loads and only a toast appears.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isNetworkAvailable(this@Mat_Payment_Second)) {

                    if (url!!.contains("tel:")) {
                        // Splits on commas so several numbers become choices; for example
                        // "tel:111,222" gives "tel:111" and "222".
                        val numbers = "\\,".toRegex().split(url).toTypedArray()
                        if (numbers.size > 1) {
                            val builder = AlertDialog.Builder(this@Mat_Payment_Second)
                            builder.setTitle(R.string.choose_number)
                                .setItems(numbers) { dialog, which ->
                                    val i = Intent(Intent.ACTION_DIAL)
                                    val picked = numbers[which].trim()
                                    // A choice without the scheme gets it added, so "222" dials
                                    // "tel:222".
                                    i.data = Uri.parse(if (picked.startsWith("tel:")) picked else "tel:$picked")
                                    startActivity(i)
                                }
                            val dialog = builder.create()
                            dialog.show()
                        } else {
                            val intent = Intent(Intent.ACTION_DIAL)
                            // A single entry is the whole URL and is used unchanged as the dial
                            // URI.
                            intent.data = Uri.parse(numbers[0])
                            startActivity(intent)
                        }
                    } else if (url.contains("https://maps.app.goo.gl/")) {
                        val browse = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(browse)
                    } else if (url.startsWith("ppe://pay?pa") || url.startsWith("paytmmp://pay?pa") || url.startsWith("gpay://upi/pay?pa")) {
                        try {
                            val i = Intent()
                            i.action = Intent.ACTION_VIEW
                            i.addCategory(Intent.CATEGORY_BROWSABLE)
                            i.data = Uri.parse(url)
                            activityResultLauncher.launch(i)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        println("url----$url")
                        view?.loadUrl(url)
                    }
                } else {
                    Toasty.normal(this@Mat_Payment_Second, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The loading overlay appears only when online and is hidden again in
                // onPageFinished.
                if (isNetworkAvailable(this@Mat_Payment_Second))
                    center_avi_lay.visibility = View.VISIBLE
                else
                    Toasty.normal(this@Mat_Payment_Second, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                center_avi_lay.visibility = View.GONE
            }
        }
    }


    /**
     * Registered as "Android" in onCreate; its methods are called from page JavaScript, on a
     * WebView background thread rather than the main thread.
     */
    private inner class WebAppInterface(payment_activity: Mat_Payment_Second) {
        var context: Context

        init {
            context = payment_activity
        }
        /**
         * close decides what shuts: "not" keeps both screens open, "back" also finishes
         * Mat_Payment_Activity.fa, and any other value finishes only this activity.
         */
        @JavascriptInterface
        fun Payment_status(status: String, close: String) {

            pay_state = status
            // Because "pay" is set after the when as well, every success sets "pay", plus
            // pay_interest or pay_photo when what is "1" or "2".
            if (status == "TXN_SUCCESS") {

                when (what) {
                    "0" -> {
                        sp!!.putString(this@Mat_Payment_Second, "pay", "yes")
                    }
                    "1" -> {
                        sp!!.putString(this@Mat_Payment_Second, "pay_interest", "yes")
                    }
                    "2" -> {
                        sp!!.putString(this@Mat_Payment_Second, "pay_photo", "yes")
                    }
                    "3" -> {
                        sp!!.putString(this@Mat_Payment_Second, "pay", "yes")
                    }
                }
                sp!!.putString(this@Mat_Payment_Second, "pay", "yes")

                // Marks the first fragment in Mat_Match_List_New.get_fragments as having a live
                // plan; the list must hold at least one entry.
                Mat_Match_List_New.get_fragments[0].livePlan="1"
                Mat_Match_List_New.get_fragments[0].plan_available="1"
                // Example: ("TXN_SUCCESS", "back") stores the flags, finishes fa here and again
                // below, then finishes this activity.
                Mat_Payment_Activity.fa!!.finish()
            }

            if (close != "not") {
                if (close == "back") {

                    Mat_Payment_Activity.fa!!.finish()
                }

                finish()
            }

        }

    }

    /**
     * Consumes the back key in all cases; only a recorded TXN_SUCCESS also closes the screen held
     * in Mat_Payment_Activity.fa.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (pay_state != null && pay_state == "TXN_SUCCESS") {

                Mat_Payment_Activity.fa!!.finish()
                finish()
            } else if (pay_state != null && pay_state == "TXN_FAILURE") {
                finish()
            } else {
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Home repeats the success bookkeeping of Payment_status, so the flags are written
            // again whether or not the page already did so.
            if (pay_state != null && pay_state == "TXN_SUCCESS") {

                    when (what) {
                        "0" -> {
                            sp!!.putString(this, "pay", "yes")
                        }
                        "1" -> {
                            sp!!.putString(this, "pay_interest", "yes")
                        }
                        "2" -> {
                            sp!!.putString(this, "pay_photo", "yes")
                        }
                        "3" -> {
                            sp!!.putString(this, "pay", "yes")
                        }
                    }
                sp!!.putString(this, "pay", "yes")

                Mat_Match_List_New.get_fragments[0].livePlan="1"
                Mat_Match_List_New.get_fragments[0].plan_available="1"
                Mat_Payment_Activity.fa!!.finish()
                finish()

            } else if (pay_state != null && pay_state == "TXN_FAILURE") {
                finish()
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Logs this screen name to analytics on every resume, including each return from a payment
     * app.
     */
    override fun onResume() {
        super.onResume()
        val firebaseanalytics = FirebaseAnalytics.getInstance(this)
        val screenName = "Payment Result Screen"
        Fire_base_Analatics(firebaseanalytics, screenName)
    }

    /**
     * Initialised as a property so registration happens before the activity starts, which
     * registerForActivityResult requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            Log.d("=====", "onActivityResult resultCode: " + result.resultCode)
            Log.d("=====", "onActivityResult data: " + result.data)
            // On RESULT_OK the response extra is only printed; the page itself is left to report
            // the outcome.
            if (result.resultCode == RESULT_OK) {
                val data = result.data!!

                println("activityResult : ${data.getStringExtra("response")}")
            } else {
                println("activityResult : Failed")

                try {
                    // The body begins with "&"; an orderId of "A 1" is encoded as "A+1", giving
                    // "&transactionId=A+1&merchantId=" followed by the encoded merchant string.
                    val postData = "&transactionId=" + URLEncoder.encode(orderId.toString(), "UTF-8") + "&merchantId=" + URLEncoder.encode(
                        "NITHRAONLINE", "UTF-8")
                    // Posting inside the WebView lets the callback page report the result through
                    // Payment_status like any other page.
                    webView.postUrl(call_back.toString(), postData.toByteArray())
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }
}
