/*
 * Shows the signed-in user's profile, read from the JSON list stored under ARRAY_USER_DETAILS. The
 * details are filled in onResume, so changes saved on another screen show when the user comes
 * back. Its three links open the registration form in update mode, the order list, or the cart.
 * Each one marks in an extra or a preference that the account screen started it.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.register.DiyaActivityUserReg;

/** The signed-in user's details and address, with edit, my orders and my cart. */
public class DiyaMyAccount extends AppCompatActivity {

    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    TextView text_name, text_number, text_email, text_address, text_state, text_pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_my_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is not null here.
        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        text_name = findViewById(R.id.text_name);
        text_number = findViewById(R.id.text_number);
        text_email = findViewById(R.id.text_email);
        text_address = findViewById(R.id.text_address);
        text_state = findViewById(R.id.text_state);
        text_pincode = findViewById(R.id.text_pincode);

        findViewById(R.id.text_edit).setOnClickListener(v -> {
            // the form comes back to a fresh account screen once saved
            Intent intent = new Intent(v.getContext(), DiyaActivityUserReg.class);
            intent.putExtra("click", "update");
            // Tells the registration form that it was opened from this screen.
            intent.putExtra("activity_from", "my_account");
            startActivity(intent);
            finish();
        });
        findViewById(R.id.text_my_order).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), DiyaMyOrder.class);
            // Tells the order list that it was opened from the account screen, and not after a
            // payment, so back returns here normally.
            intent.putExtra("activity_from", "my_account");
            startActivity(intent);
        });
        findViewById(R.id.text_my_cart).setOnClickListener(v -> {
            // the cart's "continue shopping" then goes back to the main page
            diyaSharedPreference.putInt(v.getContext(), "from_account", 1);
            startActivity(new Intent(v.getContext(), DiyaMyCard.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsed on every resume rather than once in onCreate. When nothing is stored the parse
        // yields no list, and the check below leaves the placeholder texts.
        ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType());
        if (arrayListUser == null || arrayListUser.isEmpty()) {
            return;
        }
        // Only the first stored user is shown.
        DiyaOtpCheck.UserDtail user = arrayListUser.get(0);
        text_name.setText("" + user.getName());
        text_number.setText("Phone number : " + user.getLoginMobile());
        text_email.setText("Email : " + user.getEmail());
        // The email row is hidden when the email is blank.
        text_email.setVisibility(("" + user.getEmail()).trim().length() == 0 ? View.GONE : View.VISIBLE);
        text_address.setText("" + user.getAddress());
        text_state.setText("State : " + user.getState_name());
        text_pincode.setText("Pincode : " + user.getPincode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's back arrow behaves like the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
