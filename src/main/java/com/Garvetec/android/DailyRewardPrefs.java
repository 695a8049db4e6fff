package com.Garvetec.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-device state kept in preferences: new user, first run, and whether the daily reward is
 * due.
 */
public class DailyRewardPrefs {

	private static final String PREFS_NAME = "daily_reward";
	private static final String KEY_NEW_USER = "isNewUser";
	private static final String KEY_FIRST_RUN = "isFirstRun";
	private static final String KEY_REWARD_AVAILABLE = "isRewardAvailable";

	private final SharedPreferences prefs;

	public DailyRewardPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean isNewUser() {
		return prefs.getBoolean(KEY_NEW_USER, true);
	}

	public void setNewUser(boolean newUser) {
		prefs.edit().putBoolean(KEY_NEW_USER, newUser).apply();
	}

	public boolean isFirstRun() {
		return prefs.getBoolean(KEY_FIRST_RUN, true);
	}

	public void setFirstRun(boolean firstRun) {
		prefs.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
	}

	// set when the countdown to the next reward reaches zero, cleared when it is claimed
	public boolean isRewardAvailable() {
		return prefs.getBoolean(KEY_REWARD_AVAILABLE, false);
	}

	public void setRewardAvailable(boolean available) {
		prefs.edit().putBoolean(KEY_REWARD_AVAILABLE, available).apply();
	}
}
