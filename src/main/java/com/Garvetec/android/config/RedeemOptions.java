/*
 * Redeem rewards in three groups: six tiers, another six tiers, then four gift card tiers, each
 * tier with a point cost and an amount label. The three arrays at the end are parallel, sixteen
 * entries in group order, so grid cell i shows rewardLabels[i], rewardCardImages[i] and
 * rewardPoints[i]. The titles are written out as literals, while the point strings are built from
 * the tier fields.
 */
package com.Garvetec.android.config;

import com.Garvetec.android.R;

/**
 * Rewards of the redeem screen: the grid (titles, images, point costs shown) and each reward's
 * name, points and amount.
 */
public class RedeemOptions {

    /**
     * Two of the groups have a name field here; the middle group has none, and its titles exist
     * only as literals in rewardLabels.
     */
    public static String paypalName = "PayPal";
    public static String amazonCardName = "Amazon Gift Card";

    /**
     * Each tier of the first two groups costs 1000 points per unit of its label, for example 25000
     * points for "25 $USD".
     */
    public static int paypalTier1Points = 1000;
    public static int paypalTier2Points = 5000;
    public static int paypalTier3Points = 10000;
    public static int paypalTier4Points = 25000;
    public static int paypalTier5Points = 50000;
    public static int paypalTier6Points = 100000;
    /**
     * The grid titles do not read these labels, so a changed amount must also be written into the
     * matching rewardLabels entry; point costs, by contrast, flow into rewardPoints when the class
     * loads.
     */
    public static String paypalTier1Label = "1 $USD";
    public static String paypalTier2Label = "5 $USD";
    public static String paypalTier3Label = "10 $USD";
    public static String paypalTier4Label = "25 $USD";
    public static String paypalTier5Label = "50 $USD";
    public static String paypalTier6Label = "100 $USD";

    public static int paytmTier1Points = 1000;
    public static int paytmTier2Points = 5000;
    public static int paytmTier3Points = 10000;
    public static int paytmTier4Points = 25000;
    public static int paytmTier5Points = 50000;
    public static int paytmTier6Points = 100000;
    public static String paytmTier1Label = "1 $USD";
    public static String paytmTier2Label = "5 $USD";
    public static String paytmTier3Label = "10 $USD";
    public static String paytmTier4Label = "25 $USD";
    public static String paytmTier5Label = "50 $USD";
    public static String paytmTier6Label = "100 $USD";

    /**
     * The gift card tiers start higher but keep the same ratio, 10000 points for "10 $USD" up to
     * 100000 for "100 $USD".
     */
    public static int amazonTier1Points = 10000;
    public static int amazonTier2Points = 25000;
    public static int amazonTier3Points = 50000;
    public static int amazonTier4Points = 100000;
    public static String amazonTier1Label = "10 $USD";
    public static String amazonTier2Label = "25 $USD";
    public static String amazonTier3Label = "50 $USD";
    public static String amazonTier4Label = "100 $USD";

    // the adapter opens a reward by its title
    public static String[] rewardLabels = {
            "PayPal 1 $USD",
            "PayPal 5 $USD",
            "PayPal 10 $USD",
            "PayPal 25 $USD",
            "PayPal 50 $USD",
            "PayPal 100 $USD",
            "Paytm 1 $USD",
            "Paytm 5 $USD",
            "Paytm 10 $USD",
            "Paytm 25 $USD",
            "Paytm 50 $USD",
            "Paytm 100 $USD",
            "Amazon Gift Card 10 $USD",
            "Amazon Gift Card 25 $USD",
            "Amazon Gift Card 50 $USD",
            "Amazon Gift Card 100 $USD"
    };

    /**
     * Six images for the first group, six for the second and four for the third, matching the
     * order of rewardLabels.
     */
    public static int[] rewardCardImages = {
            R.drawable.reward_paypal,
            R.drawable.reward_paypal,
            R.drawable.reward_paypal,
            R.drawable.reward_paypal,
            R.drawable.reward_paypal,
            R.drawable.reward_paypal,
            R.drawable.reward_paytm,
            R.drawable.reward_paytm,
            R.drawable.reward_paytm,
            R.drawable.reward_paytm,
            R.drawable.reward_paytm,
            R.drawable.reward_paytm,
            R.drawable.reward_amazon,
            R.drawable.reward_amazon,
            R.drawable.reward_amazon,
            R.drawable.reward_amazon
    };

    // shown under each title
    public static String[] rewardPoints = {
            paypalTier1Points + " Points",
            paypalTier2Points + " Points",
            paypalTier3Points + " Points",
            paypalTier4Points + " Points",
            paypalTier5Points + " Points",
            paypalTier6Points + " Points",
            paytmTier1Points + " Points",
            paytmTier2Points + " Points",
            paytmTier3Points + " Points",
            paytmTier4Points + " Points",
            paytmTier5Points + " Points",
            paytmTier6Points + " Points",
            amazonTier1Points + " Points",
            amazonTier2Points + " Points",
            amazonTier3Points + " Points",
            amazonTier4Points + " Points"
    };
}
