package com.Garvetec.android.config;

/**
 * Ad settings: which banners and interstitials show, and the ad unit ids (placeholders).
 */
public class AdConfig {

    public static String bannerAdUnitId = "banner-unit-placeholder";
    public static String interstitialAdUnitId = "interstitial-unit-placeholder";

    // banners (bannerEnabled: Home and offers)
    public static boolean bannerEnabled = true;
    public static boolean videosBannerEnabled = true;
    public static boolean redeemBannerEnabled = true;

    // interstitials
    public static boolean homeInterstitialEnabled = true;
    public static boolean offersInterstitialEnabled = true;
    public static boolean videosInterstitialEnabled = true;
    public static boolean redeemInterstitialEnabled = true;
}
