// Stand-in for the AppLovin SDK's AppLovinSdk: initialization is logged.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "initialize SDK for " + context.getPackageName());
	}
}
