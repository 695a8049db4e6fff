// Stand-in for the Tapjoy SDK's Tapjoy class: logs calls; connecting succeeds at once.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {

	private static boolean connected;

	public static void setDebugEnabled(boolean enabled) {
	}

	/**
	 * Always reports success without reaching the network, unlike Tapjoy, whose connect can end in
	 * onConnectFailure.
	 */
	public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
		Log.i("Tapjoy", "connect: sdkKey " + sdkKey + ", flags " + flags);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				listener.onConnectSuccess();
			}
		});
		return true;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void setUserID(String userId) {
		Log.i("Tapjoy", "user " + userId);
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}
