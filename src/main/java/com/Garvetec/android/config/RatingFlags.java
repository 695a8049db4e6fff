package com.Garvetec.android.config;

/**
 * Sign-up's social buttons: ratingPrompted shows Google's, rateDialogEnabled Facebook's.
 */
public class RatingFlags {

    public static boolean ratingPrompted = true;
    public static boolean rateDialogEnabled = true;
}
