// Stand-in for Google Sign-In's GoogleSignInResult under its obfuscated name: c() success (always false: not signed in), a() the account (none).
package com.google.android.gms.auth.api.signin;

public class b_2 {

	public boolean c() {
		return false;
	}

	public GoogleSignInAccount a() {
		return null;
	}
}
