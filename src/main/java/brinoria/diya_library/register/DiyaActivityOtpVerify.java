/*
 * Verifies a four-character one-time code for the mobile number stored in shared preferences, then
 * opens the screen that the caller asked for. onCreate sets up four one-character fields whose
 * text watchers move focus forward and back, and it starts a 90-second countdown on the resend
 * label. checkOtp joins the four characters and posts them with the stored cart, wishlist, user,
 * app and language values. On a "correct" status it saves the user details, records the cart id in
 * the local addtocart table and routes by the click_from extra. verifyOtp asks for a new code
 * through resendOtp once the label shows its final text, and it restarts the countdown.
 */
package brinoria.diya_library.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyOrder;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

public class DiyaActivityOtpVerify extends AppCompatActivity {

    AppCompatEditText editTextOtp1, editTextOtp2, editTextOtp3, editTextOtp4;
    /**
     * Values read and written through this wrapper include USER_MOBILE, USER_OTP,
     * USER_ADD_TO_CART_ID, USER_ID, USER_REG_STATUS, USER_NAME and ARRAY_USER_DETAILS. Both
     * requests send the mobile number stored under USER_MOBILE.
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    CardView card_verify;
    TextView mobile_number;
    /**
     * Opened in onCreate and used only by checkOtp, to make sure the current cart id has a row in
     * addtocart.
     */
    SQLiteDatabase sqLiteDatabase;
    AppCompatTextView resend, textView;
    DiyaAPIInterface diyaApiInterface;
    /**
     * The label shows this markup when a countdown finishes. verifyOtp checks the label's plain
     * text against "RESEND OTP" to decide whether a resend is allowed.
     */
    String st_resend = "<font color=red size=4> <u>RESEND OTP</u></font>";
    /**
     * Seconds left, as shown on the resend label. Each timer tick shows the current value and then
     * decrements it. verifyOtp sets it back to 90 before starting a new countdown.
     */
    public int counter = 90;
    /**
     * Holds the user details from the latest checkOtp response. It is cleared on each non-null
     * response before being refilled, so stale entries never reach the stored JSON.
     */
    ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    /**
     * Overwritten in onCreate with the intent extra, which is null when the extra is absent.
     * Comparisons put the constant first, so a null value matches no branch.
     */
    String click_from = "";

