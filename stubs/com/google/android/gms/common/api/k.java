// Stand-in for Google Play services' ResultCallback under its obfuscated name.
package com.google.android.gms.common.api;

public interface k<R> {

	void a(R result);
}
