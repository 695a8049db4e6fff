// Stand-in for App Indexing's AppIndexApi (reached as b_2.c): a(client, action) starts and b(client, action) ends a view; logged, nothing sent.
package com.google.android.gms.a;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

	public void a(GoogleApiClient client, a_2 action) {
		Log.i("AppIndex", "start " + action);
	}

	public void b(GoogleApiClient client, a_2 action) {
		Log.i("AppIndex", "end " + action);
	}
}
