// Stand-in for the OfferToro SDK's offer wall singleton under its obfuscated name: a(activity) init, b(activity) logs the offer wall opening and opens nothing.
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Activity activity) {
		Log.i("OfferToro", "init offer wall");
	}

	public void b(Activity activity) {
		Log.i("OfferToro", "show offer wall");
	}
}
