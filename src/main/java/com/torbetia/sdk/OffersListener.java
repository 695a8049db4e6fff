/*
 * Callback for offer loads. The three status codes tell success, failure and an empty result
 * apart.
 */
package com.torbetia.sdk;

import java.util.List;

interface OffersListener {

    int STATUS_OK = 0;
    int STATUS_NETWORK_ERROR = 1;
    int STATUS_EMPTY = 2;

    void onOffersUpdated(List<Offer> allOffers, List<Offer> newOffers, String currencyFormat, int status);
}
