/*
 * Gson mapping of a statistics reply. Every figure stays a String, including the conversion count
 * and rate, so callers must parse them. A field whose key is missing from the JSON remains null.
 */
package com.lorvinia.rubicko.response.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatsResponse {
    @Expose
    @SerializedName("offers")
    private List<Object> offers;
    @Expose
    @SerializedName("cv")
    private String conversions;
    /**
     * Read from the "cv_rate" key as text, with no numeric conversion.
     */
    @Expose
    @SerializedName("cv_rate")
    private String conversionRate;
    @Expose
    @SerializedName("arpb")
    private String arpb;
    @Expose
    @SerializedName("arpb_key")
    private String arpbKey;

    public List<Object> getOffers() {
        return offers;
    }

    public String getConversions() {
        return conversions;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public String getArpb() {
        return arpb;
    }

    public String getArpbKey() {
        return arpbKey;
    }
}
