package com.Garvetec.android.config;

/**
 * App settings: the backend, share and support addresses, keys and the point tags sent with
 * each credit.
 */
public class AppConfig {

    // backend (the app's server)
    public static String serverUrl = "http://localhost:8089/";
    public static String inviteUrl = serverUrl + "api/invite.php";

    // sharing and support
    public static boolean debugMode = true;
    public static String shareUrl = serverUrl;
    public static String supportEmail = "mailto:support@example.com";

    // keys (placeholders)
    public static String appKey = "00000000-0000-4000-8000-000000000000";
    public static String analyticsTrackingId = "UA-000000-0";

    // points given by the daily reward
    public static int dailyRewardPoints = 10;

    // tags sent as the type of each credit
    public static String dailyRewardTag = "daily_reward";
    public static String spinWheelTag = "spin_wheel";
    public static String trialPayOfferWallTag = "trialpay_offerwall";
    public static String adxmiOfferWallTag = "adxmi_offerwall";
    public static String chartboostVideoTag = "chartboost_video";
    public static String adColonyVideoTag = "adcolony_video";
    public static String vungleVideoTag = "vungle_video";
    public static String ironsrcVideoTag = "ironsource_video";
    public static String revmobVideoTag = "revmob_video";
    public static String belvovikVideoTag = "belvovik_video";
}
