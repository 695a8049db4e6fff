/*
 * Offer wall settings: three arrays that describe the rows of the offers list, plus one or two
 * keys for each wall. The arrays are read in parallel, so row i takes its title, card image and
 * description from index i of each. All fields are static and not final, so any code can reassign
 * them at runtime.
 */
package com.Garvetec.android.config;

import com.Garvetec.android.R;

/**
 * Offer walls: the rows of the offers lists (names, images, descriptions) and each wall's keys
 * (placeholders).
 */
public class OfferwallConfig {

    // the adapters open a wall by its row title
    public static String[] offerNames = {
            "Fyber",
            "TrialPay",
            "Tapjoy",
            "Persona.ly",
            "IronSource",
            "Adxmi",
            "SuperRewards",
            "WhiteMobi",
            "Adscend Media",
            "OfferToro",
            "Rubicko",
            "Wannads",
            "Kiwi Wall"
    };

    /**
     * Must stay in the same order and length as offerNames, 13 entries; index 1 here is the image
     * for the title at index 1 there.
     */
    public static int[] offerCardImages = {
            R.drawable.offer_fyber,
            R.drawable.offer_trialpay,
            R.drawable.offer_tapjoy,
            R.drawable.offer_personaly,
            R.drawable.offer_ironsource,
            R.drawable.offer_adxmi,
            R.drawable.offer_superrewards,
            R.drawable.offer_whitemobi,
            R.drawable.offer_adscend,
            R.drawable.offer_offertoro,
            R.drawable.offer_rubicko,
            R.drawable.offer_wannads,
            R.drawable.offer_kiwiwall
    };

    /**
     * String resource ids, parallel to the two arrays above; adding or removing a wall means
     * editing all three at the same position.
     */
    public static int[] offerDescriptions = {
            R.string.desc_offer_fyber,
            R.string.desc_offer_trialpay,
            R.string.desc_offer_tapjoy,
            R.string.desc_offer_personaly,
            R.string.desc_offer_ironsource,
            R.string.desc_offer_adxmi,
            R.string.desc_offer_superrewards,
            R.string.desc_offer_whitemobi,
            R.string.desc_offer_adscend,
            R.string.desc_offer_offertoro,
            R.string.desc_offer_rubicko,
            R.string.desc_offer_wannads,
            R.string.desc_offer_kiwiwall
    };

    // Fyber
    public static String fyberAppId = "fyber-app-id";
    /**
     * Some walls take two values, an id and a second key, kept as adjacent fields under that
     * wall's comment.
     */
    public static String fyberSecurityToken = "fyber-security-token";
    // TrialPay
    public static String trialPayHash = "trialpay-hash";
    // Tapjoy
    public static String tapjoySdkKey = "tapjoy-sdk-key";
    // Persona.ly
    public static String personalyAppHash = "personaly-app-hash";
    // IronSource (Supersonic)
    public static String ironSourceAppKey = "ironsource-app-key";
    // Adxmi
    public static String adxmiAppId = "adxmi-app-id";
    public static String adxmiAppSecret = "adxmi-app-secret";
    // SuperRewards
    public static String superRewardsAppHash = "superrewards-app-hash";
    // WhiteMobi
    public static String whiteMobiApiKey = "whitemobi-api-key";
    // Adscend Media
    public static String adscendPublisherId = "adscend-publisher-id";
    /**
     * Paired with the publisher id above; both belong to the same wall.
     */
    public static String adscendAdwallId = "adscend-adwall-id";
    // OfferToro
    public static String offerToroAppId = "offertoro-app-id";
    public static String offerToroSecretKey = "offertoro-secret-key";
    // Wannads
    public static String wannadsApiKey = "wannads-api-key";
    // Rubicko
    public static String rubickoAppKey = "rubicko-app-key";
    /**
     * Second key for the wall whose app key is just above.
     */
    public static String rubickoPubKey = "rubicko-pub-key";
    // Kiwi Wall
    public static String kiwiWallAppKey = "kiwiwall-app-key";
}
