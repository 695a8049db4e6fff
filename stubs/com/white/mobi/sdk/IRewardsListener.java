// Stand-in for the WhiteMobi SDK's IRewardsListener.
package com.white.mobi.sdk;

public interface IRewardsListener {

	void onRewarded(int credits);
}
