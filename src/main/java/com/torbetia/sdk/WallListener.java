package com.torbetia.sdk;

/**
 * Callbacks from the offer list to the screen that hosts it.
 */
interface WallListener {

    /**
     * Callback used when the list gets close to its end.
     */
    void onLoadMore();

    void onOfferClick(Offer offer);
}
