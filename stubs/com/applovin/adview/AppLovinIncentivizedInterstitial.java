// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: logs calls, shows nothing; preload receives an ad and show reports a fully watched, verified view.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		Log.i("AppLovin", "preload incentivized interstitial");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Preload always succeeds here; failedToReceiveAd is never called.
				ad = new AppLovinAd();
				if (listener != null) {
					listener.adReceived(ad);
				}
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(Context context, final AppLovinAdRewardListener rewardListener,
			final AppLovinAdVideoPlaybackListener playbackListener,
			final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
		Log.i("AppLovin", "show incentivized interstitial");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Listeners hear display, start, reward, full watch and hide at once, with an
				// empty response; clicks never come.
				displayListener.adDisplayed(ad);
				playbackListener.videoPlaybackBegan(ad);
				rewardListener.userRewardVerified(ad, new HashMap<String, String>());
				playbackListener.videoPlaybackEnded(ad, 100, true);
				displayListener.adHidden(ad);
			}
		});
	}
}
