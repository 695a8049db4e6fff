// Stand-in for the IronSource SDK's IronSource class under its obfuscated name: logs calls, shows nothing; init makes a rewarded video available and showing it reports the reward.
package com.ironsource.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.c.d.k;
import com.ironsource.c.e.x;

import java.util.Arrays;

public class g_2 {

	public enum a_2 {
		REWARDED_VIDEO
	}

	private static x listener;
	private static boolean available;

	public static void a(Activity activity, String appKey, a_2... adUnits) {
		Log.i("IronSource", "init: appKey " + appKey + ", ad units " + Arrays.toString(adUnits));
		post(new Runnable() {
			@Override
			public void run() {
				available = true;
				if (listener != null) {
					listener.a_(true);
				}
			}
		});
	}

	public static void a(x rewardedVideoListener) {
		listener = rewardedVideoListener;
	}

	public static boolean a() {
		return available;
	}

	public static void a(final String placementName) {
		Log.i("IronSource", "show rewarded video, placement " + placementName);
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a();
					listener.a(new k(1));
					listener.b();
				}
			}
		});
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
