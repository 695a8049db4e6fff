/*
 * Callbacks a rewarded ad reports through: load success or failure, then open, reward and close
 * when shown, and leaving the application.
 */
package com.belvovik.mobileads.listeners;

import com.belvovik.mobileads.models.BelvovikError;
import com.belvovik.mobileads.models.BelvovikReward;

public interface BelvovikRewardedListener {

    void onAdLoaded(BelvovikReward reward);

    void onAdFailedToLoad(BelvovikError error);

    void onAdOpened();

    void onAdReward(BelvovikReward reward);

    void onAdClosed();

    void onAdLeftApplication();
}
