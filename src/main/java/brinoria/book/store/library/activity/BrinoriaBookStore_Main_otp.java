/*
 * Lets the user enter the one-time code that the server returned for a mobile number and checks it
 * against the copy kept in PrefHelper. A matching code either fetches an existing user's profile
 * or sends a new user to the profile screen. Each network call follows one pattern: a background
 * Thread posts JSON to AppUtils.apiUrl and writes the reply into a one-element String array it
 * shares with a Handler on the calling thread's Looper. When the thread ends it sends that Handler
 * an empty message, and a Runnable then reads the array on the UI thread. Resending is locked
 * behind a 90-second countdown. After sign-in, locally saved wishlist ids are uploaded and the
 * user is routed to the page named by the launching intent's action.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_otp extends AppCompatActivity {
    /**
     * Number the code was sent to; read from the launching intent and reused by resendOtp.
     */
    String mobileNumber;
    TextInputEditText otpInput;
    TextView resendView, verifyView;
    /**
     * Seconds shown on the resend label: each tick prints the current value and then decrements
     * it, and a resend resets it to 90.
     */
    public int resendCountdown = 90;
    /**
     * Post-sign-in destination and the book and user it concerns; they stay empty unless the
     * launching intent supplies them, and ResendOtpRunnable may replace userId with the id from a
     * new reply.
     */
    String action = "", bookId = "", userId = "";
    PrefHelper prefs;
    /**
     * Tag and prefixes that label this screen's log lines; the runnables read them through their
     * handlers.
     */
    String logTag = "dragon_test", exceptionPrefix = "Main_otp Exception : ", responsePrefix = "Main_otp Thread Response : ", handlerPrefix = "Main_otp Handler Response : ";

    /**
     * Sends every book id in the local fav_table to the server in one bulk_wishlist request, then
     * routes the user. UploadHandler receives the open database so UploadRunnable can clear the
     * table after a successful upload. With no stored rows nothing is sent and routing happens at
     * once, but only while the network is available.
     */
    public void uploadWishlist() {
        SQLiteDatabase db = openOrCreateDatabase("fav_db", 0, null);

        Cursor cursor = db.rawQuery("select bookid from fav_table", null);
        final StringBuilder ids = new StringBuilder();
        if(cursor.getCount()!=0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                // Each id is written with a leading comma, e.g. rows 12 and 40 give ",12,40", and
                // the first character is removed below to leave "12,40".
                ids.append("," + cursor.getString(cursor.getColumnIndexOrThrow("bookid")));
            }

            // Because every row adds a comma, the builder is never empty here once at least one
            // row was read.
            if (ids.toString().length() > 0) {
                ids.deleteCharAt(0);
            }

            final String[] response = {""};

            // Bound to the calling thread's Looper, so the empty message sent when the worker ends
            // is delivered there, after response[0] holds the reply.
            Handler handler = new UploadHandler(this, Looper.myLooper(), response, db);

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        ApiClient service = new ApiClient();
                        JSONObject json_data = new JSONObject();
                        try {
                            json_data.put("action", "bulk_wishlist");
                            json_data.put("user_id", userId);
                            json_data.put("bookidlist", ids.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If post throws, response[0] keeps its initial value and the handler
                        // still gets its message, because sendEmptyMessage sits outside the try.
                        response[0] = service.post(AppUtils.apiUrl, json_data);
                        System.out.println(logTag + " " + responsePrefix + response[0]);
                        Log.i(logTag, responsePrefix + "=== uploadToServer ===" + response[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(logTag, exceptionPrefix + "=== uploadToServer ===" + e.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            };

            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
                thread.start();
            } else {
                AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
            }
        } else {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
                // With no wishlist to upload, routing follows the same rule as UploadRunnable: a
                // requested action goes through openPage, otherwise the main book screen opens on
                // a cleared task.
                if (!action.isEmpty()) {
                    openPage(action, bookId);
                } else {
                    finish();

                    Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
            }
        }
    }

    /**
     * Fetches the profile for user_id with a get_profile request; it is called for an existing
     * user after a correct code. The progress dialog is shown before the network check, and
     * OtpCheckNumberHandler receives the reply together with the id.
     */
    public void checkNumber(final String user_id) {
        AppUtils.createProgressDialog(BrinoriaBookStore_Main_otp.this, AppStrings.loadingMessage, false).show();
        final String[] response = {""};

        Handler handler = new OtpCheckNumberHandler(this, Looper.myLooper(), response, user_id);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient service = new ApiClient();
                    JSONObject json_data = new JSONObject();
                    try {
                        json_data.put("action", "get_profile");
                        json_data.put("user_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response[0] = service.post(AppUtils.apiUrl, json_data);
                    System.out.println(logTag + " " + responsePrefix + response[0]);
                    Log.i(logTag, responsePrefix + "=== checkNumber ===" + response[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== checkNumber ===" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
            thread.start();
        } else {
            AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
        }
    }

    /**
     * Posts the given action with the user and book ids, and AddToCartRunnable opens the cart on
     * success and dismisses the progress dialog shown here. The parameters shadow the fields of
     * the same names, so the request uses the values passed in.
     */
    public void addToCart(final String action, final String userId, final String bookId) {
        AppUtils.createProgressDialog(BrinoriaBookStore_Main_otp.this, AppStrings.loadingMessage, false).show();

        final String[] response = {""};

        Handler handler = new OtpAddToCartHandler(this, Looper.myLooper(), response);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient service = new ApiClient();
                    JSONObject json_data = new JSONObject();
                    try {
                        // Concatenating with "" turns a null value into the text "null" rather
                        // than leaving the key out.
                        json_data.put("action", "" + action);
                        json_data.put("user_id", "" + userId);
                        json_data.put("bookid", "" + bookId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response[0] = service.post(AppUtils.apiUrl, json_data);
                    Log.i(logTag, responsePrefix + "=== addToCart ===" + response[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== addToCart ===" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
            thread.start();
        } else {
            AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
        }

    }

    /**
     * Replaces the default back action with a yes/no popup that a touch outside cannot dismiss;
     * super is not called, so the screen closes only when the user picks yes.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(LayoutIds.brinoria_book_lib_popup);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogMsg = dialog.findViewById(ViewIds.popMsg);
        CardView yesCard = dialog.findViewById(ViewIds.yesCard), noCard = dialog.findViewById(ViewIds.noCard);

        dialogMsg.setText("Are you sure want to exit from this page ?");

        yesCard.setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });

        noCard.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Reads the launch extras, wires the code field, the resend countdown and the verify button,
     * and starts the wishlist upload when returning from the profile screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.brinoria_book_lib_main_otp);

        prefs = new PrefHelper();
        Bundle b = getIntent().getExtras();

        // Each optional extra replaces its default only when present, so action, bookId and userId
        // never become null; openPage relies on this, since switching on a null String throws a
        // NullPointerException.
        if (b != null) {
            mobileNumber = b.getString("mobile_no");
            if (b.getString("action") != null) {
                action = b.getString("action");
            }
            if (b.getString("book_id") != null) {
                bookId = b.getString("book_id");
            }
            if (b.getString("user_id") != null) {
                userId = b.getString("user_id");
            }
        }
        otpInput = findViewById(ViewIds.otpInput);
        resendView = findViewById(ViewIds.resendOTP);
        verifyView = findViewById(ViewIds.verifyMobNo);

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard once the trimmed text reaches four characters; verification
                // still waits for the verify button.
                if (otpInput.getText().toString().trim().length() == 4) {
                    AppUtils.hideKeyboard(BrinoriaBookStore_Main_otp.this, otpInput);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Resend stays disabled until the first countdown finishes.
        resendView.setEnabled(false);
        resendView.setClickable(false);

        // Counts down 90 seconds in one-second ticks; onFinish restores the plain "Resend OTP"
        // label, which the click listener below checks before resending.
        new CountDownTimer(90000, 1000) {
            public void onTick(long millisUntilFinished) {

                resendView.setTextColor(getResources().getColor(AppColors.brinoria_book_lib_menu_color));

                resendView.setText("Resend OTP : " + resendCountdown);
                resendCountdown--;
            }

            public void onFinish() {
                resendView.setTextColor(getResources().getColor(AppColors.brinoria_book_lib_line_color));

                resendView.setText("Resend OTP");
                resendView.setEnabled(true);
                resendView.setClickable(true);
            }
        }.start();

        resendView.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
                // The label text is the guard: during a countdown it reads "Resend OTP : n", so a
                // click does nothing until onFinish sets the plain label.
                if (resendView.getText().toString().equals("Resend OTP")) {
                    // Clears the typed code and locks the button again before requesting a new
                    // code, then restarts the countdown.
                    otpInput.setText("");

                    resendView.setEnabled(false);
                    resendView.setClickable(false);

                    resendOtp(mobileNumber);
                    // Reset before the new timer starts, so its first tick shows 90.
                    resendCountdown = 90;

                    new CountDownTimer(90000, 1000) {
                        public void onTick(long millisUntilFinished) {

                            resendView.setTextColor(getResources().getColor(AppColors.brinoria_book_lib_menu_color));

                            resendView.setText("Resend OTP : " + resendCountdown);
                            resendCountdown--;
                        }

                        public void onFinish() {
                            resendView.setTextColor(getResources().getColor(AppColors.brinoria_book_lib_sub_title_color));

                            resendView.setText("Resend OTP");
                            resendView.setEnabled(true);
                            resendView.setClickable(true);
                        }
                    }.start();
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
            }
        });

        // Compares the typed code with the one saved under books_reg_otp; a length mismatch and a
        // content mismatch both show the invalid-code toast.
        verifyView.setOnClickListener(v -> {
            AppUtils.hideKeyboard(BrinoriaBookStore_Main_otp.this, v);

            if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
                if (!otpInput.getText().toString().isEmpty()) {
                    if (otpInput.getText().toString().length() == prefs.getString(BrinoriaBookStore_Main_otp.this, "books_reg_otp").length()) {
                        if (otpInput.getText().toString().equals(prefs.getString(BrinoriaBookStore_Main_otp.this, "books_reg_otp"))) {
                            // A stored status containing "olduser" means the account exists, so
                            // its profile is fetched; any other status opens the profile screen
                            // and passes on the pending action, book and user ids.
                            if (prefs.getString(BrinoriaBookStore_Main_otp.this, "books_reg_status").contains("olduser")) {
                                checkNumber(userId);
                            } else {
                                Intent store = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_Main_profile.class);
                                store.putExtra("call_from", "main_otp");
                                store.putExtra("login_action", action);
                                store.putExtra("book_id", bookId);
                                store.putExtra("user_id", userId);
                                startActivity(store);
                                finish();
                            }
                        } else {
                            AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.invalidOtp);
                        }
                    } else {
                        AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.invalidOtp);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.enterOtp);
                }
            } else {
                AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
            }
        });

        // back from a new user's saved profile: the sign-in ends as an existing user's does
        if (b != null && "main_profile".equals(b.getString("call_from"))) {
            uploadWishlist();
        }
    }

    /**
     * Requests a new code through a login action for the given number; ResendOtpRunnable stores
     * the returned status, code, number and user id.
     */
    public void resendOtp(final String mobile) {
        // Overwrites the stored code first, so the previous code no longer verifies while the
        // request is pending or if it fails.
        prefs.putString(BrinoriaBookStore_Main_otp.this, "books_reg_otp", "check");

        final String[] response = {""};

        Handler handler = new ResendOtpHandler(this, Looper.myLooper(), response, mobile);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient service = new ApiClient();
                    JSONObject json_data = new JSONObject();
                    try {
                        json_data.put("action", "login");
                        json_data.put("mobilenumber", mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response[0] = service.post(AppUtils.apiUrl, json_data);
                    // the response carries the OTP, so its body is not logged
                    Log.i(logTag, responsePrefix + "=== resendOTP ===");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== resendOTP ===" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
            thread.start();
        } else {
            AppUtils.showToast(BrinoriaBookStore_Main_otp.this, AppStrings.noInternet);
        }
    }

    /**
     * Routes the user after sign-in by action name. add_to_cart adds the book and leaves
     * navigation to AddToCartRunnable. The other three names open the main book screen on a
     * cleared task, close this screen and store the target in AppUtils.pendingRedirect. An unknown
     * action matches no case and leaves this screen open.
     */
    public void openPage(String action, String bookId) {
        switch (action) {
            case "add_to_cart":
                addToCart(action, userId, bookId);
                break;
            case "my_orders": {
                Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();

                AppUtils.pendingRedirect = "my_orders";
            }
            break;
            case "my_cart": {
                Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();

                AppUtils.pendingRedirect = "view_cart";
            }
            break;
            case "my_account": {
                Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();

                AppUtils.pendingRedirect = "my_account";
            }
            break;
        }
    }
}
