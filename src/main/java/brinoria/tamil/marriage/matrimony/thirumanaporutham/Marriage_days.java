/*
 * Shows a year picker and a tab strip of months over a ViewPager of MonthFragment pages, with ads
 * around them. Years and months come from DISTINCT queries on main_table. The months become the
 * tabs and the page count, and the spinner selection decides which year every page receives.
 * Choosing a year rebuilds the pager adapter and jumps to the current month for this calendar
 * year, or to the first month otherwise, while page and tab listeners keep the two in step. Back
 * press goes through a confirm dialog and an interstitial ad when one is loaded.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Marriage_days extends AppCompatActivity {
    DbHelper dbHelper;
    LinearLayout ads_lay,new_ad;
    InterstitialAd interstitialAd;

    Spinner year_slt;

    List<String> years = new ArrayList<>();

    TabLayout mtabs;
    ViewPager pager;

    MonthPagerAdapter monthAdapter;

    ArrayList<String> months = new ArrayList<>();


    /**
     * Requests a native banner for the given container. The view is rendered at HEIGHT_120 and
     * added only in onAdLoaded, so on an error the container is left unchanged.
     */
    public void loadNativeAd(final LinearLayout ads_lay) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Inflate Native Banner Ad into Container
                View adView = NativeBannerAdView.render(Marriage_days.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                ads_lay.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        };

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * With an interstitial loaded, back asks for confirmation: "yes" shows the ad and the activity
     * closes from onInterstitialDismissed, while "no" leaves the user here. Without a loaded ad,
     * back finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா?");
            builder.setNegativeButton("இல்லை", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("ஆம்", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    interstitialAd.show();
                }
            });
            builder.create().show();
        } else {
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_days);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        dbHelper = new DbHelper(this);

        year_slt = findViewById(R.id.year_slt);
        mtabs = findViewById(R.id.mtabs);
        pager = findViewById(R.id.pager);
        ads_lay = findViewById(R.id.ads_lay);
        new_ad = findViewById(R.id.new_ad);


        // The native ad container is hidden when offline, and the ad is requested only when Utils
        // reports a network.
        if (!Utils.isNetworkAvailable(Marriage_days.this)) {
            new_ad.setVisibility(View.GONE);

        } else {
            new_ad.setVisibility(View.VISIBLE);
            loadNativeAd(ads_lay);
        }


        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Closing the interstitial is what ends the activity after a confirmed back press.
                finish();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        years.clear();
        // Each distinct year becomes a spinner entry, in the order the query returns them.
        Cursor cursor = dbHelper.rawQuery("SELECT DISTINCT year from main_table");
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    years.add(cursor.getString(cursor.getColumnIndex("year")));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }


        ArrayAdapter years_adpt = new ArrayAdapter<>(this, R.layout.spinner_item, years);
        year_slt.setAdapter(years_adpt);

        // Preselects the entry equal to the current calendar year; if none matches, the spinner
        // stays on its first entry.
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(currentYear)) {
                year_slt.setSelection(i);
            }
        }

        year_slt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android calls this for the initial selection after layout as well as for each
                // later change. A new adapter is set each time so every page is recreated with the
                // year now selected, since getItem reads the year only when it builds a page.
                String currentYear = String.valueOf(year_slt.getSelectedItem().toString());

                monthAdapter = new MonthPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(monthAdapter);
                monthAdapter.notifyDataSetChanged();

                // Jump to the current month for the current year, else to the first month
                if (currentYear.equals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))) {
                    // DateFormat "MM" yields a two-digit month, so June gives "06" and then index
                    // 5. The tab at that index is selected, which ties tab position to calendar
                    // month order.
                    int mont = Integer.parseInt((String) DateFormat.format("MM", Calendar.getInstance())) - 1;
                    pager.setCurrentItem(mont);
                    mtabs.getTabAt(mont).select();
                } else {
                    pager.setCurrentItem(0);
                    mtabs.getTabAt(0).select();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        months.clear();
        // Months fill the tab strip and the adapter's page count. They are loaded before the pager
        // adapter is set below because getCount reads this list.
        cursor = dbHelper.rawQuery("SELECT DISTINCT month from main_table");
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    months.add(cursor.getString(cursor.getColumnIndex("month")));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }


        // Adds one tab per month in query order, so tab index n matches pager page n.
        for (int i = 0; i < months.size(); i++) {
            TabLayout.Tab tab = mtabs.newTab();
            tab.setText(months.get(i));
            mtabs.addTab(tab);
        }


        // Initial adapter, so the pager has pages before the spinner's first selection callback
        // replaces it.
        monthAdapter = new MonthPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(monthAdapter);


        // Swiping to a page selects the matching tab. getTabAt returns null for a position with no
        // tab, hence the check.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mtabs.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        // Tapping a tab, or tapping the selected tab again, moves the pager to that page; together
        // with the page listener above, each side follows the other.
        mtabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tool) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tool) {
                pager.setCurrentItem(tool.getPosition());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tool) {
                pager.setCurrentItem(tool.getPosition());

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that scroll away and later rebuild them through
     * getItem.
     */
    private class MonthPagerAdapter extends FragmentStatePagerAdapter {
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position as "poss", the year selected when it is created, and the
            // full months list under "month".
            Fragment fragment = new MonthFragment();
            Bundle b = new Bundle();
            b.putInt("poss", position);
            b.putString("year", year_slt.getSelectedItem().toString());
            b.putStringArrayList("month", months);
            fragment.setArguments(b);

            return fragment;
        }
    }
}
