// Stand-in for the Wannads SDK's entry singleton under its obfuscated name: a(ctx, appId, user) logs them, c() logs the offer wall opening and opens nothing.
package com.wannads.sdk;

import android.content.Context;
import android.util.Log;

public class c_2 {

	private static final c_2 instance = new c_2();

	public static c_2 a() {
		return instance;
	}

	public void a(Context context, String appId, String userId) {
		Log.i("Wannads", "init: appId " + appId + ", user " + userId);
	}

	public void c() {
		Log.i("Wannads", "show offer wall");
	}
}
