/*
 * Shows one stored notification, chosen by the integer "idd" extra, in a WebView and then hands
 * the user on to Mat_Matrimony. onCreate marks the notification read, reads its message and title
 * from the row Mat_Utils.noti_value returns, and shows the message in one of two ways: as a web
 * address to load, or as text wrapped in an HTML page that uses a bundled Tamil font. Link taps go
 * through shouldOverrideUrlLoading. Links on the matrimony domain become go_to, user_id and action
 * values for go_to_matrimony, and any other link opens in an outside app. The close button and a
 * back press both call go_to_matrimony with empty values.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import brinoria.matrimony_lib.Activity.Mat_Matrimony
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils

import toasty.Toasty

class ST_Activity : AppCompatActivity() {
    private lateinit var content_view: WebView
    private var idd = 0
    private var lang_val = 0
    private var btn_close: TextView? = null
    private lateinit var sharedPreference: SharedPreference
    var sp = Mat_SharedPreference()

    /**
     * These hold the values for the last tapped matrimony link and are passed to go_to_matrimony.
     * Every branch in shouldOverrideUrlLoading rewrites all five, so nothing carries over from an
     * earlier tap.
     */
    var title = ""
    private var message = ""
    private var go_to = ""
    private var user_id = ""
    private var actions = ""
    private var notis = ""
    private var clear_oo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.st_lay)
        sharedPreference = SharedPreference()
        content_view = findViewById(R.id.web)
        val extras = this.intent.extras
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, and idd also stays 0 when there are
            // no extras, so the read-mark and lookup then use the id "0".
            idd = extras.getInt("idd")
        }
        println("------id $idd")
        Mat_Utils.noti_read(this@ST_Activity, "" + idd)
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, never runs.
        content_view.setOnLongClickListener {
            true
        }
        val cursorAdapter = Mat_Utils.noti_value(this@ST_Activity, "" + idd)
        // Only the first row is read. The query must return at least one row with mat_msg and
        // mat_bm columns, because getString on an empty cursor throws.
        cursorAdapter.moveToFirst()
        println("------id " + cursorAdapter.count)
        message = cursorAdapter.getString(cursorAdapter.getColumnIndexOrThrow("mat_msg"))
        title = cursorAdapter.getString(cursorAdapter.getColumnIndexOrThrow("mat_bm"))
        cursorAdapter.close()

        val toolbartitl: TextView = findViewById(R.id.tool_titil)

        // The title is decoded as URL-encoded text, so "Hello%20World" or "Hello+World" becomes
        // "Hello World". UTF-8 is always supported, so the checked exception is only rethrown
        // unchecked.
        try {
            toolbartitl.text = URLDecoder.decode(title, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        content_view.settings.javaScriptEnabled = true
        val mimeType = "text/html"
        val encoding = "utf-8"
        val html =
            "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body ><br>" + message + "</body></html>"
        val free = if (message.length > 4) message.substring(0, 4) else ""
        if (free == "http") {
            content_view.loadUrl(message)
        } else {
            content_view.loadDataWithBaseURL("", html, mimeType, encoding, null)
        }

        content_view.webViewClient = object : WebViewClient() {
            // The progress dialog opens when a page starts and closes in onPageFinished. Errors
            // from either call are printed and ignored so that loading carries on.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                try {
                    Utils.showProgressDialog(
                        this@ST_Activity,
                        "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                        true
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    Utils.progressDismiss()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                super.onPageFinished(view, url)
            }

            // This always returns true, so the WebView never follows a tapped link itself; the URL
            // goes either to Mat_Matrimony or to an outside app. Branches are tested in order and
            // the first matching substring wins, so a URL containing both "step-" and "frag_" is
            // handled as a step.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("https://matrimony.example/")) {
                    if (url.contains("upload_photo")) {
                        go_to = ""
                        user_id = ""
                        actions = ""
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("photo_upload_fragment")) {
                        go_to = ""
                        user_id = ""
                        actions = "step-4"
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("step-")) {
                        // The action is the text between "net/" and the next ".html". When "net/"
                        // is absent, substringAfter returns the whole URL, so the action becomes
                        // everything before ".html".
                        val step = url.substringAfter("net/").substringBefore(".html")

                        go_to = ""
                        user_id = ""
                        actions = step
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("tab_")) {

                        // For example, ".../tab_3.html" gives the tab "3" and the action "tab-3".
                        val tab = url.substringAfter("tab_").substringBefore(".html")

                        go_to = ""
                        user_id = ""
                        actions = "tab-" + tab
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("profile.html")) {
                        // The user id is everything after the last "?", so "profile.html?1234"
                        // gives "1234". With no "?", lastIndexOf returns -1 and the whole URL
                        // becomes the id.
                        val index = url.lastIndexOf("?")
                        val userid = url.substring(index + 1)

                        go_to = ""
                        user_id = userid
                        actions = ""
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("plan_show")) {
                        go_to = ""
                        user_id = ""
                        actions = "plan_show"
                        notis = ""
                        clear_oo = "yes"
                    } else if (url.contains("frag_")) {

                        val fraggg = url.substringAfter("net/").substringBefore(".html")

                        go_to = ""
                        user_id = ""
                        actions = fraggg
                        notis = ""
                        clear_oo = "yes"
                    } else {
                        // Domain links that match none of the patterns still open Mat_Matrimony,
                        // with every value empty.
                        go_to = ""
                        user_id = ""
                        actions = ""
                        notis = ""
                        clear_oo = ""
                    }

                    go_to_matrimony(
                        go_to, user_id, actions, notis, clear_oo
                    )


                } else {
                    // Outside links need a network connection. Without one, a toast is shown and
                    // the link is dropped.
                    if (!Mat_Utils.isNetworkAvailable(this@ST_Activity)) {
                        Toasty.normal(
                            this@ST_Activity,
                            brinoria.matrimony_lib.R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                        return true
                    }
                    try {
                        // ACTION_VIEW with the browsable category lets any browser or app that
                        // accepts the link open it. If none can, the exception is printed and
                        // nothing else happens.
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        anfe.printStackTrace()
                    }
                }
                return true
            }

            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String, failingUrl: String
            ) {

            }
        }
        btn_close = findViewById(R.id.noti_txt)
        // Closing, like a back press, finishes this screen and opens Mat_Matrimony with no go_to,
        // user or action.
        btn_close!!.setOnClickListener {

            finish()
            go_to_matrimony(
                "", "", "", "", ""
            )

        }
        // The callback is registered with this activity as its lifecycle owner, so it only handles
        // back presses while the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                go_to_matrimony(
                    "", "", "", "", ""
                )
            }
        })
    }

    /**
     * The saved "mat_lang" value is applied before Mat_Matrimony opens: "ta" selects Tamil, "en"
     * passes an empty locale, and any other or missing value leaves the locale unchanged. Only
     * go_to, user_id and action are put into the intent, under "go_to", "user_id" and "action".
     */
    private fun go_to_matrimony(
        go_to: String, user_id: String, actions: String, noti_id: String, clear: String
    ) {
        if (sp.getString(
                this@ST_Activity, "mat_lang"
            ) == "ta"
        ) {
            Mat_Utils.setLocale(this@ST_Activity, "ta")
        } else if (sp.getString(
                this@ST_Activity, "mat_lang"
            ) == "en"
        ) {
            Mat_Utils.setLocale(this@ST_Activity, "")
        }
        val intent = Intent(
            this@ST_Activity, Mat_Matrimony::class.java
        )
        intent.putExtra("go_to", go_to)
        intent.putExtra("user_id", user_id)
        intent.putExtra("action", actions)
        startActivity(intent)
        // Finishing after the start takes this screen off the back stack, so Back from
        // Mat_Matrimony does not return here.
        finish()
    }
}
