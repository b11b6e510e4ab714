/*
 * Lists the saved addresses from the books_address preference as radio buttons, one per JSON
 * object, each tagged with its id. When Save is tapped, the tag of the checked button is stored as
 * delivery_address. The previously chosen id is pre-checked, or the first address when none is
 * stored. The screen closes after a save or on the Up button.
 */
package brinoria.book.store.library.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppUtils;

/**
 * The user's saved addresses (stored under "books_address"); the one chosen is stored as
 * "delivery_address", which checkout and the profile show.
 */
public class BrinoriaBookStore_AddressViewActivity extends AppCompatActivity {
    PrefHelper prefs = new PrefHelper();
    RadioGroup addressGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.address_view);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);
        addressGroup = findViewById(ViewIds.address_group);
        String chosen = prefs.getString(this, "delivery_address");
        try {
            JSONArray addresses = new JSONArray(prefs.getString(this, "books_address"));
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject address = addresses.getJSONObject(i);
                RadioButton button = new RadioButton(this);
                // A generated id is what lets the RadioGroup report the checked button, since
                // getCheckedRadioButtonId returns view ids.
                button.setId(View.generateViewId());
                button.setTag(address.getString("id"));
                button.setText(address.getString("addressline1") + "\n" + address.getString("district") + "\n" + address.getString("state") + " - " + address.getString("pincode"));
                addressGroup.addView(button);
                // If the stored id matches no address, nothing is checked, and Save then asks the
                // user to choose.
                if (address.getString("id").equals(chosen) || (chosen.isEmpty() && i == 0)) button.setChecked(true);
            }
        } catch (JSONException e) {
            // An unparseable list or a missing key stops the loop, leaving only the buttons added
            // before the failure.
            System.out.println("EXJSONException===" + e);
        }
        findViewById(ViewIds.address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no checked button the id is -1 (View.NO_ID), for which findViewById returns
                // null.
                View checked = addressGroup.findViewById(addressGroup.getCheckedRadioButtonId());
                if (checked == null) {
                    AppUtils.showToast(BrinoriaBookStore_AddressViewActivity.this, "Choose an address");
                    return;
                }
                prefs.putString(BrinoriaBookStore_AddressViewActivity.this, "delivery_address", checked.getTag().toString());
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up has already finished the activity; the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
