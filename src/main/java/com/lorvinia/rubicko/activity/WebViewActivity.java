/*
 * Shows the page named by the "url" intent extra in a JavaScript-enabled WebView inside a rounded
 * panel. The progress bar is hidden once a load finishes without a pending redirect. The
 * WebViewClient callbacks share two flags, atStart and redirected, to tell a redirect chain apart
 * from a final page. Leaving by the back key takes two presses within two seconds, while the back
 * image closes the screen at once.
 */
package com.lorvinia.rubicko.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvinia.rubicko.R;
import com.lorvinia.util.RoundedDrawable;

public class WebViewActivity extends AppCompatActivity {
    LinearLayout linearDown;
    ImageView backButton;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * atStart is true while no load is underway. redirected is set when a URL override arrives
     * after a load has started.
     */
    boolean atStart = true, redirected = false;
    private String url = null;
    private boolean backPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // url stays null if there is no intent or no "url" extra.
        if (getIntent() != null)
            url = getIntent().getStringExtra("url");
        initViews();
        applyRoundedBackground();
        setupWebView();
        backPressedOnce=false;
    }

    private void initViews() {
        linearDown = (LinearLayout) findViewById(R.id.linear_down);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        webView = (WebView) findViewById(R.id.webVIew);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void applyRoundedBackground() {
        RoundedDrawable drawable = new RoundedDrawable(1);
        drawable.setCornerRadius(20.0F);
        drawable.setBorderWidth(1);
        linearDown.setBackground(drawable);
    }


    @Override
    public void onBackPressed() {
        // The first press shows a toast and arms the flag, and a Handler clears the flag after
        // 2000 ms. Only a second press inside that window reaches super and leaves the screen.
        if(!backPressedOnce){
            Toast.makeText(this," Press again to exit the screen ",Toast.LENGTH_LONG).show();
            backPressedOnce=true;
            new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce= false;
                        }
             }, 2000L);
        }else {
            super.onBackPressed();
        }
    }



    private void setupWebView() {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!atStart)
                    redirected = true;
                atStart = false;
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                atStart = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Worked sequence: onPageStarted clears atStart, then a redirect sets redirected.
                // The next finish sees redirected, so it only resets that flag and keeps the bar.
                // A later finish with no redirect sets atStart and hides the bar.
                if (!redirected)
                    atStart = true;
                if (atStart && !redirected) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    redirected = false;
                }

            }
        });
    }
}
