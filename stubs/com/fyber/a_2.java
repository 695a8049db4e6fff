// Stand-in for the Fyber SDK's Fyber start builder under its obfuscated name: logs the app id, user id and token it is started with.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class a_2 {

	private final String appId;
	private String userId;
	private String securityToken;

	private a_2(String appId) {
		this.appId = appId;
	}

	public static a_2 a(String appId, Activity activity) {
		return new a_2(appId);
	}

	public a_2 a(String userId) {
		this.userId = userId;
		return this;
	}

	public a_2 b(String securityToken) {
		this.securityToken = securityToken;
		return this;
	}

	public void b() {
		Log.i("Fyber", "start: appId " + appId + ", user " + userId + ", token " + securityToken);
	}
}
