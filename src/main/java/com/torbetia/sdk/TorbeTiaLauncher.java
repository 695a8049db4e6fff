package com.torbetia.sdk;

import android.app.Activity;

/**
 * Launcher for the offer wall.
 */
public class TorbeTiaLauncher {

    /**
     * Shorthand for launching the offer wall.
     *
     * @param activity The application activity.
     * @param apiKey   The API key of the application.
     * @param userID   An ID to identify the user with.
     */
    public static void show(Activity activity, String apiKey, String userID) {
        // Throws IllegalStateException from launch when the API key or user ID is null or blank.
        OffersClient.getInstance().init(apiKey, userID).launch(activity);
    }
}
