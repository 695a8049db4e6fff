// Stand-in for the Adxmi SDK's PointsChangeNotify: told the new balance.
package net.adxmi.android.os;

public interface PointsChangeNotify {

	void onPointBalanceChange(int points);
}
