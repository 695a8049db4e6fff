// Stand-in for Google Play services' PendingResult under its obfuscated name: done at once, a() done, b() the result, a(callback) hands it on.
package com.google.android.gms.common.api;

public class f_2<R> {

	private final R result;

	public f_2(R result) {
		this.result = result;
	}

	public boolean a() {
		return true;
	}

	public R b() {
		return result;
	}

	public void a(k<R> callback) {
		callback.a(result);
	}
}
