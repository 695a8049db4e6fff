// Stand-in for Google Analytics' GoogleAnalytics class under its obfuscated name: a(ctx) the instance, a(trackingId) a tracker, f() the logger; sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class b_2 {

	private static final b_2 instance = new b_2();

	public static b_2 a(Context context) {
		return instance;
	}

	public e_2 a(String trackingId) {
		return new e_2(trackingId);
	}

	public Logger f() {
		return new Logger();
	}
}
