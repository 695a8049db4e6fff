// Stand-in for the Vungle SDK's VunglePub: logs calls, shows nothing; init makes an ad playable and playAd reports a completed view.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();

	private final List<EventListener> listeners = new ArrayList<EventListener>();

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		Log.i("Vungle", "init: appId " + appId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventListener listener : new ArrayList<EventListener>(listeners)) {
					listener.onAdPlayableChanged(true);
				}
			}
		});
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void removeEventListeners(EventListener... eventListeners) {
		listeners.removeAll(Arrays.asList(eventListeners));
	}

	public void playAd() {
		Log.i("Vungle", "play ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventListener listener : new ArrayList<EventListener>(listeners)) {
					listener.onAdStart();
					// Fixed values here: the real SDK reports the actual watched and total
					// milliseconds of the video it played, while this always reports a full
					// 15-second view.
					listener.onVideoView(true, 15000, 15000);
					listener.onAdEnd(true, false);
				}
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
