// Stand-in for the Adxmi SDK's OffersManager: logs calls; opening the offer wall opens nothing.
package net.adxmi.android.os;

import android.content.Context;
import android.util.Log;

public class OffersManager {

	private static OffersManager instance;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void onAppLaunch() {
		Log.i("Adxmi", "offers: app launch");
	}

	public void onAppExit() {
		Log.i("Adxmi", "offers: app exit");
	}

	public void showOffersWall() {
		Log.i("Adxmi", "show offer wall");
	}
}
