// Stand-in for the Adxmi SDK's PointsEarnNotify: told of earned points.
package net.adxmi.android.os;

import android.content.Context;

public interface PointsEarnNotify {

	void onPointEarn(Context context, EarnPointsOrderList list);
}
