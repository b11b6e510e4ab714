/*
 * Loads the page named by the "link" extra into a WebView with JavaScript and DOM storage on, and
 * shows a spinner while each page loads. Every link opens in the same WebView except tel: links,
 * which go to the dialer. The back key steps through the WebView's history before it leaves the
 * screen.
 */
package brinoria.matrimony_lib.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

/**
 * A page of the wedsite ("link") under the title "tit": the payment history, the referral
 * earnings, a service's page.
 */
class Mat_Payment_Details : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var center_avi_lay: RelativeLayout

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_payment_account)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("tit")
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        center_avi_lay = findViewById(R.id.center_avi_lay)
        // The layout is shared with the plan page, and its retry view is not used here.
        findViewById<TextView>(R.id.retry).visibility = View.GONE
        webView = findViewById(R.id.load_pay)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        Mat_Utils.web_settings(webView, this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true means the WebView does not load the link by itself: tel: numbers
                // open the dialer already filled in, and any other URL is loaded here by hand.
                if (url!!.startsWith("tel:")) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                } else {
                    view!!.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs at the start of each page, redirects included, so the spinner comes back on
                // every step of a redirect chain.
                center_avi_lay.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                center_avi_lay.visibility = View.GONE
            }
        }
        webView.loadUrl("" + intent.getStringExtra("link"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the previous web page first, and only leaves once there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen at once, whatever web history there is.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
