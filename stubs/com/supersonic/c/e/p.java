// Stand-in for the Supersonic SDK's Supersonic object under its obfuscated name: logs calls, shows nothing; inits succeed and a rewarded video is available.
package com.supersonic.c.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class p {

	private k rewardedVideoListener;
	private n offerwallListener;
	private boolean offerwallAvailable;

	public void a(k listener) {
		rewardedVideoListener = listener;
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId) {
		Log.i("Supersonic", "init rewarded video: appKey " + appKey + ", user " + userId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (rewardedVideoListener != null) {
					rewardedVideoListener.v();
					rewardedVideoListener.a(true);
				}
			}
		});
	}

	public void setOfferwallListener(n listener) {
		offerwallListener = listener;
	}

	public void initOfferwall(Activity activity, String appKey, String userId) {
		Log.i("Supersonic", "init offer wall: appKey " + appKey + ", user " + userId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				offerwallAvailable = true;
				if (offerwallListener != null) {
					offerwallListener.y();
				}
			}
		});
	}

	public boolean isOfferwallAvailable() {
		return offerwallAvailable;
	}

	/**
	 * Only logs: unlike the Supersonic SDK, no offer wall opens and no listener call, such as
	 * credits, follows.
	 */
	public void showOfferwall() {
		Log.i("Supersonic", "show offer wall");
	}
}
