// Stand-in for the pdf store library's page of one item (com.brinoria.pdf_store, the maker's
// separate library, which no registry serves): shows the extra "url" in a WebView under a bar of
// the configured colour and name; leaving it, when it is the task's only screen (opened from a
// link), opens the configured launch activity.
package com.brinoria.pdf_store;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebDetailsSingle extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences config = PdfStoreConfig.preferences(this);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView bar = new TextView(this);
        bar.setText(config.getString(PdfStoreConfig.APP_NAME, ""));
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(20);
        bar.setPadding(32, 24, 32, 24);
        bar.setBackgroundColor(Color.parseColor(config.getString(PdfStoreConfig.THEME_COLOR, "#000000")));
        page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        page.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);

        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        String launch = PdfStoreConfig.preferences(this).getString(PdfStoreConfig.LAUNCH_ACTIVITY, "");
        if (isTaskRoot() && !launch.isEmpty()) {
            startActivity(new Intent().setClassName(this, launch));
        }
        finish();
    }
}
