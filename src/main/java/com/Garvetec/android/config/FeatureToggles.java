package com.Garvetec.android.config;

/**
 * Home's menus. The bottom sheet is either the list (isPrivacyAccepted) or the grid
 * (isVibrateEnabled); the list is used.
 */
public class FeatureToggles {

    // floating menu and its buttons
    public static boolean isReferralEnabled = true;   // the menu
    public static boolean isNewsEnabled = true;       // logout
    public static boolean isPromoEnabled = true;      // share
    public static boolean isBetaEnabled = true;       // redeem

    // bottom sheet as a list
    public static boolean isPrivacyAccepted = true;
    public static boolean isRatingShown = true;       // privacy
    public static boolean isShareEnabled = true;      // faq
    public static boolean isLoginRequired = true;     // quick tour
    public static boolean isGuestMode = true;         // tutorial
    public static boolean isDarkTheme = true;         // contact
    public static boolean isTutorialShown = true;     // share
    public static boolean isSoundEnabled = true;      // exit

    // bottom sheet as a grid
    public static boolean isVibrateEnabled = false;
    public static boolean isAutoSpin = true;          // privacy
    public static boolean isLeaderboardEnabled = true; // terms
    public static boolean isAchievementsEnabled = true; // faq
    public static boolean isCloudSaveEnabled = true;  // quick tour
    public static boolean isTermsAccepted = true;     // tutorial
    public static boolean isAdsEnabled = true;        // contact
    public static boolean isRewardsEnabled = true;    // share
    public static boolean isOffersEnabled = true;     // exit
}
