package com.Garvetec.android.config;

/**
 * Which of Home's menu buttons show.
 */
public class ShowFlags {

    public static boolean showBanner = true;       // offers
    public static boolean showRewarded = true;     // lucky wheel
    public static boolean showNative = true;       // refer
    public static boolean showOfferwall = true;    // redeem
    public static boolean showSpin = true;         // contact
    public static boolean showDailyReward = true;  // share
    public static boolean showReferral = true;     // exit
}
