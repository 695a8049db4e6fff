/*
 * Gson-mapped offer record. @SerializedName gives each field its JSON key, and @Expose includes
 * the field when Gson is set to require that annotation. The class implements the Offer contract
 * over these fields: getOfferType parses the raw offer_type text on each call, and getPayout
 * reports the cpi amount. Extra getters return the cpr days and amount, the completion flag, the
 * timestamp, the package name and the size exactly as received.
 */
package com.lorvinia.rubicko.data;

import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.rubicko.model.OfferType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppOffer extends Offer implements Serializable {

    @Expose
    @SerializedName("cpi_timestamp")
    private String cpiTimestamp;
    @Expose
    @SerializedName("is_cpi_done")
    private boolean cpiDone;
    @Expose
    @SerializedName("offer_id")
    private String offerId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as a string and converted by getOfferType each time it is called.
     */
    @Expose
    @SerializedName("offer_type")
    private String offerType;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("packagename")
    private String packageName;
    @Expose
    @SerializedName("app_description")
    private String appDescription;
    @Expose
    @SerializedName("install_description")
    private String installDescription;
    @Expose
    @SerializedName("cpi_amount")
    private float cpiAmount;
    /**
     * Number of days paired with cprAmount. Its meaning is left to the callers.
     */
    @Expose
    @SerializedName("cpr_days")
    private int cprDays;
    @Expose
    @SerializedName("cpr_amount")
    private float cprAmount;

    public String getCpiTimestamp() {
        return cpiTimestamp;
    }

    public boolean isCpiDone() {
        return cpiDone;
    }

    public String getOfferId() {
        return offerId;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public OfferType getOfferType() {
        // Returns null when offer_type is absent or matches no OfferType value, so callers must
        // handle null.
        return OfferType.fromValue(offerType);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }


    @Override
    public String getImage() {
        return image;
    }


    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppDescription() {
        return appDescription;
    }

    @Override
    public String getInstallDescription() {
        return installDescription;
    }

    @Override
    public float getPayout() {
        // Payout through the Offer contract is the cpi amount alone. For example, cpi_amount 0.5
        // with cpr_amount 0.2 gives 0.5, and the cpr figure is available only through
        // getCprAmount.
        return cpiAmount;
    }


    public float getCprAmount() {
        return cprAmount;
    }


    public int getCprDays() {
        return cprDays;
    }



    public float getCpiAmount() {
        return cpiAmount;
    }


}
