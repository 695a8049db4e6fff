// Stand-in for App Indexing's AppIndex under its obfuscated name: a is its API, c the indexing API.
package com.google.android.gms.a;

public class b_2 {

	public static final com.google.android.gms.common.api.a_2 a = new com.google.android.gms.common.api.a_2("AppIndex.API");

	public static final AppIndexApi c = new AppIndexApi();
}
