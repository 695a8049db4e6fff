// Stand-in for the Adxmi SDK's AdManager: init is logged.
package net.adxmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager {

	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret) {
		Log.i("Adxmi", "init: appId " + appId + ", secret " + appSecret);
	}
}
