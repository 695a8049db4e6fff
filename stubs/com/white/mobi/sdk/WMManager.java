// Stand-in for the WhiteMobi SDK's WMManager: logs calls; showing the offer wall opens nothing, so no reward comes.
package com.white.mobi.sdk;

import android.app.Activity;
import android.util.Log;

public class WMManager {

	public static void setRewardListener(IRewardsListener listener) {
	}

	public static void showOfferWall(String apiKey, String userId) {
		Log.i("WhiteMobi", "show offer wall: key " + apiKey + ", user " + userId);
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause() {
	}
}
