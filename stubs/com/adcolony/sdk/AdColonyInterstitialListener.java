// Stand-in for the AdColony SDK's AdColonyInterstitialListener: told when a request is filled.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {

	public abstract void onRequestFilled(AdColonyInterstitial ad);
}
