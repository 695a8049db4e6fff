/*
 * Asks the system connectivity service, at each call, whether the device has an active network.
 */
package com.Garvetec.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up.
 */
public class NetworkChecker {

	private final Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// No active network gives null, hence false; a network that is still connecting counts as
		// available.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
}
