// Stand-in for the Chartboost SDK's Chartboost class: logs calls, shows nothing; caching and a played rewarded video report through the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Chartboost {

	private static ChartboostDelegate delegate;
	private static boolean rewardedVideoCached;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i("Chartboost", "start: appId " + appId + ", signature " + appSignature);
		post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					delegate.didInitialize();
				}
			}
		});
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheRewardedVideo(final String location) {
		Log.i("Chartboost", "cache rewarded video at " + location);
		post(new Runnable() {
			@Override
			public void run() {
				rewardedVideoCached = true;
				if (delegate != null) {
					delegate.didCacheRewardedVideo(location);
				}
			}
		});
	}

	/**
	 * Ignores the location: one flag covers every location, where the library tracks cached videos
	 * per location.
	 */
	public static boolean hasRewardedVideo(String location) {
		return rewardedVideoCached;
	}

	public static void showRewardedVideo(final String location) {
		Log.i("Chartboost", "show rewarded video at " + location);
		post(new Runnable() {
			@Override
			public void run() {
				if (delegate == null || !delegate.shouldDisplayRewardedVideo(location)) {
					return;
				}
				rewardedVideoCached = false;
				delegate.willDisplayVideo(location);
				delegate.didDisplayRewardedVideo(location);
				delegate.didCompleteRewardedVideo(location, 1);
				delegate.didCloseRewardedVideo(location);
				delegate.didDismissRewardedVideo(location);
			}
		});
	}

	/**
	 * These lifecycle hooks do nothing here; the library uses them to follow the activity's
	 * lifecycle.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
