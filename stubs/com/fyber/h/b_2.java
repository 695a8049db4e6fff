// Stand-in for the Fyber SDK's offer wall requester under its obfuscated name: a request reports offers available with an Intent that opens nothing.
package com.fyber.h;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class b_2 {

	private final c_2 callback;

	private b_2(c_2 callback) {
		this.callback = callback;
	}

	public static b_2 a(c_2 callback) {
		return new b_2(callback);
	}

	public void a(Context context) {
		Log.i("Fyber", "request offer wall");
		// The caller's own screen brought to the front: starting it opens nothing.
		final Intent intent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(intent);
			}
		});
	}
}
