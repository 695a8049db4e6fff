/*
 * Gson-mapped payout row with an offer label (JSON key "ol"), a price and a name, each kept as a
 * String. SurveyResponse and OfferCallback.showPayouts carry lists of these.
 */
package com.lorvinia.rubicko.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payout {
    @Expose
    @SerializedName("ol")
    private String offerLabel;
    /**
     * The price is kept as text, so callers must parse it before doing any arithmetic.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("name")
    private String name;

    public String getOfferLabel() {
        return offerLabel;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
