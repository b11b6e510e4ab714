/*
 * After a UPI payment, opens a WebView that POSTs the result as form fields to the callback URL
 * from the intent. onCreate reads the extras, rejects a URL that fails isPaymentUrl, builds the
 * URL-encoded body from the extras and two stored preferences, then installs the JavaScript bridge
 * and link handler before posting. That order lets the very first page already call the bridge.
 */
package brinoria.marriage_service_library.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import brinoria.marriage_service_library.R;
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference;
import brinoria.marriage_service_library.support.MarriageServiceUseString;

/**
 * Reports a UPI payment's result to the callback URL the order named (only when it is on the
 * payment server) and shows the server's answer; the page's "close" ends the screen.
 */
public class MarriageServiceActivityPaymentUpi extends AppCompatActivity {

    WebView webView;
    MarriageServiceSharedPreference marriageServiceSharedPreference = new MarriageServiceSharedPreference();

    String CALLBACK_URL = "", CALLBACK_STATUS = "", TXNAMOUNT = "", ORDER_ID = "", TXNID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_web_layout);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra stays null, and the "" + prefix below then sends it as the text
            // null.
            CALLBACK_URL = intent.getStringExtra("url");
            CALLBACK_STATUS = intent.getStringExtra("status");
            TXNAMOUNT = intent.getStringExtra("amount");
            ORDER_ID = intent.getStringExtra("order_id");
            TXNID = intent.getStringExtra("TXNID");
        }

        // A null URL, or one on another scheme or host, closes the screen before any view lookup
        // or request.
        if (!isPaymentUrl(CALLBACK_URL)) {
            finish();
            return;
        }

        webView = findViewById(R.id.web);

        // If encoding throws, the POST still goes out with this empty body.
        String postData = "";
        try {
            // Each value is URL-encoded, so an ampersand or equals sign inside it cannot split
            // fields; example: amount 100 and status SUCCESS give STATUS=SUCCESS and TXNAMOUNT=100
            // in the body.
            postData = "STATUS=" + URLEncoder.encode("" + CALLBACK_STATUS, "UTF-8") +
                    "&from_app=" + URLEncoder.encode("" + marriageServiceSharedPreference.getString(this, "marriage_services_app_source_name"), "UTF-8") +
                    "&TXNAMOUNT=" + URLEncoder.encode("" + TXNAMOUNT, "UTF-8") +
                    "&ORDERID=" + URLEncoder.encode("" + ORDER_ID, "UTF-8") +
                    "&TXNID=" + URLEncoder.encode("" + TXNID, "UTF-8") +
                    "&TXNREF=" + URLEncoder.encode("" + marriageServiceSharedPreference.getString(this, "upi_transaction_ref_id"), "UTF-8") +
                    "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer, and a failure to start it is ignored; every other
                // link loads in this WebView, and returning true keeps the system from also
                // handling it.
                if (url.contains("tel:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.postUrl(CALLBACK_URL, postData.getBytes());
    }

    /**
     * Compares only scheme and host, ignoring case; path, port and query are not checked. The base
     * comes from the system property services.payment.url when set, else from
     * MarriageServiceUseString.BASE_URL_PAYMENT.
     */
    private static boolean isPaymentUrl(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link);
        Uri base = Uri.parse(System.getProperty("services.payment.url", MarriageServiceUseString.BASE_URL_PAYMENT));
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    private class WebAppInterface {
        Context context;

        public WebAppInterface(MarriageServiceActivityPaymentUpi c) {
            context = c;
        }

        /**
         * Called from page JavaScript on the WebView's own thread, not the main thread; only a
         * first argument equal to close, in any case, ends the activity, and all three are
         * printed.
         */
        @JavascriptInterface
        public void showToast(String payment, String start_date, String end_date) {
            System.out.println("response : " + payment + " - " + start_date + " - " + end_date);
            if (payment.toLowerCase().equals("close")) {
                finish();
            }
        }
    }
}
