/*
 * Shows a year picker and one swipeable tab per month, with each page built as a MonthFragment for
 * the chosen year and month position. The year and month lists come from DISTINCT queries on
 * main_table when the activity is created. Changing the year rebuilds the pager adapter so every
 * page is made again with the new year. Tab selection and pager paging drive each other so the two
 * stay in step. A native banner is added when the network is up, and an interstitial is loaded so
 * it can be shown on exit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

public class Nallaneram_Activity extends AppCompatActivity
{
    Spinner yearSpinner;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Replaced on every year change; it reads yearSpinner and months when it builds each page.
     */
    MonthPagerAdapter pagerAdapter;
    DbHelper dbHelper;
    /**
     * Distinct year strings from main_table, in cursor order; they back the spinner adapter.
     */
    List<String> years = new ArrayList<>();
    /**
     * Distinct month strings from main_table; they give the tab labels and the page count, and
     * they are handed to each page.
     */
    ArrayList<String> months = new ArrayList<>();
    ImageView bImage;
    AppCompatTextView goodTimeText;
    LinearLayout adsLayout;
    LinearLayout newAdLayout;
    InterstitialAd interstitialAd;
    /**
     * Asks for a native banner and, once it loads, renders it at the 120 height variant and
     * appends it to the given container; if it never loads, nothing is added.
     */
    public void addNativeBannerAd(final LinearLayout adView) {
        // Instantiate a NativeBannerAd object.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, "NATIVE_BANNER_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Render the Native Banner
                View adView1 = NativeBannerAdView.render(Nallaneram_Activity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                adView.addView(adView1);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Nallaneram_Activity.this);
            builder.setMessage("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா?");
            builder.setNegativeButton("இல்லை", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.setPositiveButton("ஆம்", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    interstitialAd.show();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_days);
        // A VmPolicy built with nothing enabled replaces the current VM policy with one that
        // detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        dbHelper = new DbHelper(this);
        bImage = (ImageView) findViewById(R.id.img_b);
        bImage.setVisibility(View.GONE);
        goodTimeText = (AppCompatTextView) findViewById(R.id.gud_tym);
        goodTimeText.setText("நல்ல நேரம்");
        yearSpinner = (Spinner) findViewById(R.id.year_slt);
        tabLayout = (TabLayout) findViewById(R.id.mtabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        adsLayout = (LinearLayout)findViewById(R.id.ads_lay);
        newAdLayout = (LinearLayout) findViewById(R.id.new_ad);
        // The native banner is requested only when a network is available; otherwise its wrapper
        // layout is hidden.
        boolean value = Utils.isNetworkAvailable(Nallaneram_Activity.this);
        if(!value){
            newAdLayout.setVisibility(View.GONE);
        }else {
            newAdLayout.setVisibility(View.VISIBLE);
            addNativeBannerAd(adsLayout);
        }
        // The interstitial is loaded up front so onBackPressed can check isAdLoaded.
        interstitialAd = new InterstitialAd(Nallaneram_Activity.this, "INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the activity here completes the exit the user confirmed in the
                // back-press dialog.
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
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        years.clear();
        // The cursor is read row by row into years; each value comes from the "year" column.
        Cursor ccc = dbHelper.rawQuery("SELECT DISTINCT year from main_table");
        if (ccc.getCount() != 0) {
            if (ccc.moveToFirst()) {
                for (int i = 0; i < ccc.getCount(); i++) {
                    String year = ccc.getString(ccc.getColumnIndex("year"));
                    years.add(year);
                    ccc.moveToNext();
                }
                ccc.close();
            }
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(Nallaneram_Activity.this, R.layout.spinner_item, years);
        yearSpinner.setAdapter(yearAdapter);
        // The spinner starts on the current calendar year if that year is in the list; otherwise
        // it keeps its default first item.
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        for (int i = 0; i < years.size(); i++) {
            String year = years.get(i);
            if (year.equals(currentYear)) {
                yearSpinner.setSelection(i);
            }
        }
        // Each selection makes a fresh adapter, so pages already built with the old year are not
        // reused.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedItem = yearSpinner.getSelectedItem().toString();
                pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // For the current year the pager opens on this month's page, otherwise on the
                // first page.
                if (selectedItem.equals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))) {
                    // "MM" gives a two-digit month, so March gives "03", which parses to 3 and
                    // selects index 2.
                    int m = Integer.parseInt((String) DateFormat.format("MM", Calendar.getInstance()));
                    int cur = m - 1;
                    viewPager.setCurrentItem(cur);
                    tabLayout.getTabAt(cur).select();
                } else {
                    viewPager.setCurrentItem(0);
                    tabLayout.getTabAt(0).select();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        months.clear();
        // Same row-by-row read as for years, this time from the "month" column; there is one tab
        // per value.
        Cursor ccc1 = dbHelper.rawQuery("SELECT DISTINCT month from main_table");
        if (ccc1.getCount() != 0) {
            if (ccc1.moveToFirst()) {
                for (int i = 0; i < ccc1.getCount(); i++) {
                    String month = ccc1.getString(ccc1.getColumnIndex("month"));
                    months.add(month);
                    ccc1.moveToNext();
                }
                ccc1.close();
            }
        }
        for (int i = 0; i < months.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(months.get(i));
            tabLayout.addTab(tab);
        }
        // The first adapter is attached here, after the tabs exist and months is filled, since
        // getCount reads months.size().
        this.pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab; the null check covers a position that has no
                // tab.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                // A tapped or reselected tab moves the pager to the same index. Setting the
                // current page again does not fire onPageSelected, so the two listeners do not
                // loop.
                viewPager.setCurrentItem(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                viewPager.setCurrentItem(tabIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The state adapter keeps only the state of pages that are off screen, so each page is rebuilt
     * through getItem when it is needed.
     */
    private class MonthPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the number of distinct months, the same count as the tabs.
            return months.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MonthFragment();
            Bundle bundle = new Bundle();
            // Each page gets its index ("poss"), the year currently in the spinner and the full
            // month list, so it can look up its own month.
            bundle.putInt("poss", position);
            bundle.putString("year", yearSpinner.getSelectedItem().toString());
            bundle.putStringArrayList("month",months);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
