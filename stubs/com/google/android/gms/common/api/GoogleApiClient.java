// Stand-in for Google Play services' GoogleApiClient: its builder a_2 and failure listener c_2; connecting is logged and reaches nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface c_2 {

		void onConnectionFailed(ConnectionResult result);
	}

	public static class a_2 {

		private final Context context;
		private final List<com.google.android.gms.common.api.a_2> apis = new ArrayList<com.google.android.gms.common.api.a_2>();

		public a_2(Context context) {
			this.context = context;
		}

		public a_2 a(FragmentActivity activity, c_2 listener) {
			return this;
		}

		public a_2 a(com.google.android.gms.common.api.a_2 api) {
			apis.add(api);
			return this;
		}

		public a_2 a(com.google.android.gms.common.api.a_2 api, Object options) {
			apis.add(api);
			return this;
		}

		public GoogleApiClient b() {
			return new GoogleApiClient(context, apis);
		}
	}

	private final Context context;
	private final List<com.google.android.gms.common.api.a_2> apis;

	private GoogleApiClient(Context context, List<com.google.android.gms.common.api.a_2> apis) {
		this.context = context;
		this.apis = apis;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Only logs and no callback follows, unlike Google Play services, where connect starts an
	 * asynchronous connection.
	 */
	public void connect() {
		Log.i("GoogleApiClient", "connect " + apis);
	}

	public void disconnect() {
		Log.i("GoogleApiClient", "disconnect " + apis);
	}
}
