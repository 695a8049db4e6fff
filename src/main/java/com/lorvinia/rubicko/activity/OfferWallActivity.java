/*
 * Hosts the offer wall screen. From API 23 (M) on, it first makes sure the phone-state permission
 * is held, and only then finds the views, rounds the bottom panel and adds the offer fragment. On
 * older versions it does all of this at once. Until that setup runs, only the bare layout exists,
 * so the back button and the panel fields stay null. Tapping the back image closes the activity.
 */
package com.lorvinia.rubicko.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.fragment.OfferWallFragment;
import com.lorvinia.util.RoundedDrawable;

import java.util.ArrayList;
import java.util.List;

public class OfferWallActivity extends FragmentActivity implements View.OnClickListener {
    LinearLayout linearDown;
    /**
     * Fixed mode value passed to the RoundedDrawable constructor in applyRoundedBackground.
     */
    final int pageMode = 1;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offerwall_activity);
        checkPermissionsAndInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super, so no state is saved.
    }

    /**
     * Uses add rather than replace, so each call puts another OfferWallFragment into
     * R.id.frameLayout. Each successful setup path calls this exactly once.
     */
    private void showOfferFragment() {
        OfferWallFragment offerwall = new OfferWallFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, offerwall);
        transaction.commit();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        linearDown = (LinearLayout) findViewById(R.id.linear_down);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(this);
        // Must follow the findViewById calls, because applyRoundedBackground reads linearDown.
        applyRoundedBackground();
    }

    /**
     * Gives the bottom panel a rounded background with a 20-unit corner radius and a 1-unit
     * border.
     */
    private void applyRoundedBackground() {
        RoundedDrawable drawable = new RoundedDrawable(pageMode);
        drawable.setCornerRadius(20.0F);
        drawable.setBorderWidth(1);
        linearDown.setBackground(drawable);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton)
            finish();
    }

    private void checkPermissionsAndInit() {
        // Runtime permissions and checkSelfPermission exist only from M. Below M, setup proceeds
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermission();
        } else {
            initViews();
            showOfferFragment();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission() {
        int selfPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        List<String> permissionNeeded = new ArrayList<>();
        // The list holds at most one entry, and only when READ_PHONE_STATE is not yet granted.
        if (selfPermission != PackageManager.PERMISSION_GRANTED){
            permissionNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissionNeeded.isEmpty()){
            String[] arr = permissionNeeded.toArray(new String[permissionNeeded.size()]);
            // Request code 1 must match case 1 in onRequestPermissionsResult, which is where setup
            // continues after the user answers.
            requestPermissions(arr, 1);
        } else {
            initViews();
            showOfferFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                // Setup runs only when the last result entry is granted and a fresh check confirms
                // the permission. For example, one permission with grantResults[0] GRANTED gives i
                // == 0 == length - 1, so setup runs. If the request is denied, or the arrays come
                // back empty, nothing is set up.
                for (int i=0; i<permissions.length; i++){
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED && i==permissions.length-1){
                            initViews();
                            showOfferFragment();
                        }
                    } else {
                        int idx = grantResults[i];
                    }
                }
                break;

            default:
                // Request codes other than 1 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


}
