// Stand-in for the AdColony SDK's AdColony class: logs calls, shows nothing; a request is filled at once with a playable ad.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class AdColony {

	static AdColonyRewardListener rewardListener;

	public static boolean configure(Activity activity, String appId, String... zoneIds) {
		Log.i("AdColony", "configure: appId " + appId + ", zones " + Arrays.toString(zoneIds));
		return true;
	}

	public static boolean setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
		return true;
	}

	public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
		Log.i("AdColony", "request interstitial for zone " + zoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFilled(new AdColonyInterstitial(zoneId));
			}
		});
		return true;
	}
}
