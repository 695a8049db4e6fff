// Stand-in for the TrialPay SDK's Trialpay class: logs calls; no rewards come, so the listener is never told.
package com.trialpay.android;

import android.app.Activity;
import android.util.Log;

public class Trialpay {

	public interface RewardsListener {

		void onRewardAvailable();

		void onReward(String itemName, int quantity);
	}

	public static void initApp(Activity activity, String appKey, String userId) {
		Log.i("TrialPay", "init: appKey " + appKey + ", user " + userId);
	}

	public static TrialpayEvent createEvent(String name) {
		return new TrialpayEvent(name);
	}

	public static void setRewardsListener(RewardsListener listener) {
	}

	public static void showRewards() {
		Log.i("TrialPay", "show rewards");
	}
}
