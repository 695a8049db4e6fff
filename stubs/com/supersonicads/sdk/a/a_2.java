// Stand-in for a Supersonic ads SDK singleton under its obfuscated name: a(activity) takes the activity and logs it.
package com.supersonicads.sdk.a;

import android.app.Activity;
import android.util.Log;

public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Activity activity) {
		Log.i("Supersonic", "activity " + activity.getClass().getSimpleName());
	}
}
