// Stand-in for the Adxmi SDK's PointsManager: keeps the balance in memory and tells its listeners of each change.
package net.adxmi.android.os;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

	private static PointsManager instance;

	private final Context context;
	/**
	 * The balance starts at zero in every process because nothing is saved, while the SDK keeps it
	 * across launches.
	 */
	private int points;
	private final List<PointsChangeNotify> changeNotifies = new ArrayList<PointsChangeNotify>();
	private final List<PointsEarnNotify> earnNotifies = new ArrayList<PointsEarnNotify>();

	private PointsManager(Context context) {
		this.context = context;
	}

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager(context.getApplicationContext());
		}
		return instance;
	}

	public int queryPoints() {
		return points;
	}

	public boolean awardPoints(int amount) {
		Log.i("Adxmi", "award " + amount + " points");
		points += amount;
		EarnPointsOrderList orders = new EarnPointsOrderList();
		orders.add(new EarnPointsOrderInfo("Earned " + amount + " points"));
		for (PointsEarnNotify notify : earnNotifies) {
			notify.onPointEarn(context, orders);
		}
		notifyChange();
		return true;
	}

	public boolean spendPoints(int amount) {
		Log.i("Adxmi", "spend " + amount + " points");
		if (amount > points) {
			return false;
		}
		points -= amount;
		notifyChange();
		return true;
	}

	public void registerNotify(PointsChangeNotify notify) {
		changeNotifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		changeNotifies.remove(notify);
	}

	public void registerPointsEarnNotify(PointsEarnNotify notify) {
		earnNotifies.add(notify);
	}

	public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
		earnNotifies.remove(notify);
	}

	private void notifyChange() {
		for (PointsChangeNotify notify : changeNotifies) {
			notify.onPointBalanceChange(points);
		}
	}
}
