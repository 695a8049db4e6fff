/*
 * Methods through which a caller reports loading, an error, a message, an offer list or a payout
 * list to the screen showing them.
 */
package com.lorvinia.rubicko.callback;

import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.rubicko.model.Payout;

import java.util.List;

public interface OfferCallback {

    void showLoading();

    void showError(String message);

    void showOffers(List<Offer> offers);

    void showMessage(String message);

    void showPayouts(List<Payout> surveys);

}
