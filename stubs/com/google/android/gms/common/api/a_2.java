// Stand-in for Google Play services' Api under its obfuscated name: an API added to a GoogleApiClient, by name.
package com.google.android.gms.common.api;

public class a_2 {

	private final String name;

	public a_2(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
