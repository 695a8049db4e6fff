// Stand-in for the OfferToro SDK's settings singleton under its obfuscated name: a(appId, key, user) logs them.
package com.offertoro.sdk;

import android.util.Log;

public class c_2 {

	private static final c_2 instance = new c_2();

	public static c_2 a() {
		return instance;
	}

	public void a(String appId, String secretKey, String userId) {
		Log.i("OfferToro", "settings: appId " + appId + ", key " + secretKey + ", user " + userId);
	}
}
