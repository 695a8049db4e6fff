/*
 * Wraps the Chartboost SDK for rewarded videos shown on the activity given to the constructor. The
 * constructor starts the SDK and installs delegate, then didInitialize installs it again on the UI
 * thread and caches the first video. A dismiss, a load failure or a completion each cache another
 * video at the default location. Progress is exposed through four static flags shared by every
 * instance, which are set true here and never cleared. A completed video credits its reward
 * through App and PointsManager and refreshes the points text, which needs the activity to be a
 * VideosActivity. The remaining methods forward the activity lifecycle calls to Chartboost.
 */
package com.Garvetec.android.ads;

import android.app.Activity;
import android.util.Log;

import com.Garvetec.android.activities.VideosActivity;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.VideoAdConfig;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import net.adxmi.android.os.PointsManager;

public class ChartboostManager {

	Activity activity;

	/**
	 * These flags are static, so they are shared across all managers and survive the activity;
	 * nothing in this class resets them to false.
	 */
	public static boolean rewardedVideoCached;
	public static boolean rewardedVideoDismissed;
	public static boolean rewardedVideoClosed;
	public static boolean rewardedVideoCompleted;

	public ChartboostManager(Activity activity){
		this.activity = activity;

		Chartboost.startWithAppId(activity,
				VideoAdConfig.chartboostAppId,
				VideoAdConfig.chartboostSignature);
		Chartboost.onCreate(activity);
		// Field initializers run before the constructor body, so delegate is already built when it
		// is passed here.
		Chartboost.setDelegate(delegate);
	}

	public ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public boolean shouldDisplayInterstitial(String s) {
			return true;
		}
		@Override
		public boolean shouldRequestInterstitial(String s) {
			return true;
		}
		@Override
		public boolean shouldDisplayRewardedVideo(String s) {
			Log.d("msg", "Should display rewarded video at "+s+"?");
			return true;
		}

		@Override
		public void didCacheInterstitial(String s) {

		}

		@Override
		public void didCacheRewardedVideo(String s) {
			Log.d("msg", "Did cache rewarded video "+s);
			rewardedVideoCached = true;
		}

		@Override
		public void didFailToLoadInterstitial(String s, CBError.CBImpressionError cbImpressionError) {

		}
		@Override
		public void didFailToLoadRewardedVideo(String s, CBError.CBImpressionError cbImpressionError) {
			Log.d("msg", "Rewarded Video failed to load at "+s+" with error: "+cbImpressionError.name());
			// A failed load immediately asks for a fresh cache at the default location so that a
			// later show has a video to play.
			Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
		}

		@Override
		public void didDismissInterstitial(String s) {

		}

		@Override
		public void didDismissRewardedVideo(String s) {
			Log.d("msg", "Rewarded video dismissed at "+s);
			// A dismissed video sets only this flag and re-caches; no points are given here.
			rewardedVideoDismissed = true;
			Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
		}
		@Override
		public void didCloseInterstitial(String s) {

		}
		@Override
		public void didCloseRewardedVideo(String s) {
			Log.d("msg", "Rewarded video closed at "+s);
			rewardedVideoClosed = true;
		}

		@Override
		public void didClickInterstitial(String s) {

		}

		@Override
		public void didClickRewardedVideo(String s) {
			Log.d("msg", "Rewarded video clicked at "+s);
		}

		@Override
		public void didCompleteRewardedVideo(String s, int i) {
			Log.d("msg", "Rewarded video completed at "+s+"for reward: "+i);
			rewardedVideoCompleted = true;

			// The SDK's reward amount i is credited in two places: through App with the Chartboost
			// tag and through PointsManager. For example, i = 10 adds 10 to each.
			App.getInstance().addPoints(i , AppConfig.chartboostVideoTag);

			PointsManager.getInstance(activity).awardPoints(i);
			((VideosActivity) activity).updatePointsText();

			// A new video is cached after each completion so the next show call has one ready.
			Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
		}
		@Override
		public void didDisplayInterstitial(String s) {

		}
		@Override
		public void didDisplayRewardedVideo(String s) {
			Log.d("msg", "Rewarded video displayed at "+s);
		}
		@Override
		public void willDisplayVideo(String s) {
			Log.d("msg", "Will display rewarded video at "+s);
		}
		@Override
		public void didInitialize() {
			Log.d("msg", "Chartboost SDK is initialized and ready!");

			// The delegate is installed again and caching starts on the activity's UI thread, with
			// the result of hasRewardedVideo logged.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Chartboost.setDelegate(delegate);
					Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
					Log.d("msg", "Has CB : "+ Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT));
				}
			});
		}
	};

	public void showRewardedVideo(){
		Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
	}

	public void onCreate(Activity activity){
		Chartboost.onCreate(activity);
	}
	public void onResume(Activity activity){
		Chartboost.onResume(activity);
	}
	public void onPause(Activity activity){
		Chartboost.onPause(activity);
	}
	public void onDestroy(Activity activity){
		Chartboost.onDestroy(activity);
	}
	public void onStart(Activity activity){
		Chartboost.onStart(activity);
	}
	public void onStop(Activity activity){
		Chartboost.onStop(activity);
	}

}
