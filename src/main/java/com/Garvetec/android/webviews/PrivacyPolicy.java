/*
 * Screen that shows the bundled privacy policy page under its title, using the base activity's
 * showPage.
 */
package com.Garvetec.android.webviews;

import android.os.Bundle;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;

/**
 * Privacy policy, from assets/privacy_policy.html.
 */
public class PrivacyPolicy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.title_privacy_policy, "privacy_policy.html");
    }
}
