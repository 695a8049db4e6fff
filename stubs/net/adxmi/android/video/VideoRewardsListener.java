// Stand-in for the Adxmi SDK's VideoRewardsListener (no video is played here, so it is never told).
package net.adxmi.android.video;

public interface VideoRewardsListener {

	void onVideoRewards(int points);
}
