// Stand-in for the TrialPay SDK's TrialpayEvent: fire() logs the offer wall opening and opens nothing.
package com.trialpay.android;

import android.util.Log;

public class TrialpayEvent {

	private final String name;

	TrialpayEvent(String name) {
		this.name = name;
	}

	public void fire() {
		Log.i("TrialPay", "fire event " + name + ": offer wall");
	}
}
