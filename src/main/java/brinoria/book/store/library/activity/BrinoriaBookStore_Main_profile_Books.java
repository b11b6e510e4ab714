/*
 * Shows the signed-in user's profile: name, phone numbers, email, one address and a profile
 * picture, all read from stored preferences. onCreate sets up the toolbar, finds the views and
 * wires three links, to the address screen, the orders list and the profile editor. onResume fills
 * the views again each time the screen comes back into view, so changes made in those screens show
 * on return. The details are filled in only when the stored registration status matches exactly;
 * the profile and the addresses are parsed from JSON array strings held in the preferences.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.prefs.PrefHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_profile_Books extends AppCompatActivity {
    Toolbar toolbar;
    ImageView editProfileImage, profileImage;
    PrefHelper preferences;
    TextView nameText, mobileText, alternateMobileText, emailText,
            addressText, addressLink, myOrdersLink;

    /**
     * Back closes this screen outright; the toolbar's home arrow also comes through here.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home because onCreate enables home-as-up on the action
        // bar.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_profile_books);
        // Created in onCreate, which always runs before onResume, so the field is set before
        // onResume reads preferences through it.
        preferences = new PrefHelper();
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar on the line
        // above, so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);
        nameText = (TextView) findViewById(ViewIds.profile_name_text);
        mobileText = (TextView) findViewById(ViewIds.mobile_text);
        alternateMobileText = (TextView) findViewById(ViewIds.alternate_mobile_text);
        emailText = (TextView) findViewById(ViewIds.email_text);
        addressText = (TextView) findViewById(ViewIds.address_text);
        profileImage = (ImageView) findViewById(ViewIds.profile_image);


        addressLink = (TextView) findViewById(ViewIds.address_link);
        addressLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_AddressViewActivity.class);
                startActivity(intent);
            }
        });
        myOrdersLink = (TextView) findViewById(ViewIds.my_orders_link);
        myOrdersLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_MyOrders_list.class);
                startActivity(intent);
            }
        });


        editProfileImage = (ImageView) findViewById(ViewIds.edit_profile_image);
        editProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds the extra call_from = "profile_edit" to the intent for the profile activity
                // to read.
                startActivity(new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_Main_profile.class).putExtra("call_from", "profile_edit"));
            }
        });

        Log.i("dragon_test", "address activity");


    }

    /**
     * Values are read here rather than in onCreate so that edits made in the launched screens
     * appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        nameText.setText(preferences.getString(this, "books_mobile_num") + "");
        // equals is called on the returned value, so it must not be null. Only this exact status
        // text enables the profile, address and picture blocks.
        if (preferences.getString(this, "books_reg_status").equals("Registration complete")) {
            try {
                // Only the first element of the stored profile array is used. Malformed JSON is
                // caught below, leaving the default name shown.
                JSONArray jArray = new JSONArray(preferences.getString(this, "books_profile"));
                if (jArray.length() > 0) {
                    JSONObject user_info = jArray.getJSONObject(0);
                    nameText.setText(user_info.getString("firstname") + "");

                    // A blank or whitespace-only email hides the row. A missing key throws
                    // JSONException, which skips every remaining profile field.
                    if (!user_info.getString("email").trim().isEmpty()) {
                        emailText.setText(user_info.getString("email") + "");
                        emailText.setVisibility(View.VISIBLE);
                    } else {
                        emailText.setVisibility(View.GONE);
                    }

                    mobileText.setText(user_info.getString("mobile1") + "");
                    if (!user_info.getString("mobile2").trim().isEmpty()) {
                        alternateMobileText.setText(user_info.getString("mobile2") + "");
                        alternateMobileText.setVisibility(View.VISIBLE);
                    } else {
                        alternateMobileText.setVisibility(View.GONE);
                    }


                }
            } catch (JSONException je) {

                System.out.println("EXJSONException===" + je);

            }
            try {

                // This has its own try, so a bad profile string does not stop the address from
                // being shown.
                JSONArray jArray = new JSONArray(preferences.getString(this, "books_address"));
                if (jArray.length() > 0) {


                    JSONObject user_info = jArray.getJSONObject(0);
                    // Without a chosen delivery address the first saved address is shown
                    if (preferences.getString(this, "delivery_address").isEmpty()) {
                        addressText.setText(user_info.getString("addressline1") + "\n" + user_info.getString("district")
                                + "\n" + user_info.getString("state") + "\n" + user_info.getString("pincode") + "");

                    } else {
                        // Every saved address is scanned with no break. If several ids match, the
                        // last one wins; if none match, addressText keeps its earlier text.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            if (jsonObject.getString("id").equals(preferences.getString(this, "delivery_address"))) {

                                addressText.setText(jsonObject.getString("addressline1") + "\n" + jsonObject.getString("district")
                                        + "\n" + jsonObject.getString("state") + "\n" + jsonObject.getString("pincode") + "");

                            }

                        }
                    }
                }
            } catch (JSONException je) {
                System.out.println("EXJSONException===" + je);
            }
            // "male" picks the male drawable and any other non-empty value picks the female one.
            // An empty value leaves the image from the layout.
            if (!preferences.getString(this, "book_profile_image").isEmpty()) {

                if (preferences.getString(this, "book_profile_image").equals("male")) {
                    profileImage.setImageResource(DrawableIds.profile_male);
                } else {
                    profileImage.setImageResource(DrawableIds.profile_female);
                }
            }

        }
    }

}
