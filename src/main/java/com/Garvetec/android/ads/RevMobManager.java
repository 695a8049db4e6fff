/*
 * Drives RevMob rewarded videos for one activity. startSession keeps the object returned by
 * com.revmob.a_2.a, and the listener's a() override calls loadRewardedVideo, which keeps what
 * session.a returns in fullscreenAd. showRewardedVideo plays the ad through fullscreenAd.c() when
 * session.a() is true; otherwise it shows a toast, and it starts a load when no ad object exists
 * yet. A single retried flag covers both the session start and the ad load. The f override
 * reloads, credits one point through App and PointsManager and refreshes the points text, which
 * needs a VideosActivity.
 */
package com.Garvetec.android.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.Garvetec.android.activities.VideosActivity;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.VideoAdConfig;

import net.adxmi.android.os.PointsManager;

public class RevMobManager {

	Activity activity;

	public RevMobManager(Activity activity) {
		this.activity = activity;
	}

	com.revmob.a_2 session;

	boolean loaded = false;

	// a failed session start or ad load is tried again once, not in an endless loop
	boolean retried = false;

	public void startSession(){
		session = com.revmob.a_2.a(activity,
						new com.revmob.b_2() {
							@Override
							public void a() {
								Log.d("msg", "RevMob session is started, showing fullscreen...");
								// Clearing the flag on a session success gives the following ad
								// load its own single retry.
								retried = false;
								loadRewardedVideo();
							}

							@Override
							public void a(String message) {
								Log.d("msg", "RevMob session failed to start : "+message);
								if (!retried) {
									retried = true;
									// The recursive call runs with retried already true, so a
									// second failure only logs.
									startSession();
								}
							}
						},VideoAdConfig.revmobMediaId);
	}

	com.revmob.b.c.a_2 fullscreenAd;

	public void loadRewardedVideo(){

				// session is dereferenced here, so startSession must have run first.
				fullscreenAd = session.a(activity, new com.revmob.b_2() {
					@Override
					public void b(String s) {
						Log.d("msg", "RevMob ad not received. : "+s);
						if (!retried) {
							retried = true;
							// The retry calls fullscreenAd.a on the existing ad object with the
							// media id rather than building a new one.
							fullscreenAd.a(VideoAdConfig.revmobMediaId);
						}
					}

					@Override
					public void b() {
						Log.d("msg", "RevMob Rewarded Video loaded.");
						retried = false;
					}

					@Override
					public void c() {
						Log.d("msg", "RevMob Rewarded Video not completely loaded.");
					}

					@Override
					public void d() {
						Log.d("msg", "RevMob Rewarded Video started playing.");
					}

					@Override
					public void e() {
						Log.d("msg", "RevMob Rewarded Video finished playing.");
					}

					@Override
					public void f() {
						// The next ad is requested before crediting, so the reload is started even
						// if the cast below fails.
						fullscreenAd.a(VideoAdConfig.revmobMediaId);
						Log.d("msg", "RevMob Rewarded Video completed. You earned a coin!");
						// A fixed 1 point is credited in both stores, whatever the video.
						App.getInstance().addPoints(1, AppConfig.revmobVideoTag);
						PointsManager.getInstance(activity).awardPoints(1);
						((VideosActivity) activity).updatePointsText();
					}
				});
	}


	public void showRewardedVideo() {
		if(fullscreenAd != null){
			if(this.session.a()){
				fullscreenAd.c();
			} else {
				// The toast is posted to the UI thread so this method can be called from a non-UI
				// thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "Wait a second and try again.", Toast.LENGTH_LONG).show();
					}
				});
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "Wait a second and try again.", Toast.LENGTH_LONG).show();
				}
			});

			// The load starts after the toast, so a later tap may find fullscreenAd set.
			loadRewardedVideo();
		}
	}

}
