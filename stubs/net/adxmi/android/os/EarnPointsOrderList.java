// Stand-in for the Adxmi SDK's EarnPointsOrderList: the orders of earned points.
package net.adxmi.android.os;

import java.util.ArrayList;

public class EarnPointsOrderList extends ArrayList<EarnPointsOrderInfo> {
}
