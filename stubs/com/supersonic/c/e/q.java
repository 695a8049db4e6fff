// Stand-in for the Supersonic SDK's factory under its obfuscated name: a() gives the one Supersonic object.
package com.supersonic.c.e;

public class q {

	private static p instance;

	public static synchronized p a() {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}
}
