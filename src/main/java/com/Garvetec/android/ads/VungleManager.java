/*
 * Wraps VunglePub for one activity. init starts the SDK with the configured app id and registers
 * eventListener, playAd plays an ad, and onResume and onPause forward the activity lifecycle.
 * unregisterListeners and destroy both remove the listener. Only onAdEnd with a successful view
 * changes state: it credits one point through App and PointsManager and refreshes the points text,
 * which needs the activity to be a VideosActivity. The other callbacks have no effect beyond
 * logging.
 */
package com.Garvetec.android.ads;

import android.app.Activity;
import android.util.Log;

import com.Garvetec.android.activities.VideosActivity;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.VideoAdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import net.adxmi.android.os.PointsManager;

public class VungleManager {

	/**
	 * The instance is obtained once from the process-wide VunglePub accessor and kept for every
	 * call in this class.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();

	Activity activity;

	public VungleManager(Activity activity) {
		this.activity = activity;
	}

	public void init(){
		vunglePub.init(activity, VideoAdConfig.vungleAppId);
		// The listener is registered only after init, so no events reach it before init is called.
		vunglePub.setEventListeners(eventListener);
	}

	public void onResume(){
		vunglePub.onResume();
	}
	public void onPause(){
		vunglePub.onPause();
	}

	public void unregisterListeners(){
		vunglePub.removeEventListeners(eventListener);
	}

	private final EventListener eventListener = new EventListener() {

		@Override
		@Deprecated
		public void onVideoView(boolean isCompletedView, int watchedMillis, final int videoDurationMillis){
			Log.d("msg","isCompletedView : " + isCompletedView + " watchedMillis : " + watchedMillis + " videoDurationMillis : " + videoDurationMillis);



		}
		@Override
		public void onAdEnd( boolean wasSuccessfulView, boolean wasCallToActionClicked){
			Log.d("msg","wasSuccessfulView : " + wasSuccessfulView + " wasCallToActionClicked : " + wasCallToActionClicked);
			// a skipped or closed video earns nothing
			if (!wasSuccessfulView)
				return;

			// One point is credited per successful view, whatever the watched time or whether the
			// call to action was clicked.
			App.getInstance().addPoints(1, AppConfig.vungleVideoTag);
			PointsManager.getInstance(activity).awardPoints(1);
			((VideosActivity) activity).updatePointsText();
		}

		@Override
		public void onAdStart(){
			Log.d("msg", "onAdStart");
		}

		@Override
		public void onAdUnavailable(String reason){
			Log.d("msg", "onAdUnavailable : " + reason);
		}
		@Override
		public void onAdPlayableChanged( final boolean isAdPlayable){

			Log.d("msg", "This is a default eventlistener.");

			// The posted runnable is empty, so this callback changes no state or UI.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	};

	public void playAd(){
		vunglePub.playAd();
	}

	public void destroy(){
		// This does the same as unregisterListeners: it only detaches the listener and does not
		// shut the SDK down.
		vunglePub.removeEventListeners(eventListener);
	}
}
