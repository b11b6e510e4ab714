/*
 * Shows a payment page in a WebView loaded from the "link" extra of the starting intent, with
 * FLAG_SECURE applied to the window. The WebViewClient routes each navigation. URLs containing
 * "pay?" are parsed as intent URIs and handed to another app. Other URLs load in the WebView while
 * the network is available. The page-start and page-finish callbacks show and hide the
 * center_avi_lay loading overlay. Page script reaches the activity through the object registered
 * as "Android", whose two methods copy text to the clipboard or open the share chooser, and back
 * presses walk the WebView history before the activity closes.
 */
package brinoria.matrimony_lib.Activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import java.net.URISyntaxException

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

class Mat_Bank_Activity : AppCompatActivity() {
    var main_link: String? = null
    var sp: Mat_SharedPreference? = null
    lateinit var webView: WebView
    lateinit var retry: TextView
    lateinit var center_avi_lay: RelativeLayout

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.mat_payment_account)

        sp = Mat_SharedPreference()
        val context: Context = this
        Mat_Utils.local_lang(context)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_name_tamil)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        // The !! cannot fail here because setSupportActionBar was called with the toolbar just
        // above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val bundle = intent.extras
        if (bundle != null) {
            // If the "link" key is absent, getString returns null and toString turns it into the
            // text "null", so main_link is only left null when there are no extras at all.
            main_link = bundle.getString("link").toString()
        }
        println("main link$main_link")
        webView = findViewById(R.id.load_pay)
        center_avi_lay = findViewById(R.id.center_avi_lay)
        retry = findViewById(R.id.retry)
        retry.setVisibility(View.GONE)



        val webSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // The concatenation passes a non-null String to loadUrl even when main_link is null.
        webView.loadUrl("" + main_link)
        webView.addJavascriptInterface(WebAppInterface(this), "Android");

        // A scale of 1 together with overview mode and a wide viewport makes the page start zoomed
        // out to fit the screen width.
        webView.setInitialScale(1)
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.canGoBack();
        webView.clearCache(true)
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        Mat_Utils.web_settings(webView, context)
        // Returning true consumes the long press, so the WebView shows no selection or context
        // menu.
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                return true
            }
        })
        // Steps back one page when history exists; otherwise the click does nothing.
        retry.setOnClickListener{
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
        webView.setWebViewClient(object : WebViewClient() {
            // Returning true means this code handled the URL and the WebView does not load it.
            // Returning false lets the WebView load it itself. Offline, a toast is shown and false
            // is returned.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                println("Url------ $url")
                if (Mat_Utils.isNetworkAvailable(this@Mat_Bank_Activity)) {
                    if (url != null && url.contains("pay?")) {
                        var intent: Intent? = null
                        try {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            if (intent == null) {
                                return false
                            }
                            // Do not let page-supplied intents target explicit components
                            intent.component = null
                            // With the selector cleared as well, the intent resolves only by its
                            // own action, data and categories.
                            intent.selector = null
                            startActivity(intent)
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                            return false
                        } catch (e: ActivityNotFoundException) {
                            // No app can handle the intent; the URL is still treated as handled.
                        }
                        // Reached after a launch or an ActivityNotFoundException, so the WebView
                        // never tries to render the intent URI.
                        return true
                    }
                    view?.loadUrl(url!!)
                }else{
                    Toasty.normal(this@Mat_Bank_Activity, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    return false
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (Mat_Utils.isNetworkAvailable(this@Mat_Bank_Activity)) {
                    // Skips touching the overlay once the activity is closing.
                    if (!(this@Mat_Bank_Activity).isFinishing()) {
                        center_avi_lay.setVisibility(View.VISIBLE)
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Bank_Activity,
                        R.string.internet_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!(this@Mat_Bank_Activity).isFinishing()) {
                    center_avi_lay.setVisibility(View.GONE)

                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down event is handled, and returning true consumes it so the system does
        // not also finish the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow closes the screen, and super still receives the item.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setClipboard(text: String, context: Context) {
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The clip is plain text with an empty label.
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun shareText(textToShare: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
        sharingIntent.type = "text/plain"
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    /**
     * As an inner class, it can call the outer activity's private clipboard and share helpers. Its
     * annotated methods are the only ones page script can call through "Android", and they run on
     * a WebView thread, not the main thread.
     */
    private inner class WebAppInterface(payment_activity: Mat_Bank_Activity) {

        var context: Context = payment_activity

        @JavascriptInterface
        fun showToast(message: String) {
            // Despite the method name, no toast is shown: the page-supplied text is copied to the
            // clipboard.
            setClipboard(message, context)
        }

        @JavascriptInterface
        fun shareToast(message: String) {
            // Opens the system share chooser with the page-supplied text as plain text.
            shareText(message)

        }

    }
}
