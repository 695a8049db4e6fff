package com.lorvinia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The wall's settings and tracking state, kept in its own shared preferences file.
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "rubicko_prefs";
    private static final String GAID_KEY = "gaid";

    private static PreferenceStore instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Without Google Play services there is no advertising id: a random id, made once and kept,
     * stands for it.
     */
    public String getGaid() {
        String gaid = preferences.getString(GAID_KEY, null);
        if (gaid == null) {
            gaid = UUID.randomUUID().toString();
            setString(GAID_KEY, gaid);
        }
        return gaid;
    }
}
