package com.Garvetec.android.config;

/**
 * Picks the intro that opens: IntroNormal or IntroDefault (one of the two).
 */
public class IntroFlags {

    public static boolean showIntroNormal = false;
    public static boolean showIntroDefault = true;
}
