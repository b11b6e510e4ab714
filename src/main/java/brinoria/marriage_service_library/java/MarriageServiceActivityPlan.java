/*
 * Shows a full-screen plan page in a WebView and lets that page close the screen through a
 * JavaScript bridge. onCreate inflates a shared dialog layout, hides its title and list, and sets
 * up content_view for JavaScript, DOM storage, zoomed-out fitting and no caching. It then loads a
 * URL built from a base plan address plus a value read from shared preferences. A WebViewClient
 * shows the progress bar while a page loads, hides it when loading ends, and refuses every
 * navigation request. The inner WebAppInterface is registered as the script object "Android", and
 * a "close" value sent through it finishes the activity.
 */
package brinoria.marriage_service_library.java;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import brinoria.marriage_service_library.R;
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference;
import brinoria.marriage_service_library.support.MarriageServiceUseString;
import brinoria.marriage_service_library.support.MarriageServiceUtils;

public final class MarriageServiceActivityPlan extends AppCompatActivity {
    /**
     * Assigned from the layout in onCreate and read through getContent_view. Every use re-reads it
     * and throws UninitializedPropertyAccessException while it is still null, for example if the
     * layout had no web_lay view.
     */
    public WebView content_view;

    /**
     * Returns the web view, or throws Kotlin's UninitializedPropertyAccessException when it has
     * not been set. The throw null after that call is never reached; it only keeps Java from
     * seeing a path with no return.
     */
    public final WebView getContent_view() {
        WebView webView = this.content_view;
        if (webView != null) {
            return webView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content_view");
        throw null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and AppCompat forms of the no-title request are made. They must come
        // before setContentView, which rejects window feature requests made once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ms_share_dialog);
        // Stops a touch outside the window from finishing the activity when it is shown with a
        // dialog-style theme.
        setFinishOnTouchOutside(false);
        TextView tit_txt = findViewById(R.id.tit_txt);
        ListView listView = findViewById(R.id.share_list);
        this.content_view = findViewById(R.id.web_lay);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // The title is styled here but hidden a few lines below, so only the web view is visible.
        tit_txt.setBackgroundColor(MarriageServiceUtils.get_color(this));
        Intrinsics.checkNotNullExpressionValue(tit_txt, "tit_txt");
        tit_txt.setText("Plans");
        tit_txt.setGravity(Gravity.CENTER);
        // This screen does not use the list from the shared layout, so GONE removes it from the
        // layout.
        Intrinsics.checkNotNullExpressionValue(listView, "listView");
        listView.setVisibility(View.GONE);
        tit_txt.setVisibility(View.GONE);
        // Each of these null checks fails only if findViewById found no web_lay view, since
        // nothing in between reassigns the field.
        WebView webView = this.content_view;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        webView.getSettings().setSupportZoom(true);
        WebView webView2 = this.content_view;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        webView2.setVisibility(View.VISIBLE);
        WebView webView3 = this.content_view;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        // Swallow long clicks so no text selection or context menu appears
        webView3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return true;
            }
        });
        WebView webView4 = this.content_view;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings ws = webView4.getSettings();
        Intrinsics.checkNotNullExpressionValue(ws, "ws");
        ws.setJavaScriptEnabled(true);
        WebView webView5 = this.content_view;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        // A 1 percent initial scale, combined with the overview mode and wide viewport set below,
        // makes the page open zoomed out to fit the screen width.
        webView5.setInitialScale(1);
        WebView webView6 = this.content_view;
        if (webView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings settings = webView6.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "content_view.settings");
        settings.setLoadWithOverviewMode(true);
        WebView webView7 = this.content_view;
        if (webView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings settings2 = webView7.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings2, "content_view.settings");
        settings2.setUseWideViewPort(true);
        WebView webView8 = this.content_view;
        if (webView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings settings3 = webView8.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings3, "content_view.settings");
        settings3.setJavaScriptEnabled(true);
        WebView webView9 = this.content_view;
        if (webView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings settings4 = webView9.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings4, "content_view.settings");
        // DOM storage lets the page's scripts use localStorage and sessionStorage.
        settings4.setDomStorageEnabled(true);
        WebView webView10 = this.content_view;
        if (webView10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        // Scripts in the loaded page reach this object as window.Android. Only its methods marked
        // @JavascriptInterface, here showToast, can be called.
        webView10.addJavascriptInterface(new WebAppInterface(this), "Android");
        WebView webView11 = this.content_view;
        if (webView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        // History, form data and the cache are wiped before loading; the true argument also clears
        // disk files. The no-cache mode set below then makes each load fetch the plan page from
        // the network instead of storage.
        webView11.clearHistory();
        WebView webView12 = this.content_view;
        if (webView12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        webView12.clearFormData();
        WebView webView13 = this.content_view;
        if (webView13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        webView13.clearCache(true);
        WebView webView14 = this.content_view;
        if (webView14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings webSettings = webView14.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "webSettings");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebView webView15 = this.content_view;
        if (webView15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        WebSettings settings5 = webView15.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings5, "content_view.settings");
        // Text autosizing enlarges small paragraphs so they stay readable at the zoomed-out
        // overview scale.
        settings5.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // The stored service type name is appended straight onto the base plan address, with no
        // separator or encoding. For a base B and a stored value Hall, the loaded URL is BHall.
        String listSt = new MarriageServiceSharedPreference().getString(this, "user_service_type_name");
        WebView webView16 = this.content_view;
        if (webView16 != null) {
            webView16.loadUrl(MarriageServiceUseString.INSTANCE.getService_plan() + listSt);
            WebView webView17 = this.content_view;
            if (webView17 != null) {
                // Without this client, nothing would hide the progress bar when a page finishes
                // loading.
                webView17.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        Intrinsics.checkNotNullParameter(url, "url");
                        super.onPageFinished(view, url);
                        ProgressBar bar = progressBar;
                        Intrinsics.checkNotNullExpressionValue(bar, "progressBar");
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        Intrinsics.checkNotNullParameter(url, "url");
                        super.onPageStarted(view, url, favicon);
                        ProgressBar bar = progressBar;
                        Intrinsics.checkNotNullExpressionValue(bar, "progressBar");
                        bar.setVisibility(View.VISIBLE);
                    }

                    // Block all navigation away from the loaded plan page
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return true;
                    }

                });
                // Normal exit. The throws after this point run only when content_view is null.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("content_view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content_view");
        throw null;
    }

    /**
     * Throws on a null argument before storing the view.
     */
    public final void setContent_view(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "<set-?>");
        this.content_view = webView;
    }

    /**
     * Declared as an inner class rather than a static one so that showToast can call the enclosing
     * activity's finish().
     */
    private final class WebAppInterface {
        /**
         * Holds the activity passed to the constructor. showToast itself never reads it.
         */
        private Context context;

        public WebAppInterface(MarriageServiceActivityPlan paytm_activityPlan) {
            Intrinsics.checkNotNullParameter(paytm_activityPlan, "paytm_activityPlan");
            this.context = paytm_activityPlan;
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            this.context = context;
        }

        @JavascriptInterface
        public final void showToast(String payment,String start_date,String end_date) {
            // A null argument from the page throws here, before anything is printed or compared.
            Intrinsics.checkNotNullParameter(payment, "payment");
            Intrinsics.checkNotNullParameter(start_date, "start_date");
            Intrinsics.checkNotNullParameter(end_date, "end_date");
            String str = "response : "+payment+" - "+start_date+" - "+end_date;
            System.out.println(str);

            // Lower-casing uses the default locale. "Close" and "CLOSE" both become "close" and
            // end the screen, while "closed" or " close" with a leading space do not.
            String str2 = payment.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(str2, "(this as java.lang.String).toLowerCase()");
            if (Intrinsics.areEqual(str2, "close")) {
                // Ends this activity. Any other payment value leaves the page open.
                finish();

            }
        }
    }


}
