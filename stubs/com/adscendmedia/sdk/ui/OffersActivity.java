// Stand-in for the Adscend Media SDK's OffersActivity: a(..) logs the offer wall opening and gives an Intent that opens nothing.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OffersActivity {

	public static Intent a(Context context, String publisherId, String adwallId, String userId) {
		Log.i("Adscend Media", "offer wall: publisher " + publisherId + ", wall " + adwallId + ", user " + userId);
		// The caller's own screen brought to the front: starting it opens nothing.
		return new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
}
