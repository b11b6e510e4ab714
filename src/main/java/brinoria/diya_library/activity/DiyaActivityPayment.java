/*
 * Builds a checkout form from data saved in shared preferences, posts it to the payment page
 * inside a WebView, and then lets that page drive navigation. onCreate parses three JSON lists
 * (user, cart rows, order totals) with Gson and joins the cart rows' ids, cart ids and quantities
 * into comma lists. It URL-encodes everything into a form body and posts it to URL_PAYMENT. The
 * WebView keeps links inside itself, except tel: links, which open the dialer. The page calls back
 * through the JavaScript object named Android, whose showToast command either finishes the screen
 * or jumps to home, orders or cart.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class DiyaActivityPayment extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    DiyaAPIInterface diyaApiInterface;
    Gson gson;
    Type type;
    ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    ArrayList<DiyaCartList.ItemDetail> arrayItemDetail = new ArrayList<>();
    ArrayList<DiyaCartList.CartListDetail> arrayCartListDetail = new ArrayList<>();

    /**
     * Comma-joined lists built from the cart rows in onCreate. The three stay index-aligned, so
     * the nth entry of each belongs to the same row. url holds the post target.
     */
    String pro_id = "", cart_id = "", quantity = "", url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);

        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        gson = new Gson();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        webView = findViewById(R.id.web);


        String array_user_details = diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS");
        String array_user_place_order_list = diyaSharedPreference.getString(this, "ARRAY_USER_PLACE_ORDER_LIST");
        String array_user_pay_details = diyaSharedPreference.getString(this, "ARRAY_USER_PAY_DETAILS");

        // Each list gets its own TypeToken so Gson keeps the generic element type. The shared type
        // field is overwritten before each parse, so each fromJson must use the token set just
        // above it.
        type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType();
        arrayListUser = gson.fromJson(array_user_details, type);

        type = new TypeToken<ArrayList<DiyaCartList.CartListDetail>>() {
        }.getType();
        arrayCartListDetail = gson.fromJson(array_user_place_order_list, type);

        type = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {
        }.getType();
        arrayItemDetail = gson.fromJson(array_user_pay_details, type);


        // Example: rows with ids 5 and 9, cart ids 11 and 12 and quantities 1 and 3 give pro_id
        // "5,9", cart_id "11,12" and quantity "1,3". The empty-string check prevents a leading
        // comma, and an empty cart leaves all three empty.
        for (int i = 0; i < arrayCartListDetail.size(); i++) {

            if (pro_id.equals("")) {

                pro_id = arrayCartListDetail.get(i).getId();

            } else {

                pro_id = pro_id + "," + arrayCartListDetail.get(i).getId();
            }

            if (cart_id.equals("")) {

                cart_id = arrayCartListDetail.get(i).getCartId();

            } else {

                cart_id = cart_id + "," + arrayCartListDetail.get(i).getCartId();
            }

            if (quantity.equals("")) {

                quantity = arrayCartListDetail.get(i).getQty();

            } else {

                quantity = quantity + "," + arrayCartListDetail.get(i).getQty();
            }
        }


        System.out.println("== diya " + "USER_CAMPAIGN" + " " + diyaSharedPreference.getString(this, "USER_CAMPAIGN").trim());


        url = UseString.URL_PAYMENT;


        String DiyaStringData = null;
        try {


            System.out.println("== diya " + "login_mobile" + " " + arrayListUser.get(0).getLoginMobile());
            System.out.println("== diya " + "mobile" + " " + arrayListUser.get(0).getMobile());
            System.out.println("== diya " + "url" + " " + url);
            System.out.println("== diya " + "c" + " " + diyaSharedPreference.getString(this, "USER_CAMPAIGN").trim());
            System.out.println("== diya " + "s" + " " + diyaSharedPreference.getString(this, "USER_SOURCE").trim());
            System.out.println("== diya " + "m" + " " + diyaSharedPreference.getString(this, "USER_MEDIUM").trim());


            // Keys are literal and only the values are encoded, so the commas in the joined lists
            // go out as %2C. Prefixing "" turns a null getter result into the text "null". The
            // user and item lists must each hold at least one entry, because only index 0 is read.
            DiyaStringData = "pro_id[]=" + URLEncoder.encode("" + pro_id, "UTF-8") +
                    "&card_id[]=" + URLEncoder.encode("" + cart_id, "UTF-8") +
                    "&total_qty[]=" + URLEncoder.encode("" + quantity, "UTF-8") +
                    "&total_amt=" + URLEncoder.encode("" + arrayItemDetail.get(0).getTotalAmt(), "UTF-8") +
                    "&from_app=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_APP"), "UTF-8") +
                    "&lang_id=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_LANGUAGE"), "UTF-8") +
                    "&user_id=" + URLEncoder.encode("" + arrayListUser.get(0).getUser_id(), "UTF-8") +
                    "&name=" + URLEncoder.encode("" + arrayListUser.get(0).getName(), "UTF-8") +
                    "&mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getMobile(), "UTF-8") +
                    "&login_mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getLoginMobile(), "UTF-8") +
                    "&state=" + URLEncoder.encode("" + arrayListUser.get(0).getState_id(), "UTF-8") +
                    "&email=" + URLEncoder.encode("" + arrayListUser.get(0).getEmail(), "UTF-8") +
                    "&address=" + URLEncoder.encode("" + arrayListUser.get(0).getAddress(), "UTF-8") +
                    "&pincode=" + URLEncoder.encode("" + arrayListUser.get(0).getPincode(), "UTF-8") +
                    "&c=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_CAMPAIGN").trim(), "UTF-8") +
                    "&s=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_SOURCE").trim(), "UTF-8") +
                    "&m=" + URLEncoder.encode("" + diyaSharedPreference.getString(this, "USER_MEDIUM").trim(), "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Sends the encoded text as the POST body. getBytes uses the platform default charset,
        // which does not alter this output because URLEncoder produces only ASCII.
        webView.postUrl(url, DiyaStringData.getBytes());


        // Exposes showToast to page scripts as Android.showToast(...). Only methods marked
        // @JavascriptInterface can be reached from the page.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        // Scale 1, together with overview mode and a wide viewport, makes the page open zoomed out
        // to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing history, form data and cache, together with LOAD_NO_CACHE, makes each visit
        // fetch the payment page fresh instead of reusing stored copies.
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

                // Any URL containing "tel:" goes to the system dialer, which only prefills the
                // number. If the dialer cannot be started, for example because no dialer app
                // exists, the error is swallowed and the page stays where it is.
                if (url.contains("tel:")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                } else {


                    try {

                        // Every other link loads in this same WebView, so the flow stays inside
                        // the app. Returning true tells the WebView that the app has handled the
                        // navigation.
                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return true;
            }
        });


        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Without a call to super, the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Bridge object injected into the page. It keeps the activity as its context for the network
     * check, the toasts and the new intents.
     */
    private class WebAppInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(DiyaActivityPayment c) {
            context = c;
        }

        /**
         * Handles navigation commands sent from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {

            // The WebView calls this on its own background thread, not the UI thread. Commands are
            // compared in lower case, so "HOME" and "home" act the same. Unknown strings are
            // ignored, and because the values are distinct, at most one branch runs.
            System.out.println("== diya response : " + toast);

            if (toast.toLowerCase().equals("try_again")) {
                // try_again only closes this screen, which returns the user to whatever activity
                // started it.
                finish();
            }

            if (toast.toLowerCase().equals("home")) {

                // Navigation happens only when a network is available. Otherwise the user sees a
                // toast and stays on the page.
                if (UseMe.isNetworkAvailable(context)) {

                    Intent intent = new Intent(context, DiyaMainPage.class);
                    // NEW_TASK with CLEAR_TASK discards the current task, so the target becomes
                    // the root and back cannot return to the payment screen. The launch is marked
                    // with activity_from = payment.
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

                    // Unlike the other two targets, the cart screen is started without the
                    // activity_from extra.
                    Intent intent = new Intent(context, DiyaMyCard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                } else {
                    UseMe.toast_center(context, UseString.NET_CHECK);
                }


            }


        }


    }


}
