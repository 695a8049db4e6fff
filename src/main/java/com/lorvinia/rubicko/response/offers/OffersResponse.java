/*
 * Gson mapping of an offers reply, which holds two separate AppOffer lists under the keys
 * "cproffers" and "cpioffers". A list stays null when its key is absent from the JSON.
 */
package com.lorvinia.rubicko.response.offers;

import com.lorvinia.rubicko.data.AppOffer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OffersResponse {
    @Expose
    @SerializedName("cproffers")
    private List<AppOffer> cprOffers;
    @Expose
    @SerializedName("cpioffers")
    private List<AppOffer> cpiOffers;

    public List<AppOffer> getCprOffers() {
        return cprOffers;
    }

    public List<AppOffer> getCpiOffers() {
        return cpiOffers;
    }
}
