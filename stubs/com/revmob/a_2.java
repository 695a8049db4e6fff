// Stand-in for the RevMob SDK's session (RevMob class) under its obfuscated name: logs calls, shows nothing; the session starts at once.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class a_2 {

	private boolean started;

	public static a_2 a(Activity activity, final b_2 listener, String appId) {
		Log.i("RevMob", "start session: appId " + appId);
		final a_2 session = new a_2();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				session.started = true;
				listener.a();
			}
		});
		return session;
	}

	public boolean a() {
		return started;
	}

	public com.revmob.b.c.a_2 a(Activity activity, b_2 listener) {
		return new com.revmob.b.c.a_2(listener);
	}
}
