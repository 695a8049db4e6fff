// Stand-in for App Indexing's Action under its obfuscated name: a(type, name, webUrl, appUri) makes one.
package com.google.android.gms.a;

import android.net.Uri;

public class a_2 {

	private final String type;
	private final String name;
	private final Uri webUrl;
	private final Uri appUri;

	private a_2(String type, String name, Uri webUrl, Uri appUri) {
		this.type = type;
		this.name = name;
		this.webUrl = webUrl;
		this.appUri = appUri;
	}

	public static a_2 a(String type, String name, Uri webUrl, Uri appUri) {
		return new a_2(type, name, webUrl, appUri);
	}

	public String toString() {
		return type + " \"" + name + "\" " + webUrl + " " + appUri;
	}
}
