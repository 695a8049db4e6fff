package com.Garvetec.android.config;

/**
 * Launch settings.
 */
public class LaunchFlags {

    // the other screens' VPN check
    public static boolean vpnCheckEnabled = true;
    // Home's VPN check
    public static boolean vpnDetectionEnabled = true;
    // sign-up reads and sends the device id; off: the id needs a privileged permission
    // since Android 10, so reading it throws
    public static boolean sendDeviceId = false;
}
