package com.Garvetec.android.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.Garvetec.android.config.AdConfig;

/**
 * Banner slot at the top of a screen. No banner SDK is bundled, so the slot is left empty and
 * the request is logged.
 */
public class BannerAdHelper {

    public static void addBannerAd(Activity activity, RelativeLayout layout) {
        Log.i("BannerAdHelper", "banner " + AdConfig.bannerAdUnitId + " on "
                + activity.getClass().getSimpleName());
    }
}
