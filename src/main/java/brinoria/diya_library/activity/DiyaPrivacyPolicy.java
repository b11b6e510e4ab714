package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;

/**
 * Shows one of the shop's web pages (the "url" extra): the policies and about pages, and any other
 * storefront link DiyaDeeplink does not route to a screen.
 */
public class DiyaPrivacyPolicy extends AppCompatActivity {

    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.diya_app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The page comes only from the "url" extra; nothing else is loaded here.
        webView.loadUrl("" + getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it obeys the same link rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A page opened from a link (DIYA_OTHERS) is the only screen of its task: back goes on
        // to the shop's main page.
        if (diyaSharedPreference.getInt(this, "DIYA_OTHERS") == 1) {
            // The flag is cleared before leaving, so a later page opened from inside the shop
            // backs out normally.
            diyaSharedPreference.putInt(this, "DIYA_OTHERS", 0);
            Intent intent = new Intent(this, DiyaMainPage.class);
            intent.putExtra("activity_from", "deeplink");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
