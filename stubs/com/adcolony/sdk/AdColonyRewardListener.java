// Stand-in for the AdColony SDK's AdColonyRewardListener: told of the reward for a watched video.
package com.adcolony.sdk;

public interface AdColonyRewardListener {

	void onReward(AdColonyReward reward);
}
