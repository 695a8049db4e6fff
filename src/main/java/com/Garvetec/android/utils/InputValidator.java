/*
 * Checks email and username strings against fixed formats, and each check returns false for null
 * or empty input before any pattern runs.
 */
package com.Garvetec.android.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format checks for the form fields.
 */
public class InputValidator {

    // letters, digits and . _ -
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9._-]+$");

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * For example, "a.b_c-1" passes, while "a b" fails on the space.
     */
    public boolean isValidUsername(String username) {
        return !TextUtils.isEmpty(username) && USERNAME_PATTERN.matcher(username).matches();
    }
}
