/*
 * Mobile-number screen that asks the server for a login OTP. onCreate reads the optional "action"
 * and "book_id" extras for the OTP screen, hides the keyboard once 10 characters are entered, and
 * validates the input on submit. checkNumber shows a progress dialog and posts a login request on
 * a worker thread. The reply goes into a one-element array shared with CheckNumberHandler, which
 * is then signalled. CheckNumberRunnable reads the reply and the fields prefs, mobileInput,
 * action, bookId, logTag and handlerResponsePrefix on the UI thread, so those fields stay
 * package-visible.
 */
package brinoria.book.store.library.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_num_reg extends AppCompatActivity {
    PrefHelper prefs;

    TextInputEditText mobileInput;
    TextView submitButton;

    /**
     * action and bookId default to "" so the OTP intent always receives non-null strings even
     * without extras.
     */
    String action = "", bookId = "", logTag = "dragon_test", exceptionPrefix = "Main_num_reg Exception : ",
            threadResponsePrefix = "Main_num_reg Thread Response : ", handlerResponsePrefix = "Main_num_reg Handler Response : ";

    @Override
    protected void onCreate(Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);

        setContentView(LayoutIds.mobileRegistration);

        prefs = new PrefHelper();

        Bundle bn = getIntent().getExtras();
        if (null != bn) {
            if (bn.getString("action") != null)
                action = bn.getString("action");

            if (bn.getString("book_id") != null)
                bookId = bn.getString("book_id");
        }

        mobileInput = findViewById(ViewIds.mobileNumberInput);
        submitButton = findViewById(ViewIds.submitButton);

        mobileInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Only an exact trimmed length of 10 hides the keyboard. Typing further is not
                // blocked.
                if (mobileInput.getText().toString().trim().length() == 10) {
                    AppUtils.hideKeyboard(BrinoriaBookStore_Main_num_reg.this, mobileInput);
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(BrinoriaBookStore_Main_num_reg.this, view);
                // Checks run in order: network, empty input, then isValidMobile on the untrimmed
                // text.
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
                    if (mobileInput.getText().toString().trim().isEmpty()) {
                        AppUtils.showToast(BrinoriaBookStore_Main_num_reg.this, "Enter your mobile number");
                    } else if (!AppUtils.isValidMobile(mobileInput.getText().toString())) {
                        AppUtils.showToast(BrinoriaBookStore_Main_num_reg.this, "Invalid mobile number");
                    } else {
                        // The untrimmed text is what gets sent and later forwarded as "mobile_no".
                        checkNumber(mobileInput.getText().toString());
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Main_num_reg.this, AppStrings.noInternet);
                }
            }
        });
    }

    public void checkNumber(final String mobile_no) {
        AppUtils.createProgressDialog(BrinoriaBookStore_Main_num_reg.this, AppStrings.loadingMessage, false).show();

        // A one-element array lets the anonymous thread hand its reply to the handler. The write
        // happens before sendEmptyMessage, so the reader sees it.
        final String[] response = {""};

        // checkNumber runs from the click listener, so myLooper() is the main looper and the
        // handler runs on the UI thread.
        final Handler mHandler = new CheckNumberHandler(BrinoriaBookStore_Main_num_reg.this, Looper.myLooper(), response, mobile_no);

        Thread mThread = new Thread() {
            public void run() {
                try {
                    ApiClient client = new ApiClient();

                    JSONObject object = new JSONObject();
                    try {
                        object.put("action", "login");
                        object.put("mobilenumber", mobile_no);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // If post throws, response[0] keeps its initial "" and the catch below only
                    // logs.
                    response[0] = client.post(AppUtils.apiUrl, object);

                    // The response carries the OTP, so its body is not logged
                    System.out.println(logTag + " " + threadResponsePrefix);
                    Log.i(logTag, threadResponsePrefix + "=== checkNumber ===");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== checkNumber ===" + e.getMessage());
                }
                // The signal is sent after success and after an exception alike, so the runnable
                // always runs and dismisses the dialog.
                mHandler.sendEmptyMessage(0);
            }
        };
        if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
            mThread.start();
        } else {
            AppUtils.showToast(BrinoriaBookStore_Main_num_reg.this, AppStrings.noInternet);
        }
    }
}
