// Stand-in for the Facebook SDK's FacebookSdk under its obfuscated name: a(ctx) logs the SDK start.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class m {

	public static void a(Context context) {
		Log.i("Facebook", "SDK initialize for " + context.getPackageName());
	}
}
