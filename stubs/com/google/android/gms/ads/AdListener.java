// Stand-in for the AdMob SDK's AdListener: onAdLoaded, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
