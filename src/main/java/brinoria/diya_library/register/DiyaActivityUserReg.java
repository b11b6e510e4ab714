/*
 * An Android screen that collects a user's name, mobile number, optional alternate mobile,
 * optional email, state, address and pincode, checks them, and posts them to the server as an
 * "add_address" request. onCreate binds the views and uses the "click" extra to choose a mode: it
 * either prefills the form from the user list stored as JSON under "ARRAY_USER_DETAILS", or clears
 * the form for a new entry. Tapping the state field loads the state list once, keeps it in
 * state_arrayList, and opens a searchable picker. The picker writes the state name into the
 * field's text and the state id into its tag. addDetails runs the checks and then calls addUser,
 * whose response replaces the stored user list and name and then opens the order or account
 * screen, depending on "activity_from".
 */
package brinoria.diya_library.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaStateList;
import brinoria.diya_library.pojo.DiyaStatePojo;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.search_dialog.ContactSearchDialogCompat;
import brinoria.diya_library.search_dialog.core.BaseSearchDialogCompat;
import brinoria.diya_library.search_dialog.core.SearchResultListener;

public class DiyaActivityUserReg extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * state_spinner is a plain TextView. Its text holds the chosen state name and its tag holds
     * the state id, and addUser sends the tag. The text and tag are always set together, so the
     * non-empty text check in addDetails also ensures the tag exists before addUser reads it.
     */
    TextView state_spinner, text_add;
    AppCompatEditText editTextName, editTextMobile, editTextMobilealter, editTextEmail, editTextAddress, editTextPincode;

    DiyaAPIInterface diyaApiInterface;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Set to 1 by the first tap on the state field, so the picker opens automatically once
     * getState finishes loading.
     */
    int click_val = 0;
    /**
     * "my_place_order" or "my_account" picks the screen opened after a successful save. For any
     * other value the form stays open after the progress dialog closes.
     */
    String activity_from = "";

    /**
     * click equal to "add" means a new entry, and any other value means editing. edit_id is empty
     * when adding and holds the stored record id when editing.
     */
    String click = "", user_id = "", edit_id = "";
    /**
     * Filled by getState. Once it is non-empty, later taps on the state field open the picker
     * without another request.
     */
    ArrayList<DiyaStatePojo> state_arrayList = new ArrayList<>();
    /**
     * onCreate replaces this list with the one decoded from preferences. addUser refills it from
     * the server response and saves it back.
     */
    ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();

    private void addUser(Context context) {
        // Cleared first so that, after the response, the list holds only the rows the server
        // returned.
        arrayListUser.clear();
        // The dialog cannot be cancelled, so it blocks the form until a callback dismisses it.
        // Both branches of onResponse and onFailure dismiss it.
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Adding...");
        mProgress.setCancelable(false);
        mProgress.show();

        System.out.println("== diya name " + editTextName.getText().toString().trim());
        System.out.println("== diya mobile " + editTextMobile.getText().toString().trim());
        System.out.println("== diya email " + editTextEmail.getText().toString().trim());
        System.out.println("== diya address " + editTextAddress.getText().toString().trim());
        System.out.println("== diya pincode " + editTextPincode.getText().toString().trim());
        System.out.println("== diya state name " + state_spinner.getText().toString().trim());
        System.out.println("== diya state id " + state_spinner.getTag().toString().trim());
        System.out.println("== diya user_id " + diyaSharedPreference.getString(context, "USER_ID"));
        System.out.println("== diya edit_id " + edit_id);
        // Each value is prefixed with "" so it goes out as a String. "state" carries the id from
        // the tag, not the visible name. "login_mobile" comes from the USER_MOBILE preference.
        // "primary" is always "1".
        Map map = new HashMap<>();
        map.put("action", "add_address");
        map.put("name", "" + editTextName.getText().toString().trim());
        map.put("login_mobile", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("mobile", "" + editTextMobile.getText().toString().trim());
        map.put("email", "" + editTextEmail.getText().toString().trim());
        map.put("address", "" + editTextAddress.getText().toString().trim());
        map.put("pincode", "" + editTextPincode.getText().toString().trim());
        map.put("state", "" + state_spinner.getTag().toString().trim());
        map.put("edit_id", "" + edit_id);
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        map.put("primary", "1");
        diyaApiInterface.addUser(map).enqueue(new Callback<List<DiyaOtpCheck.UserDtail>>() {
            @Override
            public void onResponse(Call<List<DiyaOtpCheck.UserDtail>> call, Response<List<DiyaOtpCheck.UserDtail>> response) {

                // Retrofit gives a null body for non-2xx replies, and in that case only the error
                // toast is shown.
                if (response.body() != null) {

                    // A non-null body is read at index 0, so the server is expected to return at
                    // least one row.
                    System.out.println("== diya user_status " + response.body().get(0).getUser_status());
                    System.out.println("== diya user_status " + response.body().get(0).getName());

                    arrayListUser.addAll(response.body());
                    // The first row's name is cached under USER_NAME.
                    diyaSharedPreference.putString(context, "USER_NAME", "" + response.body().get(0).getName());
                    // The whole list is serialized with Gson into ARRAY_USER_DETAILS, the same key
                    // onCreate decodes on the next visit.
                    String arrayUserJson = new Gson().toJson(arrayListUser);
                    diyaSharedPreference.putString(context, "ARRAY_USER_DETAILS", arrayUserJson);
                    // Dismissed before finish() so the dialog window is not leaked by the closing
                    // activity.
                    mProgress.dismiss();
                    if (activity_from.equals("my_place_order")){
                        Intent intent = new Intent(DiyaActivityUserReg.this, DiyaActivityPlaceOrder.class);
                        startActivity(intent);
                        finish();
                    }
                    else if (activity_from.equals("my_account")){
                        Intent intent = new Intent(DiyaActivityUserReg.this, DiyaMyAccount.class);
                        // The account screen is told it was opened from "home", not from this
                        // form.
                        intent.putExtra("activity_from", "home");
                        startActivity(intent);
                        finish();
                    }

                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtpCheck.UserDtail>> call, Throwable t) {
                // Runs on network or response-conversion errors. The dialog is closed and the
                // generic response message is shown.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Sends action "get_state" and turns each returned row into a DiyaStatePojo holding only its
     * id and English name.
     */
    private void getState(Context context) {
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading");
        mProgress.setCancelable(false);
        mProgress.show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_state");
        diyaApiInterface.getStateList(map).enqueue(new Callback<List<DiyaStateList>>() {
            @Override
            public void onFailure(Call<List<DiyaStateList>> call, Throwable t) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);

            }

            @Override
            public void onResponse(Call<List<DiyaStateList>> call, Response<List<DiyaStateList>> response) {
                if (response.body() != null) {
                    // Cleared so that a repeated load does not add the same states twice.
                    state_arrayList.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        System.out.println("=== getCountry " + response.body().get(i).getStatus());
                        System.out.println("=== getCountry " + response.body().get(i).getId());
                        System.out.println("=== getCountry " + response.body().get(i).getEnglish());
                        DiyaStatePojo pojo = new DiyaStatePojo(response.body().get(i).getId(), response.body().get(i).getEnglish());
                        state_arrayList.add(pojo);
                    }
                    // click_val is only set by the state-field tap that triggers this load, so the
                    // picker opens as soon as a non-empty list arrives.
                    if (click_val == 1 && state_arrayList.size() != 0) {
                        state_list();
                    }
                }
                // Dismissed on both null and non-null bodies. A null body leaves the list empty
                // with no message, so the next tap retries the request.
                mProgress.dismiss();
            }
        });
    }

    /**
     * Does nothing when no states are loaded. Otherwise it shows a searchable dialog over the
     * cached list.
     */
    private void state_list() {
        if (!state_arrayList.isEmpty()) {
            new ContactSearchDialogCompat<>(this, "Select State", "Search State", null, state_arrayList,
                    new SearchResultListener<DiyaStatePojo>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, DiyaStatePojo item, int position) {

                            // Hides the soft keyboard the search box may have raised before
                            // filling in the choice.
                            UseMe.hideKeyboardFrom(DiyaActivityUserReg.this, state_spinner);
                            state_spinner.setText("" + item.getState_name());
                            // Storing the id as the tag lets addUser send the id while the user
                            // sees the name.
                            state_spinner.setTag("" + item.getState_id());
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Has the View-argument signature used by layout onClick handlers. The checks run in a fixed
     * order and stop at the first failure with a toast: network, name, mobile, alternate mobile,
     * email, state, address, pincode. For example, a mobile of "98765" has length 5 < 10 and stops
     * at "Enter Vaild Mobile Number". Mobile and pincode only have minimum lengths (10 and 6), so
     * "1234567" passes as a pincode.
     */
    public void addDetails(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        } else if (editTextName.getText().toString().trim().length() == 0) {
            UseMe.toast_center(view.getContext(), "Enter Name");
        } else if (editTextMobile.getText().toString().trim().length() == 0) {
            UseMe.toast_center(view.getContext(), "Enter Mobile Number");
        } else if (editTextMobile.getText().toString().trim().length() < 10) {
            UseMe.toast_center(view.getContext(), "Enter Vaild Mobile Number");
        } else if (editTextMobilealter.getText().toString().trim().length() != 0) {
            if (editTextMobilealter.getText().toString().trim().length() < 10) {
                UseMe.toast_center(view.getContext(), "Enter Vaild Alter Mobile Number");
            } else {
                if (editTextMobilealter.getText().toString().trim().equals(editTextMobile.getText().toString().trim())) {
                    UseMe.toast_center(view.getContext(), "Mobile and alter mobile number must be different");
                } else if (editTextEmail.getText().toString().trim().length() != 0) {
                    if (!UseMe.EmailValidation(editTextEmail.getText().toString().trim())) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Email Address");
                    } else {
                        if (state_spinner.getText().toString().trim().length() == 0) {
                            UseMe.toast_center(view.getContext(), "Select State");
                        } else if (editTextAddress.getText().toString().trim().length() == 0) {
                            UseMe.toast_center(view.getContext(), "Enter Address");
                        } else if (editTextPincode.getText().toString().trim().length() == 0) {
                            UseMe.toast_center(view.getContext(), "Enter Pincode");
                        } else if (editTextPincode.getText().toString().trim().length() < 6) {
                            UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
                        } else {
                            addUser(view.getContext());
                        }
                    }
                } else {
                    // Alternate mobile given and valid, email left empty.
                    if (state_spinner.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Select State");
                    } else if (editTextAddress.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Address");
                    } else if (editTextPincode.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Pincode");
                    } else if (editTextPincode.getText().toString().trim().length() < 6) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
                    } else {
                        addUser(view.getContext());
                    }
                }
            }
        } else if (editTextEmail.getText().toString().trim().length() != 0) {
            if (!UseMe.EmailValidation(editTextEmail.getText().toString().trim())) {
                UseMe.toast_center(view.getContext(), "Enter Vaild Email Address");
            } else {
                if (state_spinner.getText().toString().trim().length() == 0) {
                    UseMe.toast_center(view.getContext(), "Select State");
                } else if (editTextAddress.getText().toString().trim().length() == 0) {
                    UseMe.toast_center(view.getContext(), "Enter Address");
                } else if (editTextPincode.getText().toString().trim().length() == 0) {
                    UseMe.toast_center(view.getContext(), "Enter Pincode");
                } else if (editTextPincode.getText().toString().trim().length() < 6) {
                    UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
                } else {
                    addUser(view.getContext());
                }
            }
        } else {
            // Neither alternate mobile nor email given, so only the shared tail checks remain.
            if (state_spinner.getText().toString().trim().length() == 0) {
                UseMe.toast_center(view.getContext(), "Select State");
            } else if (editTextAddress.getText().toString().trim().length() == 0) {
                UseMe.toast_center(view.getContext(), "Enter Address");
            } else if (editTextPincode.getText().toString().trim().length() == 0) {
                UseMe.toast_center(view.getContext(), "Enter Pincode");
            } else if (editTextPincode.getText().toString().trim().length() < 6) {
                UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
            } else {
                addUser(view.getContext());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_user_reg);

        // Builds the Retrofit service used by addUser and getState from the shared Retrofit
        // instance.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the custom back arrow. Its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        text_add = (TextView) findViewById(R.id.text_add);
        editTextName = (AppCompatEditText) findViewById(R.id.editTextName);
        editTextMobile = (AppCompatEditText) findViewById(R.id.editTextMobile);
        editTextMobilealter = (AppCompatEditText) findViewById(R.id.editTextMobilealter);
        editTextEmail = (AppCompatEditText) findViewById(R.id.editTextEmail);
        editTextAddress = (AppCompatEditText) findViewById(R.id.editTextAddress);
        editTextPincode = (AppCompatEditText) findViewById(R.id.editTextPincode);
        state_spinner = (TextView) findViewById(R.id.state_spinner);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras drive the rest of onCreate: click picks add or edit mode, and
            // activity_from picks where addUser goes after saving.
            click = intent.getStringExtra("click");
            activity_from = intent.getStringExtra("activity_from");
        }

        // While the address field has focus, this asks the parent not to intercept touches, so the
        // field scrolls its own text instead of the enclosing container. A scroll action hands
        // control back to the parent. Returning false lets the EditText still handle the touch
        // normally.
        editTextAddress.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextAddress.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        // Any click value other than "add" opens the form in edit mode, prefilled from the first
        // stored user entry.
        if (!click.equals("add")) {

            getSupportActionBar().setTitle("Update User Details");
            text_add.setText("Update");

            // Gson decodes the stored JSON into a typed list. The TypeToken keeps the element
            // type, so each entry is a DiyaOtpCheck.UserDtail.
            arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType());

            editTextName.setText("" + arrayListUser.get(0).getName());
            editTextMobile.setText("" + arrayListUser.get(0).getMobile());
            // The alternate number is not part of the stored record, so it always starts blank.
            editTextMobilealter.setText("");
            editTextEmail.setText("" + arrayListUser.get(0).getEmail());
            editTextPincode.setText("" + arrayListUser.get(0).getPincode());
            editTextAddress.setText("" + arrayListUser.get(0).getAddress());
            state_spinner.setText("" + arrayListUser.get(0).getState_name());
            // Restoring the id as the tag lets an edited form be saved without reopening the state
            // picker.
            state_spinner.setTag("" + arrayListUser.get(0).getState_id());

            // The record id becomes edit_id, which addUser sends so the request refers to this
            // entry.
            edit_id = "" + arrayListUser.get(0).getId();
            user_id = "" + arrayListUser.get(0).getUser_id();

        } else {
            // Add mode still decodes the stored list, to read user_id from its first entry.
            arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType());

            getSupportActionBar().setTitle("Add User Details");
            text_add.setText("Add");

            editTextName.setText("");
            editTextMobile.setText("");
            editTextMobilealter.setText("");
            editTextEmail.setText("");
            editTextPincode.setText("");
            editTextAddress.setText("");
            editTextMobile.setText("");
            editTextMobile.setEnabled(true);
            edit_id = "";
            user_id = "" + arrayListUser.get(0).getUser_id();
        }
        // The main mobile field stays editable in both modes.
        editTextMobile.setEnabled(true);
        state_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks that the user asked for the picker, so a load started here opens it when
                // it completes.
                click_val = 1;
                if (!UseMe.isNetworkAvailable(v.getContext())) {
                    UseMe.toast_center(v.getContext(), UseString.NET_CHECK);
                } else if (state_arrayList.size() != 0) {
                    state_list();
                } else {
                    getState(v.getContext());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow acts like the system back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
