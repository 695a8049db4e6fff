/*
 * Abstract read-only contract that offer screens use: name, type, link, image, app and install
 * descriptions, and a float payout. It is Serializable, so instances can be put into an Intent or
 * Bundle.
 */
package com.lorvinia.rubicko.model;

import java.io.Serializable;

/**
 * Abstract class to define the offer properties.
 */
public abstract class Offer implements Serializable {

    public abstract String getName();

    public abstract OfferType getOfferType();

    public abstract String getUrl();

    public abstract String getImage();

    public abstract String getAppDescription();

    public abstract String getInstallDescription();

    public abstract float getPayout();
}
