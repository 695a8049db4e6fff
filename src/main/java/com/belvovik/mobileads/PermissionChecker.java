/*
 * Reports whether this app, or the process calling into it, holds the named permission.
 */
package com.belvovik.mobileads;

import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionChecker {

    static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
