// Stand-in for Google Sign-In's GoogleSignInAccount: e() display name, c() id (no account is ever signed in here, so none is made).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	public String e() {
		return null;
	}

	public String c() {
		return null;
	}
}
