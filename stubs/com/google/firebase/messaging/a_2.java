// Stand-in for Firebase Messaging's FirebaseMessaging under its obfuscated name: a() the instance, a(topic) logs the subscription and reaches nothing.
package com.google.firebase.messaging;

import android.util.Log;

public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(String topic) {
		Log.i("FirebaseMessaging", "subscribe to topic " + topic);
	}
}
