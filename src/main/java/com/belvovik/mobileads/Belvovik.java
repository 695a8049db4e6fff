/*
 * Starts the ad library by creating its shared network client for the given context.
 */
package com.belvovik.mobileads;

import android.content.Context;

public final class Belvovik {

    public static void initialize(Context context) {
        NetworkClient.getInstance(context);
    }
}
