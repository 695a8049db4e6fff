package com.Garvetec.android.webviews;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;

/**
 * Frequently asked questions, from assets/faq.html.
 */
public class FaqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        checkVpn();

        ((TextView) findViewById(R.id.pageTitle)).setText(R.string.title_faq);
        ((WebView) findViewById(R.id.pageWebView)).loadUrl("file:///android_asset/faq.html");

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
