package com.Garvetec.android.config;

/**
 * Picks the intro: adsDisabled opens IntroNormal, analyticsEnabled opens IntroDefault
 * (one of the two).
 */
public class PrivacyFlags {

    public static boolean adsDisabled = false;
    public static boolean analyticsEnabled = true;
}
