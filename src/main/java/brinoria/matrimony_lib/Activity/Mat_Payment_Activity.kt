package brinoria.matrimony_lib.Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The plan page ("link"; "what" tells what the plan is bought for: "0" a plan, "1" interests, "2"
 * photos, "3" a plan offered from a profile). Choosing a plan leads the page to the payment
 * gateway (Mat_Utils.Payment_URL_new): Mat_Utils.Payment_dialog offers UPI apps or the gateway's
 * page in Mat_Payment_Second; that screen closes this one (fa) once the payment is through.
 */
class Mat_Payment_Activity : AppCompatActivity() {
    var main_link: String? = null
    var what: String? = null
    var response_url = ""
    var order_id = ""
    lateinit var webView: WebView
    lateinit var center_avi_lay: RelativeLayout

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the plan and payment pages out of screenshots and the recent-apps
        // preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_payment_account)
        // fa lets Mat_Payment_Second close this screen once the payment is through; it keeps
        // pointing at the last one created.
        fa = this
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_name_tamil)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val extras = intent.extras
        if (extras != null) {
            main_link = extras.getString("link")
            what = extras.getString("what")
        }
        center_avi_lay = findViewById(R.id.center_avi_lay)
        findViewById<TextView>(R.id.retry).visibility = View.GONE
        webView = findViewById(R.id.load_pay)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Plans and prices are fetched fresh each time, never served from the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        Mat_Utils.web_settings(webView, this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // With no network the link is not followed at all; returning true leaves the
                // current page in place.
                if (!Mat_Utils.isNetworkAvailable(this@Mat_Payment_Activity)) {
                    Toasty.normal(this@Mat_Payment_Activity, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                } else if (url!!.startsWith("tel:")) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                } else if (url.contains("pgRedirect")) {
                    // The chosen plan is paid by a UPI app or on the gateway's page (link), which
                    // reports the payment's status back. The link names the plan (plan_id), the
                    // payee and the order in UPI's terms (pa, pn, tr, am, cu) and the page that
                    // takes a UPI app's answer (callback_url).
                    val link = Uri.parse(url)
                    // A missing parameter becomes the text "null", not an empty string; the same
                    // holds for order_id.
                    response_url = "" + link.getQueryParameter("callback_url")
                    order_id = "" + link.getQueryParameter("tr")
                    val upi = Uri.parse("upi://pay").buildUpon()
                    for (key in listOf("pa", "pn", "tr", "am", "cu")) upi.appendQueryParameter(key, link.getQueryParameter(key))
                    val apps = ArrayList<String>()
                    for (app in listOf("com.google.android.apps.nbu.paisa.user", "com.phonepe.app")) {
                        if (Mat_Utils.appInstalledOrNot(this@Mat_Payment_Activity, app)) apps.add(app)
                    }
                    // With one known app installed the choices are [its package, "Other UPI Pay",
                    // "Net Banking", "Credit or Debit Card"]; with none they start with "UPI Pay".
                    apps.add(if (apps.isEmpty()) "UPI Pay" else "Other UPI Pay")
                    apps.add("Net Banking")
                    apps.add("Credit or Debit Card")
                    Mat_Utils.Payment_dialog(this@Mat_Payment_Activity, Intent(Intent.ACTION_VIEW, upi.build()), link.getQueryParameter("plan_id"),
                        "" + link.getQueryParameter("am"), url, Mat_SharedPreference(), packageManager, apps, "" + what)
                } else {
                    // Any other link opens inside this WebView, not in a browser.
                    view!!.loadUrl(url)
                }
                // Every link is handled here, so true is returned for all of them.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                center_avi_lay.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                center_avi_lay.visibility = View.GONE
            }
        }
        // A missing "link" extra loads the text "null".
        webView.loadUrl("" + main_link)
    }

    /** A UPI app's answer (Mat_Utils.Payment_dialog's request 10001) goes on to the page that takes it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // response_url and order_id come from the last pgRedirect link; before one is seen they
        // are empty.
        if (requestCode == 10001) {
            val dataList = ArrayList<String?>()
            // If the UPI app returns no Intent, the list holds a single null entry.
            dataList.add(data?.getStringExtra("response"))
            Mat_Utils.upiPaymentDataOperation(this, dataList, Mat_SharedPreference(), response_url, order_id, "" + what)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps through the page history; only on the first page does it leave the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Mat_Utils.Fire_base_Analatics(FirebaseAnalytics.getInstance(this), "Payment Screen")
    }

    companion object {
        var fa: Activity? = null
    }
}
