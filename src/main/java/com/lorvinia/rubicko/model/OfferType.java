/*
 * Offer categories, each carrying a lowercase string value. fromValue maps text to a constant by
 * comparing it with these values, ignoring case.
 */
package com.lorvinia.rubicko.model;

/**
 * Enum for various offer types supported.
 */
public enum OfferType {

    INSTALL("install"),
    RETENTION("retention"),
    CPR("cpr"),
    CPI("cpi"),
    ACTION("action");

    private String value;

    OfferType(String value) {
        this.value = value;
    }

    /**
     * Both "CPI" and "cpi" give CPI. Unknown text or null reaches findValue, which repeats the
     * same scan and returns null.
     */
    public static OfferType fromValue(String value) {
        for (OfferType status : OfferType.values()) {
            if (status.getValue().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return findValue(value);
    }

    private static OfferType findValue(String value) {
        for (OfferType status : OfferType.values()) {
            if (status.getValue().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
