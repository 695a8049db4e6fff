/*
 * Screen that shows the bundled FAQ page under its title, using the base activity's showPage.
 */
package com.Garvetec.android.webviews;

import android.os.Bundle;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;

/**
 * Frequently asked questions, from assets/faq.html.
 */
public class FaqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.title_faq, "faq.html");
    }
}
