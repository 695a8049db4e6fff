package com.Garvetec.android.config;

/**
 * Sign-up's social buttons: Google's and Facebook's.
 */
public class SignInFlags {

    public static boolean googleSignInEnabled = true;
    public static boolean facebookLoginEnabled = true;
}
