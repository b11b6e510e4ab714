/*
 * Lets the user pick a payment option, launches a UPI payment, and passes the result to a web
 * page. onCreate binds the views and hides the two hard-coded UPI app rows whose packages are not
 * installed. It wires the row click handlers and, if the network is up, calls startUpiProcess.
 * That method posts the user, address and device ids on a worker thread and hands the raw response
 * to a ResponseHandler on the calling looper. onPayClicked then sends the chosen row's tag either
 * to the web payment screen or to launchUpiApp, whose outcome returns through onActivityResult.
 */
package brinoria.book.store.library.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_OnlinePaymentActivity extends AppCompatActivity {

    /**
     * Read on the worker thread in startUpiProcess for the stored user id and delivery address
     * sent in the request body.
     */
    PrefHelper prefs = new PrefHelper();
    RelativeLayout statusLayout;
    ImageView statusIcon;
    TextView statusText, backText;
    CardView backCard;
    LinearLayout optionsLayout;
    /**
     * The five rows get identical click listeners. The tag of whichever row is selected, not the
     * field that holds it, decides the payment path in onPayClicked.
     */
    LinearLayout gpayOption,phonepeOption,option3,option4,option5;
    ImageView gpayCheck,phonepeCheck,check3,check4,check5;
    TextView amountLabel,payButton;
    ImageView loaderView,gpayIcon,phonepeIcon;
    /**
     * Taken from the loader image's drawable in onCreate. startUpiProcess starts it, and both
     * showStatus(true) and showFailure(true) stop it.
     */
    AnimationDrawable loaderAnimation;
    TextView gpayLabel,phonepeLabel;
    // Single-element holders for the previously and currently selected payment option
    final View[] previousOption = {null},
    selectedOption = {null};
    /**
     * One-slot holders for the radio images, updated in step with the option holders so the row
     * background and its check image are reset together.
     */
    final ImageView[] previousCheck = {null},
        selectedCheck = {null};
    /**
     * All start empty. In this class only paytmUrl (from the launch extras) and payload (in
     * onActivityResult) are assigned. note, amount, orderId and responseUrl are package-visible
     * and are read as they stand by launchUpiApp and onActivityResult.
     */
    String payload = "", note = "", amount = "",
            orderId = "", responseUrl = "", paytmUrl = "",
            logTag = "dragon_test",
            exceptionPrefix = "OnlinePaymentActivity Exception : ",
            threadResponsePrefix = "OnlinePaymentActivity Thread Response : ",
            handlerResponsePrefix = "OnlinePaymentActivity Handler Response : ";
    /**
     * Routes by the selected row's tag. "other_payment" opens the web payment screen at paytmUrl.
     * Any other tag is passed on to launchUpiApp, where "other_upi" means a chooser and anything
     * else is treated as a package name. Both routes check the network first and show the
     * no-internet toast otherwise. If no row has been tapped yet, only a prompt toast appears.
     */
    private void onPayClicked(View view) {
        if (selectedOption[0] != null) {
            if (selectedOption[0].getTag().toString().equals("other_payment")) {
                if(AppUtils.isNetworkAvailable(this)){
                    startActivity(new Intent(this, BrinoriaBookStore_Payment_Webview.class).putExtra("url", paytmUrl));
                }
                else AppUtils.showToast(this,AppStrings.noInternet);
            } else {
                if(AppUtils.isNetworkAvailable(this))launchUpiApp("" + selectedOption[0].getTag().toString());
                else AppUtils.showToast(this,AppStrings.noInternet);
            }
        } else
            Toast.makeText(this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(LayoutIds.ONLINE_PAYMENT);
        gpayOption = (LinearLayout) findViewById(ViewIds.GPAY_OPTION);
        phonepeOption = (LinearLayout) findViewById(ViewIds.PHONEPE_OPTION);
        option3 = (LinearLayout) findViewById(ViewIds.OPTION_3);
        option4 = (LinearLayout) findViewById(ViewIds.OPTION_4);
        option5 = (LinearLayout) findViewById(ViewIds.OPTION_5);
        gpayCheck = (ImageView) findViewById(ViewIds.GPAY_CHECK);
        phonepeCheck = (ImageView) findViewById(ViewIds.PHONEPE_CHECK);
        check3 = (ImageView) findViewById(ViewIds.CHECK_3);
        check4 = (ImageView) findViewById(ViewIds.CHECK_4);
        check5 = (ImageView) findViewById(ViewIds.CHECK_5);
        amountLabel = (TextView) findViewById(ViewIds.AMOUNT_LABEL);
        payButton = (TextView) findViewById(ViewIds.PAY_BUTTON);
        optionsLayout = (LinearLayout) findViewById(ViewIds.OPTIONS_LAYOUT);
        statusLayout = (RelativeLayout) findViewById(ViewIds.STATUS_LAYOUT);
        statusIcon = (ImageView) findViewById(ViewIds.STATUS_ICON);
        statusText = (TextView) findViewById(ViewIds.STATUS_TEXT);
        backCard = (CardView) findViewById(ViewIds.BACK_CARD);
        backText = (TextView) findViewById(ViewIds.BACK_TEXT);
        loaderView = (ImageView) findViewById(ViewIds.LOADER);
        // The cast requires the loader image's drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException during onCreate.
        loaderAnimation = (AnimationDrawable) loaderView.getDrawable();
        gpayIcon=findViewById(ViewIds.GPAY_ICON);
        phonepeIcon=findViewById(ViewIds.PHONEPE_ICON);
        gpayLabel=findViewById(ViewIds.GPAY_LABEL);
        phonepeLabel=findViewById(ViewIds.PHONEPE_LABEL);
        Bundle bundle = getIntent().getExtras();
        // With no extras paytmUrl stays empty. With extras but no "paytm_url" key, getString
        // returns null and that null is what the web screen later receives.
        if (bundle != null)paytmUrl = bundle.getString("paytm_url");

        // A missing package hides the row entirely. Otherwise the row shows the installed app's
        // own icon and label, so the displayed name comes from the device rather than the layout.
        if(!AppUtils.isAppInstalled("com.google.android.apps.nbu.paisa.user",this))gpayOption.setVisibility(View.GONE);
        else{
            PackageManager packageManager = getPackageManager();
            try {
                Drawable icon = getPackageManager().getApplicationIcon("com.google.android.apps.nbu.paisa.user");
                gpayIcon.setImageDrawable(icon);
                // getApplicationLabel returns a CharSequence, which is cast to String for setText.
                String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo("com.google.android.apps.nbu.paisa.user", PackageManager.GET_META_DATA));
                gpayLabel.setText(appName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Same install check and icon and label lookup as above, for the second hard-coded
        // package.
        if(!AppUtils.isAppInstalled("com.phonepe.app",this))phonepeOption.setVisibility(View.GONE);
        else{
            PackageManager packageManager = getPackageManager();
            try {
                Drawable icon = getPackageManager().getApplicationIcon("com.phonepe.app");
                phonepeIcon.setImageDrawable(icon);
                String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo("com.phonepe.app", PackageManager.GET_META_DATA));
                phonepeLabel.setText(appName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        backCard.setOnClickListener(v -> finish());
        // The tapped row becomes selectedOption. Any earlier row gets the unselected background,
        // then previousOption points at the tapped row, and the check images follow the same
        // steps. Example: tap A, then B. The first tap finds no previous row, so A is remembered
        // and highlighted. The second tap resets A, remembers B and highlights B.
        gpayOption.setOnClickListener(v -> {
            selectedOption[0] = v;
            if (previousOption[0] != null) {
                previousOption[0].setBackground(getResources().getDrawable(DrawableIds.UNSELECTED_BACKGROUND));
                previousOption[0] = selectedOption[0];
            } else previousOption[0] = selectedOption[0];
            selectedCheck[0] = gpayCheck;
            if (previousCheck[0] != null) {
                previousCheck[0].setImageResource(DrawableIds.UNCHECKED_RADIO);
                previousCheck[0] = selectedCheck[0];
            } else previousCheck[0] = selectedCheck[0];
            // The highlight is applied after the reset. Tapping the same row twice therefore
            // resets it and then re-highlights it, leaving it selected.
            selectedOption[0].setBackground(getResources().getDrawable(DrawableIds.SELECTED_BACKGROUND));
            selectedCheck[0].setImageResource(DrawableIds.CHECKED_RADIO);
        });
        // Same selection steps as the first row, paired with this row's check image.
        phonepeOption.setOnClickListener(v -> {
            selectedOption[0] = v;
            if (previousOption[0] != null) {
                previousOption[0].setBackground(getResources().getDrawable(DrawableIds.UNSELECTED_BACKGROUND));
                previousOption[0] = selectedOption[0];
            } else previousOption[0] = selectedOption[0];
            selectedCheck[0] = phonepeCheck;
            if (previousCheck[0] != null) {
                previousCheck[0].setImageResource(DrawableIds.UNCHECKED_RADIO);
                previousCheck[0] = selectedCheck[0];
            } else previousCheck[0] = selectedCheck[0];
            selectedOption[0].setBackground(getResources().getDrawable(DrawableIds.SELECTED_BACKGROUND));
            selectedCheck[0].setImageResource(DrawableIds.CHECKED_RADIO);
        });

        // Same selection steps, paired with check3.
        option3.setOnClickListener(v -> {
            selectedOption[0] = v;
            if (previousOption[0] != null) {
                previousOption[0].setBackground(getResources().getDrawable(DrawableIds.UNSELECTED_BACKGROUND));
                previousOption[0] = selectedOption[0];
            } else previousOption[0] = selectedOption[0];
            selectedCheck[0] = check3;
            if (previousCheck[0] != null) {
                previousCheck[0].setImageResource(DrawableIds.UNCHECKED_RADIO);
                previousCheck[0] = selectedCheck[0];
            } else previousCheck[0] = selectedCheck[0];
            selectedOption[0].setBackground(getResources().getDrawable(DrawableIds.SELECTED_BACKGROUND));
            selectedCheck[0].setImageResource(DrawableIds.CHECKED_RADIO);
        });
        // Same selection steps, paired with check4.
        option4.setOnClickListener(v -> {
            selectedOption[0] = v;
            if (previousOption[0] != null) {
                previousOption[0].setBackground(getResources().getDrawable(DrawableIds.UNSELECTED_BACKGROUND));
                previousOption[0] = selectedOption[0];
            } else previousOption[0] = selectedOption[0];
            selectedCheck[0] = check4;
            if (previousCheck[0] != null) {
                previousCheck[0].setImageResource(DrawableIds.UNCHECKED_RADIO);
                previousCheck[0] = selectedCheck[0];
            } else previousCheck[0] = selectedCheck[0];
            selectedOption[0].setBackground(getResources().getDrawable(DrawableIds.SELECTED_BACKGROUND));
            selectedCheck[0].setImageResource(DrawableIds.CHECKED_RADIO);
        });
        // Same selection steps, paired with check5.
        option5.setOnClickListener(v -> {
            selectedOption[0] = v;
            if (previousOption[0] != null) {
                previousOption[0].setBackground(getResources().getDrawable(DrawableIds.UNSELECTED_BACKGROUND));
                previousOption[0] = selectedOption[0];
            } else previousOption[0] = selectedOption[0];
            selectedCheck[0] = check5;
            if (previousCheck[0] != null) {
                previousCheck[0].setImageResource(DrawableIds.UNCHECKED_RADIO);
                previousCheck[0] = selectedCheck[0];
            } else previousCheck[0] = selectedCheck[0];
            selectedOption[0].setBackground(getResources().getDrawable(DrawableIds.SELECTED_BACKGROUND));
            selectedCheck[0].setImageResource(DrawableIds.CHECKED_RADIO);
        });
        payButton.setOnClickListener(this::onPayClicked);
        // Without network the status panel replaces the options and the request is never sent.
        // Nothing in this class retries it later.
        if(AppUtils.isNetworkAvailable(this))startUpiProcess();
        else showStatus(true);
    }

    /**
     * Hides the options and pay button, shows the spinning loader, then runs the request on a new
     * thread. The handler message is sent after the try block, so it arrives after both success
     * and failure. On failure responses[0] stays empty.
     */
    public void startUpiProcess() {
        optionsLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
        loaderAnimation.start();
        statusLayout.setVisibility(View.GONE);

        // One-slot array shared by the worker thread and the handler. The thread writes the
        // response before sending the message, so the handler reads it afterwards on the looper
        // thread.
        final String[] responses = {""};
        // Looper.myLooper belongs to the calling thread, and requireNonNull throws if that thread
        // has none. This method must therefore run on a looper thread, as it does when onCreate
        // calls it on the main thread.
        Handler handler = new ResponseHandler(this, Objects.requireNonNull((Looper.myLooper())), responses);
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    ApiClient service = new ApiClient();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The "upi_pay" key is sent with an empty value. Each id below is prefixed
                        // with "", so a null value from prefs becomes the text "null".
                        jsonObject.put("upi_pay", "");
                        jsonObject.put("uid", "" + prefs.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "books_user_id"));
                        jsonObject.put("uaid", "" + prefs.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "delivery_address"));
                        jsonObject.put("aid", "" + AppUtils.getAndroidId(BrinoriaBookStore_OnlinePaymentActivity.this));
                        System.out.println("data=====" + prefs.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "books_user_id"));
                        System.out.println("data=====" + prefs.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "delivery_address"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The blocking post runs off the main thread. Any exception it throws is
                    // caught by the outer catch, logged and otherwise ignored.
                    responses[0] = service.post(AppUtils.UPI_PROCESS_URL, jsonObject);
                    System.out.println(logTag + " " + threadResponsePrefix + responses[0]);
                    Log.i(logTag, threadResponsePrefix + "=== upi_process ===" + responses[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== upi_process ===" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };
        thread2.start();
    }

    public void launchUpiApp(String pac) {

        System.out.println("pac name : " + pac);

        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", "bookstore@exampleupi")
                .appendQueryParameter("pn", "Book Shop")
                .appendQueryParameter("tn", note)
                .appendQueryParameter("tr", "" + orderId)
                .appendQueryParameter("am", "" + amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // "other_upi" shows a system chooser of every app able to open the link. Request code 1000
        // is the one onActivityResult handles.
        if (pac.equals("other_upi")){
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
            // Checks that an activity exists to start before starting, and shows a toast instead
            // when none does.
            if (chooser.resolveActivity(getPackageManager()) != null)startActivityForResult(chooser, 1000);
            else Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Limits the intent to the named package. If that app cannot handle the link,
                // startActivityForResult throws ActivityNotFoundException, which is turned into a
                // toast.
                upiPayIntent.setPackage(pac);
                startActivityForResult(upiPayIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * true swaps the options, loader and pay button for the no-internet panel and stops the
     * animation. false shows the options and hides the panel but leaves the pay button and loader
     * as they were, unlike showFailure(false).
     */
    public void showStatus(boolean show){
        if(show){
            optionsLayout.setVisibility(View.GONE);
            loaderView.setVisibility(View.GONE);
            loaderAnimation.stop();
            payButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(AppStrings.noInternet);
            backText.setText("Go Back");
            statusIcon.setImageResource(DrawableIds.no_internet);
        }
        else{
            optionsLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Same layout swap as showStatus but with the error text and image. false also makes the pay
     * button visible again.
     */
    public void showFailure(boolean show){
        if(show){
            optionsLayout.setVisibility(View.GONE);
            loaderView.setVisibility(View.GONE);
            loaderAnimation.stop();
            payButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(AppStrings.errorMessage);
            backText.setText("Go Back");
            statusIcon.setImageResource(DrawableIds.errorImage);
        }
        else{
            optionsLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the page address and the form body as "url" and "post" extras, each prefixed with ""
     * so a null becomes the text "null". Request code 1002 has no branch in onActivityResult.
     */
    public void openPaymentWebview(String payload, String pageurl) {

        Intent intent = new Intent(BrinoriaBookStore_OnlinePaymentActivity.this, BrinoriaBookStore_Payment_Webview.class);

        intent.putExtra("url", "" + pageurl);
        intent.putExtra("post", "" + payload);
        startActivityForResult(intent, 1002);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with non-null data is processed. A cancelled or empty UPI result
        // falls through with no feedback.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            if (data != null) {

                // Reads the keys "Status", "txnId", "txnRef" and "responseCode". The returned
                // txnRef is only logged, because the payload below uses the activity's own orderId
                // field.
                String paymentStatus = data.getStringExtra("Status");
                String transactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");

                System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
                System.out.println("dddd onActivityResult transactionID--" + transactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);

                // The comparison ignores case, so "success" and "Success" both count.
                if (paymentStatus.toUpperCase().equals("SUCCESS")) {
                    try {
                        // Form-encodes the result. Example: orderId "A1", txnId "T 9", amount
                        // "10.00" gives
                        // ORDERID=A1&TXNID=T+9&TXNAMOUNT=10.00&PAYMENTMODE=UPI&CURRENCY=INR&STATUS=TXN_SUCCESS&RESPMSG=Txn+Success,
                        // since URLEncoder turns spaces into "+".
                        payload = "ORDERID=" + URLEncoder.encode("" + orderId, "UTF-8")
                                + "&TXNID=" + URLEncoder.encode(transactionID, "UTF-8")
                                + "&TXNAMOUNT=" + URLEncoder.encode(amount, "UTF-8")
                                + "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8")
                                + "&CURRENCY=" + URLEncoder.encode("INR", "UTF-8")
                                + "&STATUS=" + URLEncoder.encode("TXN_SUCCESS", "UTF-8")
                                + "&RESPMSG=" + URLEncoder.encode("Txn Success", "UTF-8");
                    } catch (Exception e) {
                        // If encoding throws, payload keeps its earlier value (empty at first) and
                        // is still sent to the web page below.
                        e.printStackTrace();
                        Log.i("almighty", "success");
                    }
                    openPaymentWebview(payload, responseUrl);
                } else if (paymentStatus.toUpperCase().equals("FAILURE") || paymentStatus.equals("Failed")) {
                    // Starts empty so the encode call below always receives a string, even when
                    // the result carried no txnId.
                    String txnID = "";

                    if (transactionID == null) {
                    } else {
                        txnID = "" + transactionID;
                    }
                    try {
                        // Same field layout as the success payload, with STATUS=TXN_FAILURE and
                        // RESPMSG=Txn+Failure.
                        payload = "ORDERID=" + URLEncoder.encode("" + orderId, "UTF-8")
                                + "&TXNID=" + URLEncoder.encode(txnID, "UTF-8")
                                + "&TXNAMOUNT=" + URLEncoder.encode(amount, "UTF-8")
                                + "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8") + "&CURRENCY="
                                + URLEncoder.encode("INR", "UTF-8")
                                + "&STATUS=" + URLEncoder.encode("TXN_FAILURE", "UTF-8")
                                + "&RESPMSG=" + URLEncoder.encode("Txn Failure", "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("almighty", "failed");
                    }

                    // Both outcomes post to the same responseUrl; only the STATUS and RESPMSG
                    // values and the TXNID tell them apart.
                    openPaymentWebview(payload, responseUrl);
                }
            }
        }


    }


}
