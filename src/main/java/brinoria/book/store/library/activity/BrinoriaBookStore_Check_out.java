/*
 * Drives the checkout screen. On create, a background thread asks the server for a check_out
 * payload, and the profile, address, online-payment and cash-on-delivery entries are stored as
 * JSON strings in preferences. The UI methods then read those stored strings, not the response:
 * updateTotals fills the amounts for whichever radio is checked, and onResume picks the delivery
 * address to show. Each network call pairs a worker Thread, which writes into a one-element result
 * array, with a Handler whose message brings that result back to the UI thread. Confirming the
 * dialog either posts a cash-on-delivery order or opens the payment activity with the stored link.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views are all bound in onCreate, so every other method assumes onCreate has
 * already run.
 */
public class BrinoriaBookStore_Check_out extends AppCompatActivity {
    Toolbar toolbar;
    PrefHelper prefs;
    AnimationDrawable loaderAnimation;
    TextView titleText, addressText, addressChangeText, totalText, shipText, netAmountText, promoText;
    RadioButton onlineRadio, codRadio;
    RelativeLayout errorLayout;
    ScrollView contentScroll;
    LinearLayout detailsLayout;
    ImageView loaderView, errorImage;
    CardView placeOrderCard;

    /**
     * Id of the address shown in addressText, set only by onResume; it stays empty until a stored
     * address is found, and it is sent as user_address in the cash-on-delivery request and as uaid
     * in the payment link.
     */
    String deliveryAddressId = "";
    /**
     * Paylink from the stored online-payment entry; updateTotals clears it when cash on delivery
     * is selected, and the confirm dialog reads it when building the payment screen's link.
     */
    String paymentUrl = "";
    TextView errorText;
    /**
     * Tag and message prefixes used only by loadCheckout's log lines.
     */
    String logTag = "dragon_test";
    String exceptionPrefix = "Cart_list Exception : ";
    String threadResponsePrefix = "Cart_list Thread Response : ";
    String handlerResponsePrefix = "Cart_list Handler Response : ";

