// Stand-in for the IronSource SDK's Placement under its obfuscated name: d() is the reward amount.
package com.ironsource.c.d;

public class k {

	private final int amount;

	public k(int amount) {
		this.amount = amount;
	}

	public int d() {
		return amount;
	}
}
