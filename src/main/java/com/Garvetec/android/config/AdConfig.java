package com.Garvetec.android.config;

/**
 * Ad settings: which banners and interstitials show, and the ad unit ids (placeholders).
 */
public class AdConfig {

    public static String bannerAdUnitId = "banner-unit-placeholder";
    public static String interstitialAdUnitId = "interstitial-unit-placeholder";

    // banners (Home and offers: bannerEnabled, videos: rewardedEnabled, redeem: appOpenEnabled)
    public static boolean bannerEnabled = true;
    public static boolean rewardedEnabled = true;
    public static boolean appOpenEnabled = true;

    // interstitials (Home: videoAdEnabled, offers: splashAdEnabled, videos: exitAdEnabled,
    // redeem: consentRequired)
    public static boolean videoAdEnabled = true;
    public static boolean splashAdEnabled = true;
    public static boolean exitAdEnabled = true;
    public static boolean consentRequired = true;
}