    /**
     * Forces the online option on and the cash option off, then refreshes the totals from the
     * stored online-payment entry; loadCheckout calls this after saving a fresh response, so
     * online payment is the default selection.
     */
    public void selectOnlinePayment(int position) {

        try {
            JSONArray jsonArray = new JSONArray(prefs.getString(BrinoriaBookStore_Check_out.this, "books_profile"));
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                jsonObject.getString("firstname");

            }
        } catch (JSONException e) {
            System.out.println("EXJSONException===" + e);
        }
        // Both radios are set explicitly because the code clears the other button itself instead
        // of relying on a group.
        onlineRadio.setChecked(true);
        codRadio.setChecked(false);
        updateTotals();
    }

    /**
     * Copies total, ship and net_amount from the first object of the stored entry for the checked
     * option into the three text views. The two checks are independent, and if neither radio is
     * checked the views and paymentUrl keep their previous values; an empty stored array also
     * leaves them unchanged.
     */
    public void updateTotals() {
        if (onlineRadio.isChecked()) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString(BrinoriaBookStore_Check_out.this, "onlinepayment"));
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    totalText.setText("₹ " + jsonObject.getString("total"));
                    shipText.setText("₹ " + jsonObject.getString("ship"));
                    netAmountText.setText("₹ " + jsonObject.getString("net_amount"));
                    // Only the online branch sets a link, so the confirm dialog's payment path
                    // sees the last online paylink.
                    paymentUrl = "" + jsonObject.getString("paylink");

                    Log.i("dragon_test", "url_link : " + paymentUrl);
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
            }
        }
        // Runs after the online block, so if both radios were checked the cash-on-delivery values
        // would be the ones left on screen.
        if (codRadio.isChecked()) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString(BrinoriaBookStore_Check_out.this, "cashondelivery"));
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    totalText.setText("₹ " + jsonObject.getString("total"));
                    shipText.setText("₹ " + jsonObject.getString("ship"));
                    netAmountText.setText("₹ " + jsonObject.getString("net_amount"));
                    // Cleared so that a cash-on-delivery selection never leaves an earlier online
                    // link in place.
                    paymentUrl = "";
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
            }
        }
    }

    /**
     * Posts a cod_order_confirm request on a worker thread while a non-cancelable progress dialog
     * is shown, then handles the reply on the UI thread. The dialog is kept in the static
     * AppUtils.progressDialog and dismissed by the handler.
     */
    public void placeCodOrder() {
        AppUtils.createProgressDialog(BrinoriaBookStore_Check_out.this, "Order in Process...", Boolean.FALSE);
        AppUtils.progressDialog.show();
        // One-element array so the anonymous Thread and Handler can share a mutable slot; a
        // captured local must be effectively final. It starts as an empty string, so a failed post
        // leaves "" and the parse below throws instead of reading a stale value.
        String[] result = {""};

        // Bound to the looper of the calling thread, which is the UI thread when this is started
        // from a click; requireNonNull throws at once if that thread has no looper.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                        // A null reply skips parsing and goes straight to dismissing the dialog,
                        // so the user gets no toast in that case.
                        if (result[0] != null) {
                            try {

                                // The reply must be a JSON array whose first object has a status
                                // field. An empty string, as left after a failed post, throws here
                                // and is only logged.
                                JSONArray jsonArray = new JSONArray(result[0]);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                if (jsonObject.getString("status").equals("success")) {

                                    Toast.makeText(BrinoriaBookStore_Check_out.this, "Order successfully placed", Toast.LENGTH_SHORT).show();
                                    // Set before the main activity starts so that activity can
                                    // tell it should open the orders view.
                                    AppUtils.pendingAction = "my_orders";

                                    // The stored cart count is dropped because the cart has been
                                    // turned into an order.
                                    prefs.remove(BrinoriaBookStore_Check_out.this, "global_cart_count");

                                    // Finishes this screen and then starts the main activity with
                                    // CLEAR_TOP and NEW_TASK, so the checkout is not left on the
                                    // back stack.
                                    finish();
                                    Intent i = new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_MainBookActivity.class);
                                    i.putExtra("via_deeplink", false);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(BrinoriaBookStore_Check_out.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i("EVENT", "response : " + e);
                            }
                        }

                        // Runs on every outcome, including parse failures; the try guards against
                        // the dialog no longer being attached.
                        try {
                            AppUtils.progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    System.out.println("feedback_update_thread starts");

                    ApiClient apiClient = new ApiClient();
                    JSONObject json = new JSONObject();

                    // JSON errors while building the body are caught here, so the post below still
                    // goes out with whatever fields were added before the failure.
                    try {
                        json.put("action", "cod_order_confirm");
                        json.put("user_address", "" + deliveryAddressId);
                        json.put("aid", "" + AppUtils.getAndroidId(BrinoriaBookStore_Check_out.this));
                        json.put("user_id", prefs.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));

                        // Campaign parameters are stored as "key=value" pairs joined by '&'
                        if (prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign") != null) {
                            if (!prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign").isEmpty()) {
                                JSONObject link_json = new JSONObject();
                                // Splits the stored campaign string on '&'. For example
                                // "src=mail&ref" becomes the pairs ["src","mail"] and ["ref"].
                                String[] keyValues = prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign").split("\\&");
                                ArrayList<String[]> keyAndValues = new ArrayList<>();
                                for (String keyValue : keyValues) {
                                    // Splitting on '=' keeps only the first two parts: "a=b=c"
                                    // gives ["a","b","c"], and only "b" is used as the value.
                                    String[] keyValueArray = keyValue.split("=");
                                    keyAndValues.add(keyValueArray);

                                }
                                for (String[] keyAndValue : keyAndValues) {
                                    // A pair with no '=' gets an empty value, so "ref" becomes
                                    // "ref":"". A repeated key overwrites the earlier one, so the
                                    // last occurrence wins.
                                    link_json.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");

                                }
                                json.put("from_link", link_json);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Blocking network call, which is why it runs off the UI thread; an exception
                    // skips this assignment and leaves result[0] as "".
                    result[0] = apiClient.post(AppUtils.apiUrl, json);
                    System.out.println("feedback_update_thread ends");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent in every case, even after an exception, so the handler always runs and
                // always dismisses the progress dialog.
                handler.sendEmptyMessage(0);
            }
        };

        thread.start();
    }

    /**
     * Shows the loader and hides content and errors, then fetches the check_out payload on a
     * worker thread. On success the handler saves four entries to preferences and selects online
     * payment; on empty, null or unparsable replies it shows one of the two error layouts. The
     * address text is refreshed only in onResume, so this response's address list does not appear
     * on screen until the activity resumes again.
     */
    public void loadCheckout() {

        loaderView.setVisibility(View.VISIBLE);
        loaderAnimation.start();
        detailsLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Same shared-slot pattern as in placeCodOrder; an exception in the thread leaves "" here,
        // which fails to parse and shows the load error.
        String[] result = {""};

        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // A substring test, so a "[]" anywhere in the body, not only an
                                // empty top-level array, takes this branch. The network check then
                                // picks between the load error and the no-internet error.
                                if (result[0].contains(AppStrings.noDataMarker) || result[0].contains("[]")) {

                                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                                        showLoadError(true);
                                    } else {
                                        showConnectionError(true);
                                    }

                                } else {

                                    // Only the first object of the top-level array is read, and
                                    // all four fields must be present or the JSONException path
                                    // shows the load error.
                                    JSONArray array = new JSONArray(result[0]);
                                    JSONObject jsonObject = array.getJSONObject(0);


                                    // Each value is stored as its raw string. selectOnlinePayment,
                                    // updateTotals and onResume later parse these strings as JSON
                                    // arrays.
                                    prefs.putString(BrinoriaBookStore_Check_out.this, "books_profile", jsonObject.getString("profile"));
                                    prefs.putString(BrinoriaBookStore_Check_out.this, "books_address", jsonObject.getString("address"));
                                    prefs.putString(BrinoriaBookStore_Check_out.this, "onlinepayment", jsonObject.getString("onlinepayment"));
                                    prefs.putString(BrinoriaBookStore_Check_out.this, "cashondelivery", jsonObject.getString("cashondelivery"));

                                    // Must come after the preference writes above, because
                                    // updateTotals reads the stored online-payment entry.
                                    selectOnlinePayment(0);
                                    contentScroll.setVisibility(View.VISIBLE);
                                    detailsLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(logTag, handlerResponsePrefix + "=== first_load ===" + e);
                                showLoadError(true);
                            }

                        } else {
                            showLoadError(true);
                        }

                        // The loader is hidden after every outcome, including a JSON parse
                        // failure. A parse failure shows the load error layout.
                        loaderView.setVisibility(View.GONE);
                        loaderAnimation.stop();
                    }
                });
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {


                try {
                    ApiClient apiClient = new ApiClient();
                    JSONObject json = new JSONObject();

                    try {
                        json.put("action", "check_out");
                        json.put("user_id", prefs.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));

                        // Campaign parameters are stored as "key=value" pairs joined by '&'
                        if (prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign") != null) {
                            if (!prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign").isEmpty()) {
                                JSONObject link_json = new JSONObject();
                                String[] keyValues = prefs.getString(BrinoriaBookStore_Check_out.this, "books_campaign").split("\\&");
                                ArrayList<String[]> keyAndValues = new ArrayList<>();
                                for (String keyValue : keyValues) {
                                    String[] keyValueArray = keyValue.split("=");
                                    keyAndValues.add(keyValueArray);

                                }
                                for (String[] keyAndValue : keyAndValues) {
                                    link_json.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");

                                }
                                json.put("from_link", link_json);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Result is logged from the worker thread before the handler runs.
                    result[0] = apiClient.post(AppUtils.apiUrl, json);

                    System.out.println(logTag + " " + threadResponsePrefix + result[0]);
                    Log.i(logTag, threadResponsePrefix + "=== first_load ===" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== first_load ===" + e.getMessage());
                }

                // Sent even after an exception so the loader is always stopped on the UI thread.
                handler.sendEmptyMessage(0);
            }
        };

        // The thread is built in every case but started only when online; offline, the handler
        // never fires, and the connection error stops the loader started at the top.
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
            thread.start();
        } else {
            showConnectionError(true);
        }
    }

    /**
     * True hides the content, details and loader and shows the no-internet image and text. False
     * only shows the scroll view and hides the error layout; it leaves the loader and details
     * layout as they are.
     */
    public void showConnectionError(boolean value) {
        if (value) {
            contentScroll.setVisibility(View.GONE);
            loaderView.setVisibility(View.GONE);
            loaderAnimation.stop();
            detailsLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.noInternet);
            errorImage.setImageResource(DrawableIds.no_internet);
        } else {
            contentScroll.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout switch as showConnectionError, but with the generic error text and image.
     */
    public void showLoadError(boolean value) {
        if (value) {
            contentScroll.setVisibility(View.GONE);
            loaderView.setVisibility(View.GONE);
            loaderAnimation.stop();
            detailsLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.errorMessage);
            errorImage.setImageResource(DrawableIds.errorImage);
        } else {
            contentScroll.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the views, wires the click handlers and then starts the first load. loadCheckout must
     * come last because it uses the loader and layout fields bound here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.checkOut);

        prefs = new PrefHelper();

        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);

        titleText = findViewById(ViewIds.titleText);

        loaderView = findViewById(ViewIds.loaderView);
        // The loader image must hold an AnimationDrawable or this cast throws; loadCheckout and
        // both error methods start and stop this animation.
        loaderAnimation = (AnimationDrawable) loaderView.getDrawable();

        addressText = findViewById(ViewIds.addressText);
        addressChangeText = findViewById(ViewIds.addressChangeText);
        onlineRadio = findViewById(ViewIds.onlineRadio);
        codRadio = findViewById(ViewIds.codRadio);
        totalText = findViewById(ViewIds.totalText);
        shipText = findViewById(ViewIds.shipText);
        netAmountText = findViewById(ViewIds.netAmountText);
        promoText = findViewById(ViewIds.promoText);
        contentScroll = findViewById(ViewIds.contentScroll);
        detailsLayout = findViewById(ViewIds.detailsLayout);

        CardView cardView = findViewById(ViewIds.summaryCard);
        ImageView imageView = findViewById(ViewIds.summaryImage);
        TextView textView = findViewById(ViewIds.summaryTitle);
        TextView textView2 = findViewById(ViewIds.summaryText);
        TextView textView1 = findViewById(ViewIds.summaryLabel);
        AppCompatSpinner spinner = findViewById(ViewIds.summarySpinner);

        titleText.setText("Place Order");

        errorLayout = findViewById(ViewIds.errorLayout);
        errorImage = findViewById(ViewIds.errorImage);
        errorText = findViewById(ViewIds.errorText);
        placeOrderCard = findViewById(ViewIds.placeOrderCard);


        // The card re-runs the checkout load when online, which also resets the selection to
        // online payment.
        placeOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                    loadCheckout();
                } else {
                    showConnectionError(true);
                }

            }
        });


        // When online, makes this option the only one checked. The totals are refreshed either way
        // from whatever state the buttons end up in.
        onlineRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                    onlineRadio.setChecked(true);
                    codRadio.setChecked(false);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Check_out.this, AppStrings.noInternet);
                }
                updateTotals();
            }
        });

        // Mirror of the online handler, for the cash-on-delivery option.
        codRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                    onlineRadio.setChecked(false);
                    codRadio.setChecked(true);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Check_out.this, AppStrings.noInternet);
                }
                updateTotals();
            }
        });

        // Opens the address list; the choice made there is read back by onResume when this screen
        // returns.
        addressChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_AddressViewActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Check_out.this, AppStrings.noInternet);
                }
            }
        });

        // Opens a confirm dialog that cannot be dismissed by touching outside it; its confirm
        // button branches on the checked payment option.
        promoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                    Dialog dialog = new Dialog(BrinoriaBookStore_Check_out.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(LayoutIds.orderConfirmDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    FrameLayout save = dialog.findViewById(ViewIds.confirmButton);
                    ImageView close = dialog.findViewById(ViewIds.closeButton);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                                // With neither option checked, the button only dismisses the
                                // dialog.
                                if (codRadio.isChecked()) {
                                    placeCodOrder();
                                } else if (onlineRadio.isChecked()) {
                                    // The confirm dialog's save button appends the Android id and
                                    // the selected address id to the link from the "onlinepayment"
                                    // entry before opening the payment screen. For example, a
                                    // paylink ending in "?order=7" becomes
                                    // "?order=7&aid=<id>&uaid=<address id>". The appended pairs
                                    // are not kept on paymentUrl.
                                    String fullPaymentUrl = paymentUrl + "&aid=" + AppUtils.getAndroidId(BrinoriaBookStore_Check_out.this) + "&uaid=" + deliveryAddressId;
                                    startActivity(new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_OnlinePaymentActivity.class).putExtra("paytm_url", fullPaymentUrl));
                                }
                            } else {
                                AppUtils.showToast(BrinoriaBookStore_Check_out.this, AppStrings.noInternet);
                            }
                            // Dismissed after every branch, including the offline toast, so a
                            // retry needs the dialog to be opened again.
                            dialog.dismiss();
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Check_out.this, AppStrings.noInternet);
                }

                // Logs the current link whether or not the dialog was shown.
                Log.i("dragon_test", "url_link : " + paymentUrl);
            }

        });

        // Runs immediately on creation; onResume runs afterwards but reads addresses stored by an
        // earlier load, because this fetch completes asynchronously.
        loadCheckout();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills addressText and deliveryAddressId from the stored address list on every resume,
     * including the return from the address screen. A parse failure is only printed, which leaves
     * both unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An empty stored list skips everything, so deliveryAddressId stays as it was, or
            // empty on the first pass.
            JSONArray jsonArray = new JSONArray(prefs.getString(BrinoriaBookStore_Check_out.this, "books_address"));
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // With no saved delivery address, the first address in the list is displayed.
                // deliveryAddressId is then set to that address's id.
                if (prefs.getString(BrinoriaBookStore_Check_out.this, "delivery_address").isEmpty()) {

                    addressText.setText(jsonObject.getString("addressline1") + "\n" + jsonObject.getString("district") + "\n" + jsonObject.getString("state") + "\n" + jsonObject.getString("pincode"));
                    deliveryAddressId = jsonObject.getString("id");

                } else {
                    // Scans every entry for the saved id; if none matches, the text and id keep
                    // their earlier values. For example, with ids "5" and "12" and a saved "12",
                    // the second entry is shown and deliveryAddressId becomes "12".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Compares as strings, so the saved value must match the id field's text
                        // exactly.
                        if (object.getString("id").equals(prefs.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {

                            addressText.setText(object.getString("addressline1") + "\n" + object.getString("district") + "\n" + object.getString("state") + "\n" + object.getString("pincode"));
                            deliveryAddressId = prefs.getString(BrinoriaBookStore_Check_out.this, "delivery_address");

                        }
                    }
                }

            }
        } catch (JSONException e) {
            System.out.println("EXJSONException===" + e);
        }


    }
}
