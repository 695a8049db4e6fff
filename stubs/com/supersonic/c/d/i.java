// Stand-in for the Supersonic SDK's Placement under its obfuscated name: c() the reward name, d() the amount (the stand-in never rewards one).
package com.supersonic.c.d;

public class i {

	public String c() {
		return null;
	}

	public int d() {
		return 0;
	}
}
