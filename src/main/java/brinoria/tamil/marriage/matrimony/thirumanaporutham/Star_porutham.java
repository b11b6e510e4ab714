/*
 * Lets the user pick a rasi and star pair, loaded from the rasi_star database table, and saves
 * that choice with a radio-button mode to preferences before opening Star_porutham_list. onCreate
 * fills the spinner through loadStarSpinner and wires the buttons. The next-button handler reads
 * the parallel arrays starLabels and rasiIds, which loadStarSpinner fills. onResume calls
 * setupBanners each time the screen returns, which promotes the first not-yet-installed app from a
 * fixed list, or a developer card once all of them are installed.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

public class Star_porutham extends AppCompatActivity {

    PrefsHelper prefs;
    DbHelper dbHelper;
    Spinner starSpinner;
    /**
     * Parallel arrays sharing one index. Index 0 holds the placeholder, and index i+1 holds cursor
     * row i. They are filled only when the table has rows.
     */
    String[] starLabels, rasiIds;
    ImageView customAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_porutham);

        // A builder with no detection flags set builds a policy that checks nothing, so this
        // replaces any current VM policy with an empty one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        prefs = new PrefsHelper();
        dbHelper = new DbHelper(this);

        customAdView = findViewById(R.id.img_custom_ads);
        customAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad page is opened with ACTION_VIEW only when the network check passes;
                // otherwise a toast is shown and nothing opens.
                if (Utils.isNetworkAvailable(Star_porutham.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ads.example/thirumana_porutham/live_ads/Thirumana_Porutham_ad.html"));
                    startActivity(intent);
                } else {
                    AppUtils.showToast(Star_porutham.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        starSpinner = findViewById(R.id.gen_star);
        LinearLayout nativeBannerLayout = findViewById(R.id.native_banner);

        // Must run after starSpinner is found, because it sets the adapter on that spinner.
        loadStarSpinner();

        AppCompatRadioButton radioRasi = findViewById(R.id.rbk1);
        AppCompatRadioButton radioStar = findViewById(R.id.rbk2);

        TextView nextButton = findViewById(R.id.nextbutt1);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position 0 is the "select" placeholder entry
                if (starSpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(Star_porutham.this, "நட்சத்திரத்தைத் தேர்வு செய்யவும்");
                } else {
                    // Splits on the " - " separator that loadStarSpinner places between rasi and
                    // star, so the label "A - B" gives ["A", "B"], with the rasi at index 0 and
                    // the star at index 1.
                    String[] rasiData = starLabels[starSpinner.getSelectedItemPosition()].split("\\ - ");
                    // Stores 1 for the first radio button and 2 for the second. When neither is
                    // checked, the value falls back to 1, the same as the first button.
                    if (radioRasi.isChecked()) {
                        prefs.putInt(Star_porutham.this, "radio_val", 1);
                    } else if (radioStar.isChecked()) {
                        prefs.putInt(Star_porutham.this, "radio_val", 2);
                    } else {
                        prefs.putInt(Star_porutham.this, "radio_val", 1);
                    }
                    prefs.putString(Star_porutham.this, "rasiii", rasiData[0]);
                    prefs.putString(Star_porutham.this, "starr", rasiData[1]);
                    // The selected position indexes rasiIds exactly as it indexes starLabels,
                    // because both arrays share the placeholder offset at index 0.
                    prefs.putString(Star_porutham.this, "rasi_id", rasiIds[starSpinner.getSelectedItemPosition()]);

                    Intent intent = new Intent(Star_porutham.this, Star_porutham_list.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBanners();
    }

    private void loadStarSpinner() {
        // The spinner shows entries in the order the query returns its rows.
        Cursor starCursor = dbHelper.rawQuery("select * from rasi_star");
        if (starCursor.getCount() != 0) {
            // One extra slot is kept for the placeholder, so a table with 27 rows gives arrays of
            // length 28, with the data at indices 1 to 27.
            starLabels = new String[starCursor.getCount() + 1];
            rasiIds = new String[starCursor.getCount() + 1];

            starLabels[0] = "தேர்வு செய்க";
            rasiIds[0] = "தேர்வு செய்க";

            for (int i = 0; i < starCursor.getCount(); i++) {
                starCursor.moveToPosition(i);
                // Each label is built as rasi + " - " + star, the format the next-button handler
                // later splits apart.
                starLabels[i + 1] = starCursor.getString(starCursor.getColumnIndex("rasi")) + " - " +starCursor.getString(starCursor.getColumnIndex("star"));
                rasiIds[i + 1] = starCursor.getString(starCursor.getColumnIndex("id"));
            }
        }

        ArrayAdapter<String> starAdapter = new ArrayAdapter<>(this, R.layout.spinitem, starLabels);
        starSpinner.setAdapter(starAdapter);
    }
    /**
     * Called from onResume, so the install checks run again each time the screen comes back. An
     * app installed meanwhile then moves the promotion on to the next app in the list. Both click
     * listeners are also set again on every call.
     */
    public void setupBanners() {
        TextView instructionLabel = findViewById(R.id.ins_txt);
        TextView appTitle = findViewById(R.id.titt);
        TextView appDescription = findViewById(R.id.dess);
        TextView appRating = findViewById(R.id.rating_value_txt);
        CardView appCard = findViewById(R.id.inss);
        CardView developerCard = findViewById(R.id.inss1);
        ImageView appIcon = findViewById(R.id.logo);

        // The instruction label slides up again each time the screen resumes.
        instructionLabel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));

        // promote the first app of the list that is not installed yet
        if (!AppUtils.isAppInstalled(this, "brinoria.tamilcalender")) {
            appTitle.setText("மாதிரி தமிழ் நாட்காட்டி");
            appDescription.setText("தினசரி நாட்களுக்கான தகவல்கள், திருமண பொருத்தம் போன்ற பல தகவல்களைக் கொண்ட இலவச அப்ளிகேசன்.");
            // The card's tag holds the package name, which the card's click listener later reads
            // to build the store address.
            appCard.setTag("brinoria.tamilcalender");
            appRating.setTag("4.7");
            appIcon.setImageResource(R.drawable.tc_logo);
        } else if (!AppUtils.isAppInstalled(this, "brinoria.samayalkurippu")) {
            appTitle.setText("மாதிரி சமையல் - சைவம் மற்றும் அசைவம்");
            appDescription.setText("சைவ, அசைவ உணவுகளின் செய்முறைகள், மருத்துவம், அழகு குறிப்புகள் கொண்ட இலவச அப்ளிகேசன்.");
            appCard.setTag("brinoria.samayalkurippu");
            appRating.setTag("4.6");
            appIcon.setImageResource(R.drawable.samayal);
        } else if (!AppUtils.isAppInstalled(this, "brinoria.tamil.vivasayam.agriculture.market")) {
            appTitle.setText("மாதிரி விவசாயம், மாடித்தோட்டம்");
            appDescription.setText("நிலபுலன் இருப்பவர்களும், நிலம் இருந்தால் விவசாயம் பண்ணலாமே எனஏங்குபவர்களுக்கும் சிறந்த வழிகாட்டி !");
            appCard.setTag("brinoria.tamil.vivasayam.agriculture.market");
            appRating.setTag("4.7");
            appIcon.setImageResource(R.drawable.vivasayam);
        } else if (!AppUtils.isAppInstalled(this, "brinoria.tamil.word.game.solliadi")) {
            appTitle.setText("மாதிரி சொல்லியடி - தமிழோடு விளையாடு");
            appDescription.setText("தமிழோடு தமிழில் விளையாட ஒரு வித்தியாசமான அப்ளிகேஷன் !");
            appCard.setTag("brinoria.tamil.word.game.solliadi");
            appRating.setTag("4.6");
            appIcon.setImageResource(R.drawable.solliadii);
        } else {
            // When every listed app is installed, the app card is hidden and the developer card is
            // shown instead. The hidden card has no tag set, but a GONE view receives no clicks.
            appCard.setVisibility(View.GONE);
            developerCard.setVisibility(View.VISIBLE);
        }

        // Reads the package name from the clicked view's tag and appends it and a referrer
        // parameter to the store address. It opens this only when the network check passes.
        appCard.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(Star_porutham.this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + v.getTag().toString() + "&referrer=utm_source%3DMARRAIGE_CROSS")));
            } else {
                AppUtils.showToast(Star_porutham.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // Opens a fixed developer page in the store under the same network check, and shows the
        // same toast when offline.
        developerCard.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(Star_porutham.this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Apps%20Studio&hl=en")));
            } else {
                AppUtils.showToast(Star_porutham.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

    }

}
