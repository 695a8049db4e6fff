/*
 * Thin wrappers that send verbose and debug messages to the Android log under the given tag.
 */
package com.lorvinia.util;

import android.util.Log;

public class AppLogger {

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
