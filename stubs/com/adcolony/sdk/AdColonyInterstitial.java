// Stand-in for the AdColony SDK's AdColonyInterstitial: show() plays nothing and reports the reward to the reward listener.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyInterstitial {

	private final String zoneId;

	AdColonyInterstitial(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean show() {
		Log.i("AdColony", "show rewarded interstitial of zone " + zoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdColony.rewardListener.onReward(new AdColonyReward());
			}
		});
		return true;
	}
}
