// Stand-in for the Supersonic SDK's SupersonicConfig: takes the client-side callbacks setting.
package com.supersonic.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {

	private static final SupersonicConfig config = new SupersonicConfig();

	public static SupersonicConfig getConfigObj() {
		return config;
	}

	public void setClientSideCallbacks(boolean clientSideCallbacks) {
		Log.i("Supersonic", "client-side callbacks " + clientSideCallbacks);
	}
}
