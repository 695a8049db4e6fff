package com.lorvinia.rubicko;

/**
 * Preference keys. DetailsActivity writes the clicked offer under the trackApp* names and
 * InstallReceiver and UpdateCreditsService read it under the short names, so each pair shares one key.
 */
public class Constants {

    public static final String offerIdKey = "track_offer_id";
    public static final String offerNameKey = "track_offer_name";
    public static final String idKey = "track_click_id";

    public static final String trackAppOfferIdKey = offerIdKey;
    public static final String trackAppOfferNameKey = offerNameKey;
    public static final String trackAppClickIdKey = idKey;

    /**
     * Package name of the app the user was sent to install.
     */
    public static final String trackAppNoSdkKey = "track_package_name";
    public static final String offerCompletedKey = "offer_completed";
}
