/*
 * Collects a mobile number, requires both the terms and the privacy checkboxes to be ticked, and
 * asks the server to send an OTP before opening the OTP verification screen. onCreate binds the
 * views and listeners. The checkbox listeners only dim or brighten the send card; getotp does the
 * real checks and then calls otp_send, which posts the number and saves the returned mobile, user
 * id and OTP in shared preferences. The click_from extra is read once in onCreate and passed on to
 * the next screen. Terms and sent build standalone dialogs that read or write the screen's terms
 * checkbox and mobile field.
 */
package brinoria.diya_library.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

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
import brinoria.diya_library.activity.DiyaPrivacyPolicy;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

public class DiyaActivityMobileVerify extends AppCompatActivity {

    CardView card_send_otp;
    TextView text_send_otp;
    AppCompatEditText editTextMobile;
    AppCompatCheckBox checkboxTerms;
    AppCompatCheckBox checkboxPrivacy;
    TextView text_checkboxTerms;
    TextView text_checkboxPrivacy;
    /**
     * Overwritten from the mobile field at the start of otp_send and sent, so it always holds the
     * text as it was when one of them last ran.
     */
    String userMobile;
    DiyaAPIInterface diyaApiInterface;
    /**
     * Reads USER_MOBILE, USER_APP and USER_LANGUAGE, and writes USER_MOBILE, USER_ID and USER_OTP
     * after a successful request.
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Starts empty, but onCreate replaces it with the intent extra, which is null when the extra
     * is absent; it is forwarded unchanged to the OTP screen.
     */
    String click_from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mobile_verification);

        // Built once per activity creation; otp_send depends on it being set before any request.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        card_send_otp = findViewById(R.id.card_send_otp);
        text_send_otp = findViewById(R.id.text_send_otp);
        editTextMobile = findViewById(R.id.edittext_mobile);
        checkboxTerms = findViewById(R.id.checkboxTerms);
        checkboxPrivacy = findViewById(R.id.checkboxPrivacy);
        text_checkboxTerms = findViewById(R.id.text_checkboxTerms);
        text_checkboxPrivacy = findViewById(R.id.text_checkboxPrivacy);

        SpannableString spannableStringTerms = new SpannableString("Terms & Conditions");
        // The underline spans the whole label, from index 0 to its length.
        spannableStringTerms.setSpan(new UnderlineSpan(), 0, spannableStringTerms.length(), 0);
        text_checkboxTerms.setText(spannableStringTerms);

        SpannableString spannableStringPrivacy = new SpannableString("Privacy Policy");
        spannableStringPrivacy.setSpan(new UnderlineSpan(), 0, spannableStringPrivacy.length(), 0);
        text_checkboxPrivacy.setText(spannableStringPrivacy);

        Intent intent = getIntent();
        if (intent != null) {
            click_from = intent.getStringExtra("click_from");
        }
        System.out.println("====click_from " + click_from);

        // Comparing with the constant first means a null click_from falls to the else branch and
        // clears the field. In edit mode the stored number is prefilled, and the cursor goes to
        // its trimmed length, so a stored "9876543210" puts it at position 10.
        if ("my_edit".equals(click_from)){
            editTextMobile.setText(""+diyaSharedPreference.getString(DiyaActivityMobileVerify.this,"USER_MOBILE"));
            editTextMobile.setSelection(diyaSharedPreference.getString(DiyaActivityMobileVerify.this,"USER_MOBILE").trim().length());
        }else {
            editTextMobile.setText("");
        }

        // The card starts at half opacity but stays enabled; every branch below keeps it enabled,
        // so opacity is only a visual hint and getotp enforces the rules.
        card_send_otp.setAlpha(0.5f);
        card_send_otp.setEnabled(true);
        text_send_otp.setEnabled(true);

        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only at exactly 10 characters: typing the tenth digit closes the keyboard,
                // while 9 or 11 characters leave it open.
                if (s.length() == 10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextMobile.getWindowToken(), 0);
                }
            }
        });

        checkboxTerms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTermsCheckedChanged(buttonView, isChecked);
        });

        checkboxPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPrivacyCheckedChanged(buttonView, isChecked);
        });

        text_checkboxTerms.setOnClickListener(view -> openTermsPage(view));

        text_checkboxPrivacy.setOnClickListener(view -> openPrivacyPage(view));
    }

    /**
     * Full opacity needs both boxes ticked, so ticking terms while privacy is unticked still
     * leaves 0.5. The keyboard is hidden only when the box becomes ticked.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (checkboxPrivacy.isChecked()) {
                card_send_otp.setAlpha(1f);
                card_send_otp.setEnabled(true);
                text_send_otp.setEnabled(true);
            } else {
                card_send_otp.setAlpha(0.5f);
                card_send_otp.setEnabled(true);
                text_send_otp.setEnabled(true);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(checkboxTerms.getWindowToken(), 0);
            }
        } else {
            card_send_otp.setAlpha(0.5f);
            card_send_otp.setEnabled(true);
            text_send_otp.setEnabled(true);
        }
    }

    /**
     * Mirrors onTermsCheckedChanged with the roles of the two checkboxes swapped.
     */
    private void onPrivacyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (checkboxTerms.isChecked()) {
                card_send_otp.setAlpha(1f);
                card_send_otp.setEnabled(true);
                text_send_otp.setEnabled(true);
            } else {
                card_send_otp.setAlpha(0.5f);
                card_send_otp.setEnabled(true);
                text_send_otp.setEnabled(true);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(checkboxPrivacy.getWindowToken(), 0);
            }
        } else {
            card_send_otp.setAlpha(0.5f);
            card_send_otp.setEnabled(true);
            text_send_otp.setEnabled(true);
        }
    }

    /**
     * When offline, a toast is shown and the terms box is unticked; when online, the terms URL is
     * opened in DiyaPrivacyPolicy. Tapping the label never ticks the box itself.
     */
    private void openTermsPage(View view) {
        if (!UseMe.isNetworkAvailable(text_checkboxTerms.getContext())) {
            UseMe.toast_center(text_checkboxTerms.getContext(), UseString.NET_CHECK);
            checkboxTerms.setChecked(false);
        } else {
            Intent intent = new Intent(text_checkboxTerms.getContext(), DiyaPrivacyPolicy.class);
            intent.putExtra("url", UseString.URL_TERMS);
            startActivity(intent);
        }
    }

    /**
     * Same flow as openTermsPage, using the privacy URL and the privacy checkbox.
     */
    private void openPrivacyPage(View view) {
        if (!UseMe.isNetworkAvailable(text_checkboxPrivacy.getContext())) {
            UseMe.toast_center(text_checkboxPrivacy.getContext(), UseString.NET_CHECK);
            checkboxPrivacy.setChecked(false);
        } else {
            Intent intent = new Intent(text_checkboxPrivacy.getContext(), DiyaPrivacyPolicy.class);
            intent.putExtra("url", UseString.URL_PRIVACY);
            startActivity(intent);
        }
    }

    private void otp_send(final Context context) {
        userMobile = editTextMobile.getText().toString();
        // Not cancelable, so the user cannot dismiss it; every response and failure branch below
        // dismisses it itself.
        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        // The server action, the typed number, and the app and language values saved in
        // preferences make up the request; the "" + prefix turns a null into the text "null".
        Map<String, String> mapp = new HashMap<String, String>();
        mapp.put("action", "check_user");
        mapp.put("mobileno", "" + userMobile);
        mapp.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        mapp.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        System.out.println("==tester mobileno " + userMobile);
        diyaApiInterface.sendOtp(mapp).enqueue(new Callback<List<DiyaOtp>>() {

            @Override
            public void onResponse(Call<List<DiyaOtp>> call, Response<List<DiyaOtp>> response) {
                if (response.body() != null) {
                    // Only the first list element is read. Its status is lowercased first, so
                    // "FAILED" or "Failed" also counts as failure; any other status is treated as
                    // success.
                    if (!response.body().get(0).getStatus().toLowerCase().equals("failed")) {
                        mProgress.dismiss();
                        System.out.println("=====retrofit result 1 " + response.body().get(0).getStatus());
                        System.out.println("=====retrofit result 2 " + response.body().get(0).getMobile());
                        UseMe.toast_center(context, "The OTP number was sent to the mobile number you entered");
                        // The saved mobile, user id and OTP come from the response, not from the
                        // text the user typed.
                        diyaSharedPreference.putString(context, "USER_MOBILE", "" + response.body().get(0).getMobile());
                        diyaSharedPreference.putString(context, "USER_ID", "" + response.body().get(0).getUser_id());
                        diyaSharedPreference.putString(context, "USER_OTP", "" + response.body().get(0).getOtp());
                        Intent k = new Intent(context, DiyaActivityOtpVerify.class);
                        k.putExtra("click_from", click_from);
                        startActivity(k);
                        // Finishing after starting the OTP screen removes this screen, so it is
                        // not left underneath.
                        finish();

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
                // A network or parsing failure gets the same generic message as a failed status.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Shows a confirmation dialog that displays the number currently typed in the mobile field.
     */
    private void sent() {
        userMobile = editTextMobile.getText().toString();
        final Dialog no_datefun = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        no_datefun.setContentView(R.layout.diya_layout_dialog_warning1);
        no_datefun.setCanceledOnTouchOutside(false);
        // With both flags off, the dialog closes only through its two buttons.
        no_datefun.setCancelable(false);
        TextView text_no = no_datefun.findViewById(R.id.text_no);
        TextView text_yes = no_datefun.findViewById(R.id.text_yes);
        TextView text_head = no_datefun.findViewById(R.id.text_head);
        TextView text_content = no_datefun.findViewById(R.id.text_content);
        text_no.setText("\u0ba4\u0bca\u0b9f\u0bb0");
        text_yes.setText("\u0ba4\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1");
        text_head.setText("\u0b9a\u0bc7\u0bb5\u0bc8 \u0bae\u0bc8\u0baf\u0bae\u0bcd");
        text_head.setVisibility(View.GONE);
        // The typed number is inserted into fixed HTML and shown in red and underlined.
        text_content.setText(Html.fromHtml("\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4 \u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd : <font color=red><u>" + userMobile + "</u></font> \u0b9a\u0bb0\u0bbf \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd  <font color=blue>\u0ba4\u0bca\u0b9f\u0bb0</font> \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd, \u0ba4\u0bb5\u0bb1\u0bc1 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd <font color=blue>\u0ba4\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1</font> \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd."));
        text_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // This button closes the dialog only when the network is available; when offline
                // it shows a toast and the dialog stays open.
                if (!UseMe.isNetworkAvailable(v.getContext())) {
                    UseMe.toast_center(v.getContext(), UseString.NET_CHECK);
                } else {
                    no_datefun.dismiss();

                }
            }
        });
        text_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                no_datefun.dismiss();
            }
        });
        no_datefun.show();
    }

    /**
     * Opens the terms page in a dialog with its own checkbox. The dialog's OK card is usable only
     * while that checkbox is ticked, and the send button copies its state back to the screen's
     * terms box.
     */
    public void Terms() {
        final Dialog rating_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.diya_layout_web_dialog);
        final Button button = rating_dialog.findViewById(R.id.btnSend);
        CardView ok_card = rating_dialog.findViewById(R.id.ok_card);
        final WebView webView = rating_dialog.findViewById(R.id.webb);
        final LinearLayout bottom_lay = rating_dialog.findViewById(R.id.bottom_lay);
        TextView null_view = (TextView) rating_dialog.findViewById(R.id.textView1);
        null_view.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        ok_card.setAlpha(0.5f);
        ok_card.setEnabled(false);
        AppCompatCheckBox tc_chcek = rating_dialog.findViewById(R.id.tc_chcek);
        // The dialog checkbox starts with the screen's current terms state.
        tc_chcek.setChecked(checkboxTerms.isChecked());
        tc_chcek.setVisibility(View.VISIBLE);
        tc_chcek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ok_card.setAlpha(1f);
                    ok_card.setEnabled(true);
                } else {
                    ok_card.setAlpha(0.5f);
                    ok_card.setEnabled(false);
                }
            }
        });
        // Returning true consumes long presses, so the web view shows no selection or context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    // UseMe.mProgress may not hold a showing dialog here, so any exception from
                    // dismissing it is ignored.
                    UseMe.mProgress.dismiss();
                } catch (Exception e) {
                }

                bottom_lay.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A progress dialog is shown each time a page starts loading; onPageFinished
                // dismisses it.
                UseMe.mProgress(DiyaActivityMobileVerify.this, "Loading...", false).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Links open through UseMe.custom_tabs, and returning true keeps the web view
                    // on the terms page.
                    UseMe.custom_tabs(DiyaActivityMobileVerify.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        webView.loadUrl("" + UseString.URL_TERMS);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                rating_dialog.dismiss();
                // setChecked notifies the screen's listener when the state changes, so the send
                // card's opacity updates too.
                checkboxTerms.setChecked(tc_chcek.isChecked());
            }
        });
        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            rating_dialog.show();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first one that fails: network, empty number,
     * short number, terms, privacy. Only the view's context is used.
     */
    public void getotp(final View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }
        if (editTextMobile.getText().toString().trim().length() == 0) {
            UseMe.toast_center(view.getContext(), "Enter Mobile Number");
            return;
        }
        // After trimming, "12345" fails here with length 5, while any length of 10 or more passes;
        // spaces inside the number are counted.
        if (editTextMobile.getText().toString().trim().length() < 10) {
            UseMe.toast_center(view.getContext(), "Check Mobile Number");
            return;
        }
        if (!checkboxTerms.isChecked()) {
            UseMe.toast_center(view.getContext(), "Please Accept Our Terms & Conditions");
            return;
        }
        if (!checkboxPrivacy.isChecked()) {
            UseMe.toast_center(view.getContext(), "Please Accept Our Privacy Policy");
            return;
        }

        otp_send(view.getContext());
    }

    /**
     * Closes the screen directly with finish() rather than calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
