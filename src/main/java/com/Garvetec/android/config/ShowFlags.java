/*
 * Static on-off switches, one per Home menu button; being non-final, they can be changed while the
 * app runs.
 */
package com.Garvetec.android.config;

/**
 * Which of Home's menu buttons show.
 */
public class ShowFlags {

    public static boolean showOffers = true;
    public static boolean showLuckyWheel = true;
    public static boolean showRefer = true;
    public static boolean showRedeem = true;
    public static boolean showContact = true;
    public static boolean showShare = true;
    public static boolean showExit = true;
}
