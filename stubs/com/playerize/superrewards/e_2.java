// Stand-in for the SuperRewards SDK's offer wall class under its obfuscated name: a(activity, key, user) logs the offer wall opening and opens nothing.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class e_2 {

	private final String packageName;

	public e_2(Resources resources, String packageName) {
		this.packageName = packageName;
	}

	public void a(Activity activity, String appHash, String userId) {
		Log.i("SuperRewards", "show offer wall for " + packageName + ": key " + appHash + ", user " + userId);
	}
}
