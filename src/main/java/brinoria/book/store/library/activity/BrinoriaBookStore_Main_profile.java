/*
 * Collects the user's name, email, second mobile, gender and one address, and posts them to the
 * API as an update_profile action on a worker thread. On a success reply it stores the returned
 * profile and address as the signed-in state. The intent extras decide the flow: profile_edit
 * pre-fills the form from the stored profile, and main_otp hands control back to the OTP screen
 * after saving, passing on the action, book id and user id. The worker writes its answer into a
 * one-element array that the main-looper Handler reads, which is how the result crosses threads.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

/**
 * A new user's profile after the OTP ("call_from" "main_otp": then back to the OTP screen, which
 * ends the sign-in for "login_action" and "book_id"), or the signed-in user's profile edit ("profile_edit").
 */
public class BrinoriaBookStore_Main_profile extends AppCompatActivity {
    PrefHelper prefs = new PrefHelper();
    TextInputEditText nameInput, emailInput, mobile2Input, addressInput, districtInput, stateInput, pincodeInput;
    RadioButton maleRadio, femaleRadio;
    /**
     * callFrom, loginAction and bookId stay as empty strings when their extras are absent, so the
     * equals checks on them never see null.
     */
    String callFrom = "", loginAction = "", bookId = "", userId = "", logTag = "dragon_test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main_profile);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        nameInput = findViewById(ViewIds.profile_first_name);
        emailInput = findViewById(ViewIds.profile_email);
        mobile2Input = findViewById(ViewIds.profile_mobile2);
        maleRadio = findViewById(ViewIds.gender_male);
        femaleRadio = findViewById(ViewIds.gender_female);
        addressInput = findViewById(ViewIds.address_line);
        districtInput = findViewById(ViewIds.address_district);
        stateInput = findViewById(ViewIds.address_state);
        pincodeInput = findViewById(ViewIds.address_pincode);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("call_from") != null) callFrom = extras.getString("call_from");
            if (extras.getString("login_action") != null) loginAction = extras.getString("login_action");
            if (extras.getString("book_id") != null) bookId = extras.getString("book_id");
            if (extras.getString("user_id") != null) userId = extras.getString("user_id");
        }
        // An id passed by the caller wins; otherwise the stored signed-in user id is used.
        if (userId.isEmpty()) userId = prefs.getString(this, "books_user_id");
        if (callFrom.equals("profile_edit")) showProfile();

        findViewById(ViewIds.profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                    AppUtils.showToast(BrinoriaBookStore_Main_profile.this, AppStrings.noInternet);
                } else if (nameInput.getText().toString().trim().isEmpty() || addressInput.getText().toString().trim().isEmpty()) {
                    AppUtils.showToast(BrinoriaBookStore_Main_profile.this, "Enter your name and address");
                } else {
                    saveProfile();
                }
            }
        });
    }

    /** Fills the form from the stored profile and its first address. */
    void showProfile() {
        try {
            // Only the first profile and first address are shown; a missing or unparseable
            // preference stops filling at the field that failed.
            JSONObject profile = new JSONArray(prefs.getString(this, "books_profile")).getJSONObject(0);
            nameInput.setText(profile.getString("firstname"));
            emailInput.setText(profile.getString("email"));
            mobile2Input.setText(profile.getString("mobile2"));
            (profile.getString("gender").equals("male") ? maleRadio : femaleRadio).setChecked(true);
            JSONObject address = new JSONArray(prefs.getString(this, "books_address")).getJSONObject(0);
            addressInput.setText(address.getString("addressline1"));
            districtInput.setText(address.getString("district"));
            stateInput.setText(address.getString("state"));
            pincodeInput.setText(address.getString("pincode"));
        } catch (JSONException e) {
            System.out.println("EXJSONException===" + e);
        }
    }

    public void saveProfile() {
        // The dialog is dismissed in the Handler through AppUtils.progressDialog, before the reply
        // is even checked.
        AppUtils.createProgressDialog(this, AppStrings.loadingMessage, false).show();
        // A one-element array lets the worker thread hand its result to the Handler, which reads
        // it only after the worker has posted its message.
        final String[] response = {""};
        final JSONObject object = new JSONObject();
        try {
            object.put("action", "update_profile");
            object.put("user_id", userId);
            object.put("mobile1", prefs.getString(this, "books_mobile_num"));
            object.put("firstname", nameInput.getText().toString().trim());
            object.put("email", emailInput.getText().toString().trim());
            object.put("mobile2", mobile2Input.getText().toString().trim());
            // Gender is male only when the male button is checked; otherwise, including when
            // neither button is checked, female is sent.
            object.put("gender", maleRadio.isChecked() ? "male" : "female");
            object.put("addressline1", addressInput.getText().toString().trim());
            object.put("district", districtInput.getText().toString().trim());
            object.put("state", stateInput.getText().toString().trim());
            object.put("pincode", pincodeInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Handler is built on the main looper, so handleMessage runs on the UI thread and may
        // touch the views and show toasts.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppUtils.progressDialog.dismiss();
                // A null reply or one without the success marker shows the generic error and keeps
                // the screen open for another try.
                if (response[0] != null && response[0].contains(AppStrings.successMarker)) {
                    try {
                        // The reply is a JSON array whose first object holds the profile and
                        // address arrays.
                        saved(new JSONArray(response[0]).getJSONObject(0));
                    } catch (JSONException e) {
                        Log.i(logTag, "Main_profile update_profile " + e);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Main_profile.this, AppStrings.errorMessage);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                response[0] = new ApiClient().post(AppUtils.apiUrl, object);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /** The user is signed in from here on, as after an existing user's OTP. */
    void saved(JSONObject answer) throws JSONException {
        // This is read first, so an answer without a non-empty profile array throws before any
        // preference is written.
        JSONObject profile = answer.getJSONArray("profile").getJSONObject(0);
        prefs.putString(this, "books_reg_status", "Registration complete");
        prefs.putString(this, "books_user_id", userId);
        // The profile and address are stored as JSON array text, which showProfile and the address
        // screen parse again.
        prefs.putString(this, "books_profile", answer.getString("profile"));
        prefs.putString(this, "books_address", answer.getString("address"));
        prefs.putString(this, "book_profile_name", profile.getString("firstname"));
        prefs.putString(this, "book_profile_image", profile.getString("gender"));
        // The first returned address becomes the delivery address; an empty address array throws
        // here, after the earlier preferences are already saved.
        prefs.putString(this, "delivery_address", answer.getJSONArray("address").getJSONObject(0).getString("id"));
        // For main_otp the OTP screen is reopened with call_from main_profile; in both cases this
        // screen is finished afterwards.
        if (callFrom.equals("main_otp")) {
            // the OTP screen uploads the guest wishlist and opens the page, as for an existing user
            Intent intent = new Intent(this, BrinoriaBookStore_Main_otp.class);
            intent.putExtra("call_from", "main_profile");
            intent.putExtra("action", loginAction);
            intent.putExtra("book_id", bookId);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        }
        finish();
    }
}
