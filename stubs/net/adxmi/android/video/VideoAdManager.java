// Stand-in for the Adxmi SDK's VideoAdManager: logs calls; a video request succeeds at once.
package net.adxmi.android.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VideoAdManager {

	private static VideoAdManager instance;

	public static synchronized VideoAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoAdManager();
		}
		return instance;
	}

	/**
	 * The listener is dropped here, while the SDK keeps it to report rewards after each video.
	 */
	public void registerRewards(VideoRewardsListener listener) {
	}

	public void unRegisterRewards(VideoRewardsListener listener) {
	}

	public void requestVideoAd(final VideoAdRequestListener listener) {
		Log.i("Adxmi", "request video ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSucceed();
			}
		});
	}

	public void onDestroy() {
	}
}
