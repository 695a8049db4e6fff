// Stand-in for Google Analytics' Tracker under its obfuscated name: a(screenName) sets the screen, a(hit) logs the hit and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class e_2 {

	private final String trackingId;
	private String screenName;

	e_2(String trackingId) {
		this.trackingId = trackingId;
	}

	public void a(String screenName) {
		this.screenName = screenName;
	}

	public void a(Map<String, String> hit) {
		Log.i("Analytics", "tracker " + trackingId + ", screen " + screenName + ": " + hit);
	}
}
