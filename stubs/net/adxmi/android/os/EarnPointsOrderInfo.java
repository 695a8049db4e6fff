// Stand-in for the Adxmi SDK's EarnPointsOrderInfo: one order of earned points, with its message.
package net.adxmi.android.os;

public class EarnPointsOrderInfo {

	private final String message;

	public EarnPointsOrderInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
