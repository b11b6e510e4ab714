/*
 * Shows a payment page in a WebView and lets the page's script send the app back to the main book
 * screen. onCreate reads the "url" and optional "post" extras, configures the WebView, registers
 * the script bridge and then loads the page. It POSTs the post data when there is any and
 * otherwise does a plain GET. Redirects stay inside the same WebView. The bridge's showToast may
 * set the shared AppUtils.pendingAction, then closes this screen and restarts the main activity.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.utils.AppUtils;

public class BrinoriaBookStore_Payment_Webview extends AppCompatActivity {
    /**
     * Holds the last string the page passed to showToast, including strings that match no command.
     */
    String lastMessage;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.paymentWebview);
        webView = (WebView) findViewById(ViewIds.webView);

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });


        // The starting intent must carry extras; with none, b is null and reading "url" throws.
        Bundle b = getIntent().getExtras();
        String link_url = b.getString("url");

        String data = "";
        try {


            // Yields null when there is no "post" extra, which the check below treats like an
            // empty string.
            data = b.getString("post");
        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge as Android, for example Android.showToast("my_orders");
        // only its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        webView.getSettings().setSupportMultipleWindows(true);



        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(1);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Clearing history, form data and cache, together with LOAD_NO_CACHE, makes each visit
        // fetch the page fresh rather than reuse a stored copy.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        System.out.println("post details length : " + (data != null ? data.length() : 0));

        if(data != null && !data.equals("")){
            // The POST body is the string's bytes in the platform default charset.
            webView.postUrl(link_url, data.getBytes());

        }else {
            webView.loadUrl(link_url);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url + "");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url + "", favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("redirect url : " + url);
                // Loading the URL here and returning true keeps every redirect in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }
        });
    }

    // Receives navigation commands from the payment page's script
    private class JavascriptBridge {


        public JavascriptBridge(BrinoriaBookStore_Payment_Webview context) {
        }

        @JavascriptInterface
        public void showToast(String toast) {
            System.out.println("webview interface : " + toast);
            lastMessage = toast;
            switch (toast) {
                case "view_cart":
                    // The command is stored in the static AppUtils.pendingAction before the main
                    // screen starts; "home_page" sets nothing, so any earlier value stays.
                    AppUtils.pendingAction = "view_cart";
                    // finish only marks this activity to close, so the startActivity call below
                    // still runs.
                    finish();
                    Intent i = new Intent(BrinoriaBookStore_Payment_Webview.this, BrinoriaBookStore_MainBookActivity.class);
                    i.putExtra("via_deeplink", false);
                    // CLEAR_TOP closes activities above an existing main activity in its task, so
                    // the user returns to that instance rather than stacking a new one.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    break;
                case "my_orders":
                    AppUtils.pendingAction = "my_orders";
                    finish();
                    Intent i1 = new Intent(BrinoriaBookStore_Payment_Webview.this, BrinoriaBookStore_MainBookActivity.class);
                    i1.putExtra("via_deeplink", false);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i1);
                    break;
                case "home_page":
                    finish();
                    Intent i2 = new Intent(BrinoriaBookStore_Payment_Webview.this, BrinoriaBookStore_MainBookActivity.class);
                    i2.putExtra("via_deeplink", false);
                    i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i2);
                    break;
                default:
                    break;
            }

        }
    }


    // The back key is swallowed so the payment page cannot be left midway
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is swallowed; every other key and action goes to the
        // default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
