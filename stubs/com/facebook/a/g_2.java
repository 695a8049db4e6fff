// Stand-in for the Facebook SDK's AppEventsLogger under its obfuscated name: a(ctx) logs the app activation and sends nothing.
package com.facebook.a;

import android.content.Context;
import android.util.Log;

public class g_2 {

	public static void a(Context context) {
		Log.i("Facebook", "activate app " + context.getPackageName());
	}
}
