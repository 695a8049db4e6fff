package com.Garvetec.android.config;

import com.Garvetec.android.R;

/**
 * Rewarded video networks: the rows of the videos list (names, images, descriptions) and each
 * network's keys (placeholders).
 */
public class VideoAdConfig {

    // the adapter plays a network's video by its row title
    public static String[] videoNetworkNames = {
            "Chartboost",
            "AdColony",
            "Vungle",
            "IronSource",
            "Revmob",
            "Belvovik"
    };

    public static int[] videoCardImages = {
            R.drawable.video_chartboost,
            R.drawable.video_adcolony,
            R.drawable.video_vungle,
            R.drawable.video_ironsource,
            R.drawable.video_revmob,
            R.drawable.video_belvovik
    };

    public static int[] videoDescriptions = {
            R.string.desc_video_chartboost,
            R.string.desc_video_adcolony,
            R.string.desc_video_vungle,
            R.string.desc_video_ironsource,
            R.string.desc_video_revmob,
            R.string.desc_video_belvovik
    };

    // Chartboost
    public static String chartboostAppId = "chartboost-app-id";
    public static String chartboostSignature = "chartboost-app-signature";
    // AdColony
    public static String adColonyAppId = "adcolony-app-id";
    public static String adColonyZoneId = "adcolony-zone-id";
    // Vungle
    public static String vungleAppId = "vungle-app-id";
    // IronSource
    public static String ironSourceAppKey = "ironsource-app-key";
    // RevMob
    public static String revmobMediaId = "revmob-media-id";
    // Belvovik
    public static String belvovikRewardedUnitId = "belvovik-rewarded-unit";
}
