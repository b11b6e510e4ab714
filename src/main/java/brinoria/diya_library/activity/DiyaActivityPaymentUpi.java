/*
 * Reports the outcome of a UPI payment to a server callback page shown in a WebView. onCreate
 * takes the callback URL, status, amount and order id from the launching intent. It refuses to run
 * unless the URL shares scheme and host with BASE_URL_PAYMENT, and then posts these values plus
 * the saved UPI transaction reference as a form. Results that arrive in onActivityResult with
 * request code 10001 are parsed with the same rules as UpiPayment, each outcome ending in a toast.
 * As in DiyaActivityPayment, the page drives navigation through the Android JavaScript object, and
 * errors in those commands are caught and printed.
 */
package brinoria.diya_library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

public class DiyaActivityPaymentUpi extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    DiyaAPIInterface diyaApiInterface;
    Gson gson;
    Type type;
    ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    ArrayList<DiyaCartList.ItemDetail> arrayItemDetail = new ArrayList<>();
    ArrayList<DiyaCartList.CartListDetail> arrayCartListDetail = new ArrayList<>();

    String upi_package = "", url = "";

    /**
     * Filled from the launching intent's url, status, amount and order_id extras. A missing extra
     * leaves null here; the empty defaults remain only when there is no intent.
     */
    String CALLBACK_URL = "", CALLBACK_STATUS = "", TXNAMOUNT = "", ORDER_ID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);

        Intent intent = getIntent();
        if (intent != null) {
            CALLBACK_URL = intent.getStringExtra("url");
            CALLBACK_STATUS = intent.getStringExtra("status");
            TXNAMOUNT = intent.getStringExtra("amount");
            ORDER_ID = intent.getStringExtra("order_id");
        }

        // Example: with no url extra the value is null and the screen closes at once. A url whose
        // host differs from the payment base also closes the screen, before any view setup.
        if (!isPaymentUrl(CALLBACK_URL)) {
            finish();
            return;
        }

        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        gson = new Gson();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        webView = findViewById(R.id.web);


        String DiyaStringData = null;
        try {

            System.out.println("==== CALLBACK : " + CALLBACK_STATUS);
            System.out.println("==== CALLBACK : " + CALLBACK_URL);
            System.out.println("==== CALLBACK : " + ORDER_ID);
            System.out.println("==== CALLBACK : " + TXNAMOUNT);

            // Unlike the checkout form, status, amount and order id come from the intent, TXNID
            // comes from the upi_transaction_ref_id preference, and payment_type is fixed. Null
            // values are sent as the text "null".
            DiyaStringData = "STATUS=" + URLEncoder.encode("" + CALLBACK_STATUS, "UTF-8") +
                    "&from_app=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_APP"), "UTF-8") +
                    "&TXNAMOUNT=" + URLEncoder.encode("" + TXNAMOUNT, "UTF-8") +
                    "&ORDERID=" + URLEncoder.encode("" + ORDER_ID, "UTF-8") +
                    "&TXNID=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "upi_transaction_ref_id"), "UTF-8") +
                    "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The target is the callback URL checked above, not URL_PAYMENT.
        webView.postUrl(CALLBACK_URL, DiyaStringData.getBytes());

        // Gives the callback page the same Android.showToast command bridge as the checkout
        // screen.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        // Uses the same fit-to-width zoom and no-cache setup as the checkout screen, so each
        // callback page loads fresh.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("==== link " + url);

                // tel: links open the dialer with the number prefilled. Other links stay in this
                // WebView, and true marks each navigation as handled.
                if (url.contains("tel:")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                } else {


                    try {

                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return true;
            }
        });


        // Returning false leaves long presses unconsumed, so the WebView's default long-press
        // handling still runs here, unlike on the checkout screen.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * No super call, so the back key is ignored here as well.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.d("=====", "onActivityResult: " + data);
        // A null result intent skips processing entirely, and results with any request code other
        // than 10001 are ignored too.
        if (data != null) {
            if (requestCode == 10001) {

                Log.d("=====", "onActivityResult: " + data);
                // The payment response arrives as one query-style string in the response extra. It
                // is wrapped in a one-element list to match the parser's signature; a missing
                // extra becomes null.
                String response = data.getStringExtra("response");
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(response);

                upiPaymentDataOperation(this, dataList, diyaSharedPreference, webView);

            }

        }
    }

    public void upiPaymentDataOperation(Activity context, ArrayList<String> data, DiyaSharedPreference shared_preference, WebView web_view) {

        // When offline, the user gets a toast and the response is dropped without parsing.
        if (UseMe.isNetworkAvailable(context)) {


        } else {

            UseMe.toast_center(context, UseString.NET_CHECK);
            return;

        }


        String str = data.get(0);
        Log.d("=====", "upiPaymentDataOperation: " + str);
        Log.d("UPIPAY", "upiPaymentDataOperation: " + str);


        String paymentCancel = "";
        // A null response becomes "discard", which has no '=', so it is treated as a user cancel.
        if (str == null) str = "discard";
        String status = "";
        String approvalRefNo = "";
        String response[] = str.split("&");


        for (int i = 0; i < response.length; i++) {
            // Same rules as UpiPayment: keys match case-insensitively, later ApprovalRefNo or
            // txnRef values overwrite earlier ones, and any segment without a non-empty value
            // after '=' marks a cancel. Example: "Status=FAILURE&txnRef=7" gives status "failure"
            // and falls to the last branch.
            String equalStr[] = response[i].split("=");
            if (equalStr.length >= 2) {
                if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                    status = equalStr[1].toLowerCase();
                } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                    approvalRefNo = equalStr[1];
                }
            } else {
                paymentCancel = "Payment cancelled by user.";
            }
        }



        shared_preference.getString(context, "EMPLOYER_PLAN_AMOUND");
        shared_preference.getString(context, "EMPLOYER_PLAN_ID");

        // Success is tested before the cancel marker, so a success status wins over a malformed
        // segment. Pending or failure statuses end in the failure toast.
        if (status.equals("success")) {

            UseMe.toast_center(context, "Transaction successful.");

            Log.d("UPI", "responseStr: " + approvalRefNo);

            // The status passed is "TXN_SUCCESS" here and "TXN_FAILURE" in the other two branches.
            Send_Transaction_Details( "TXN_" + status.toUpperCase());


        } else if ("Payment cancelled by user.".equals(paymentCancel)) {

            // fail

            UseMe.toast_center(context, "Payment cancelled by user.");

            Send_Transaction_Details( "TXN_FAILURE");

        } else {

            // pending & fail

            UseMe.toast_center(context, "Transaction failed.Please try again");

            Send_Transaction_Details( "TXN_FAILURE");

        }



    }

    // Intentionally does nothing; the result page is handled by the web view.
    private void Send_Transaction_Details(String transaction_status) {

    }

    /**
     * Compares only scheme and host, ignoring case, against BASE_URL_PAYMENT; path, port and query
     * are not checked. Example: a callback on the payment host with another path passes, while the
     * same host over a different scheme fails. If the base itself has no scheme or host, every
     * link is rejected.
     */
    private static boolean isPaymentUrl(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link);
        Uri base = Uri.parse(UseString.BASE_URL_PAYMENT);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }


    /**
     * Same command bridge as on the checkout screen, with the whole dispatch wrapped in a try
     * block.
     */
    private class WebAppInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(DiyaActivityPaymentUpi c) {
            context = c;
        }

        /**
         * Handles navigation commands sent from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {

            // Any exception, including one from a null command, is caught and only printed, so it
            // does not propagate out of this bridge call.
            try {
                System.out.println("== diya response : " + toast);

                // try_again closes this screen. home, my_order and my_cart need a network; each
                // starts its screen as the root of a new task, replacing the current back stack.
                if (toast.toLowerCase().equals("try_again")) {
                    finish();
                }

                if (toast.toLowerCase().equals("home")) {

                    if (UseMe.isNetworkAvailable(context)) {

                        Intent intent = new Intent(context, DiyaMainPage.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        startActivity(intent);
                        finish();

                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }
                }
                if (toast.toLowerCase().equals("my_order")) {

                    if (UseMe.isNetworkAvailable(context)) {

                        Intent intent = new Intent(context, DiyaMyOrder.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        startActivity(intent);
                        finish();

                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }


                }
                if (toast.toLowerCase().equals("my_cart")) {

                    if (UseMe.isNetworkAvailable(context)) {

                        // The cart screen again gets no activity_from extra.
                        Intent intent = new Intent(context, DiyaMyCard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }


                }
            }catch (Exception err){
                System.out.println("== diya response error : " + err.getMessage());
            }




        }


    }


}