    /**
     * Requests a fresh code for the stored mobile number with the "check_user" action. On success
     * it stores the returned mobile number and code, then resets the four fields and the verify
     * button so the new code must be typed in full.
     */
    private void resendOtp(Context context) {

        // The non-cancelable dialog blocks the screen until a callback dismisses it. Every
        // response branch and the failure path dismiss it.
        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        Map<String, String> map = new HashMap<>();
        map.put("action", "check_user");
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));

        System.out.println("==alex mobileno " + diyaSharedPreference.getString(this, "USER_MOBILE"));

        diyaApiInterface.sendOtp(map).enqueue(new Callback<List<DiyaOtp>>() {
            @Override
            public void onResponse(Call<List<DiyaOtp>> call, Response<List<DiyaOtp>> response) {

                if (response.body() != null) {

                    if (response.body().size() > 0) {

                        // The status is lower-cased before comparing, so "Failed" and "FAILED" are
                        // both rejected. Any other status is treated as success.
                        if (!response.body().get(0).getStatus().toLowerCase().equals("failed")) {

                            mProgress.dismiss();

                            System.out.println("=====retrofit result 1 " + response.body().get(0).getStatus());
                            System.out.println("=====retrofit result 2 " + response.body().get(0).getMobile());

                            UseMe.toast_center(context, "OTP has been resent");
                            // The stored mobile number and code are replaced with whatever the
                            // server returned for this request.
                            diyaSharedPreference.putString(context, "USER_MOBILE", "" + response.body().get(0).getMobile());
                            diyaSharedPreference.putString(context, "USER_OTP", "" + response.body().get(0).getOtp());
                            textView.setText("OTP Verification");
                            // The card is disabled again and the fields emptied, so only field 4's
                            // watcher can re-enable it once four new characters are entered.
                            card_verify.setEnabled(false);
                            card_verify.setAlpha(0.5f);
                            editTextOtp1.setText("");
                            editTextOtp2.setText("");
                            editTextOtp3.setText("");
                            editTextOtp4.setText("");
                            editTextOtp1.clearFocus();
                            editTextOtp2.clearFocus();
                            editTextOtp3.clearFocus();
                            editTextOtp4.clearFocus();

                        } else {
                            // A "failed" status, an empty list and a missing body all end the same
                            // way: the dialog is dismissed and the generic response toast is
                            // shown.
                            mProgress.dismiss();
                            UseMe.toast_center(context, UseString.RESPONSE_MSG);
                        }
                    } else {
                        mProgress.dismiss();
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    }
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtp>> call, Throwable t) {
                System.out.println("====retrofit error " + t.getMessage());
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }


    /**
     * Sends the typed code with the "check_otp" action. The server's first list entry decides the
     * outcome: "correct" saves the session data and moves on; anything else leaves the user on
     * this screen with a toast.
     */
    public void checkOtp(View view) {

        // Without a network connection nothing is sent and no dialog is shown.
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }

        // Each field holds at most one character, so the joined string is at most four long. For
        // example, fields "1", "2", "" and "4" give "124", which has length 3 and is rejected
        // below.
        String otp = editTextOtp1.getText().toString().trim()
                + editTextOtp2.getText().toString().trim()
                + editTextOtp3.getText().toString().trim()
                + editTextOtp4.getText().toString().trim();

        if (otp.length() != 4) {
            UseMe.toast_center(view.getContext(), "Enter the correct OTP");
            return;
        }
        if (otp.equals("")) {
            UseMe.toast_center(view.getContext(), "Enter the correct OTP");
            return;
        }

        final ProgressDialog mProgress = new ProgressDialog(view.getContext());
        mProgress.setMessage("Loading");
        mProgress.setCancelable(false);
        mProgress.show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "check_otp");
        map.put("mobileno", diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("otp", otp);
        // Besides the code, the request carries the wishlist id from UseMe.getId and the stored
        // cart, user, app and language values. The quantity is fixed at "1".
        map.put("wishlist_id", "" + UseMe.getId(this, "wishlist"));
        map.put("cart_id", "" + diyaSharedPreference.getString(this, "USER_ADD_TO_CART_ID"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        map.put("qty", "1");
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        diyaApiInterface.checkOtp(map).enqueue(new Callback<List<DiyaOtpCheck>>() {
            @Override
            public void onResponse(Call<List<DiyaOtpCheck>> call, Response<List<DiyaOtpCheck>> response) {

                if (response.body() != null) {

                    arrayListUser.clear();
                    System.out.println("====getStatus " + response.body().get(0).getStatus());

                    // The comparison is exact and case-sensitive, so only the status "correct"
                    // counts as a match.
                    if (response.body().get(0).getStatus().equals("correct")) {

                        diyaSharedPreference.putString(view.getContext(), "USER_REG_STATUS", "SUCCESS");

                        // The cart id is looked up with a bound parameter and inserted only when
                        // no row exists, so repeated verifications never duplicate it. Any
                        // database error is printed and the login flow continues anyway.
                        try {
                            String cartId = "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_ADD_TO_CART_ID");
                            Cursor cursor = sqLiteDatabase.rawQuery("select * from addtocart where addtocart_id = ?", new String[]{cartId});
                            cursor.moveToFirst();
                            if (cursor.getCount() == 0) {
                                sqLiteDatabase.execSQL("Insert into addtocart (addtocart_id) values (?)", new Object[]{cartId});
                            }
                            cursor.close();
                        } catch (Exception er) {
                            er.printStackTrace();
                            System.out.println("Error : " + er.getMessage());
                        }

                        arrayListUser.addAll(response.body().get(0).getUserDtails());
                        // The stored user name comes from the first user detail entry.
                        diyaSharedPreference.putString(view.getContext(), "USER_NAME", "" + response.body().get(0).getUserDtails().get(0).getName());
                        // The whole detail list is serialized with Gson, so other screens can
                        // rebuild it from ARRAY_USER_DETAILS.
                        String userJson = new Gson().toJson(arrayListUser);
                        diyaSharedPreference.putString(DiyaActivityOtpVerify.this, "ARRAY_USER_DETAILS", userJson);


                        // These three checks are independent ifs on one value, so at most one of
                        // them opens a screen. An unmatched or null click_from only closes this
                        // screen.
                        if ("my_cart".equals(click_from)) {

                            // The static load_resume flag is set to 1 before the cart screen
                            // opens.
                            DiyaMainPage.load_resume = 1;
                            Intent intent = new Intent(view.getContext(), DiyaMyCard.class);
                            startActivity(intent);

                        }
                        if ("my_order".equals(click_from)) {

                            Intent intent = new Intent(view.getContext(), DiyaMyOrder.class);
                            intent.putExtra("activity_from", "otp_screen");
                            startActivity(intent);

                        }
                        if ("my_account".equals(click_from)) {

                            // A user whose status is "New User" is sent to registration in "add"
                            // mode. Any other status goes straight to the account screen.
                            if (arrayListUser.get(0).getUser_status().equals("New User")) {

                                Intent intent = new Intent(view.getContext(), DiyaActivityUserReg.class);
                                intent.putExtra("click", "add");
                                intent.putExtra("activity_from", "my_account");
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(view.getContext(), DiyaMyAccount.class);
                                intent.putExtra("activity_from", "home");
                                startActivity(intent);
                            }


                        }

                        // Finishing after starting the next screen removes this one from the back
                        // stack, so Back never returns to code entry.
                        finish();

                    } else {
                        UseMe.toast_center(view.getContext(), "Enter the correct OTP");
                    }
                }
                // The dialog is dismissed whether or not a body arrived. Errors thrown while
                // dismissing are caught so the callback still completes.
                try {
                    mProgress.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtpCheck>> call, Throwable t) {
                // A network failure only prints the message and closes the dialog; no toast is
                // shown.
                System.out.println("====getStaff " + t.getMessage());
                try {
                    mProgress.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns to mobile number entry with click_from set to "my_edit", so the user can change the
     * number the code was sent to.
     */
    public void editMobile(View view) {

        Intent intent = new Intent(view.getContext(), DiyaActivityMobileVerify.class);
        intent.putExtra("click_from", "my_edit");
        startActivity(intent);
        // This screen is closed so it is not left under the mobile entry screen.
        finish();

    }

    /**
     * Back closes the screen by calling finish directly instead of calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the API client and opens the local database before any request can run. It reads the
     * routing extra, wires the views and field watchers, disables the verify card and starts the
     * first 90-second countdown.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_otp_verification);

        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        // Opens, or creates on first use, the app-private "diya_database" that checkOtp writes
        // cart ids into.
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);

        Intent intent = getIntent();
        if (intent != null) {
            click_from = intent.getStringExtra("click_from");
        }

        System.out.println("====click_from " + click_from);

        System.out.println("==== user mobile " + diyaSharedPreference.getString(this, "USER_MOBILE"));

        mobile_number = findViewById(R.id.mobile_number);
        resend = findViewById(R.id.textResend);
        editTextOtp1 = findViewById(R.id.editTextOtp1);
        editTextOtp2 = findViewById(R.id.editTextOtp2);
        editTextOtp3 = findViewById(R.id.editTextOtp3);
        editTextOtp4 = findViewById(R.id.editTextOtp4);
        card_verify = findViewById(R.id.card_verify);

        mobile_number.setText("" + diyaSharedPreference.getString(this, "USER_MOBILE"));

        // The one-character limit is what lets each watcher below treat a length of 1 as "filled"
        // and 0 as "cleared".
        editTextOtp1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        // Field 1 only moves focus forward, because there is no earlier field to step back to.
        editTextOtp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    editTextOtp1.clearFocus();
                    editTextOtp2.requestFocus();
                }
            }
        });

        editTextOtp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    editTextOtp2.clearFocus();
                    editTextOtp3.requestFocus();
                }

                // Emptying a field moves focus to the previous one, so repeated deletes walk left
                // through the code.
                if (editable.length() == 0) {
                    editTextOtp1.requestFocus();
                    editTextOtp2.clearFocus();
                }
            }
        });

        editTextOtp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    editTextOtp3.clearFocus();
                    editTextOtp4.requestFocus();
                }

                if (editable.length() == 0) {
                    editTextOtp2.requestFocus();
                    editTextOtp3.clearFocus();
                }

            }
        });

        editTextOtp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Filling the last field hides the soft keyboard and then checks whether every
                // field has a character.
                if (editable.length() == 1) {
                    editTextOtp4.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextOtp4.getWindowToken(), 0);

                    int length = editTextOtp1.getText().toString().trim().length()
                            + editTextOtp2.getText().toString().trim().length()
                            + editTextOtp3.getText().toString().trim().length()
                            + editTextOtp4.getText().toString().trim().length();

                    // This is the only place the verify card is enabled. For example, fields "1",
                    // "2", "3", "4" give 1+1+1+1 = 4 and enable it, while a blank field leaves the
                    // total at 3 and the card stays disabled.
                    if (length == 4) {
                        card_verify.setEnabled(true);
                        card_verify.setAlpha(1.0f);
                    }

                }

                if (editable.length() == 0) {
                    editTextOtp3.requestFocus();
                    editTextOtp4.clearFocus();
                }
            }
        });

        textView = findViewById(R.id.textView);
        textView.setText("OTP Verification");
        // The card starts disabled and half transparent until all four characters are entered.
        card_verify.setEnabled(false);
        card_verify.setAlpha(0.5f);

        // The countdown runs 90000 ms with 1000 ms ticks. Each tick shows counter before
        // decrementing it, so the label starts at 90 and counts down. When the countdown finishes,
        // onFinish shows the resend markup.
        CountDownTimer cdt = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resend.setText(Html.fromHtml("If OTP not received? <font color=red size=4> <u>" + String.valueOf(counter) + "</u></font>"));
                counter--;
            }

            @Override
            public void onFinish() {
                resend.setText(Html.fromHtml(st_resend));
            }
        };
        cdt.start();

    }

    /**
     * Handles taps on the resend control. A new code is requested only when the label has been
     * switched to its final resend text.
     */
    public void verifyOtp(View view) {

        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }

        System.out.println("==== print " + resend.getText().toString());
        // While the countdown is running, the label holds the prompt with the seconds number, so
        // the comparison fails and the tap does nothing.
        if (resend.getText().toString().equals("RESEND OTP")) {
            resendOtp(view.getContext());


            // resendOtp runs asynchronously, so the new countdown starts right away from 90
            // without waiting for the server's reply.
            counter = 90;
            CountDownTimer cdt = new CountDownTimer(90000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    resend.setText(Html.fromHtml("If OTP not received? <font color=red size=4> <u>" + String.valueOf(counter) + "</u></font>"));
                    counter--;
                }

                @Override
                public void onFinish() {
                    resend.setText(Html.fromHtml(st_resend));
                }
            };
            cdt.start();

        }

    }

}
