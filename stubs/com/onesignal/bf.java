// Stand-in for the OneSignal SDK's OneSignal class under its obfuscated name: b(ctx) starts the init builder, a() logs the init and reaches nothing.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class bf {

	private final Context context;

	private bf(Context context) {
		this.context = context;
	}

	public static bf b(Context context) {
		return new bf(context);
	}

	public void a() {
		Log.i("OneSignal", "init for " + context.getPackageName());
	}
}
