package com.Garvetec.android.config;

/**
 * Home's menus. The bottom sheet is either the list or the grid; the list is used.
 */
public class FeatureToggles {

    // floating menu and its logout, share and redeem buttons
    public static boolean isFloatingMenuEnabled = true;
    public static boolean isLogoutButtonEnabled = true;
    public static boolean isShareButtonEnabled = true;
    public static boolean isRedeemButtonEnabled = true;

    // bottom sheet as a list
    public static boolean isBottomListEnabled = true;
    public static boolean isPrivacyListed = true;
    public static boolean isFaqListed = true;
    public static boolean isQuickTourListed = true;
    public static boolean isTutorialListed = true;
    public static boolean isContactListed = true;
    public static boolean isShareListed = true;
    public static boolean isExitListed = true;

    // bottom sheet as a grid
    public static boolean isBottomGridEnabled = false;
    public static boolean isPrivacyInGrid = true;
    public static boolean isTermsInGrid = true;
    public static boolean isFaqInGrid = true;
    public static boolean isQuickTourInGrid = true;
    public static boolean isTutorialInGrid = true;
    public static boolean isContactInGrid = true;
    public static boolean isShareInGrid = true;
    public static boolean isExitInGrid = true;
}
