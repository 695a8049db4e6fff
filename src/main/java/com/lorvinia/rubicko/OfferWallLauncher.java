package com.lorvinia.rubicko;

import android.app.Activity;
import android.content.Intent;

import com.lorvinia.rubicko.activity.OfferWallActivity;

/**
 * Launcher for the offer wall: keeps the user id and keys, then opens OfferWallActivity with them.
 */
public class OfferWallLauncher {

    private String userId;
    private String appKey;
    private String pubKey;

    public void init(String userId, String appKey, String pubKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.pubKey = pubKey;
    }

    public void show(Activity activity) {
        Intent intent = new Intent(activity, OfferWallActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("appkey", appKey);
        intent.putExtra("pubkey", pubKey);
        activity.startActivity(intent);
    }
}
