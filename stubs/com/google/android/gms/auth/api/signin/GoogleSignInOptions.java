// Stand-in for Google Sign-In's GoogleSignInOptions: d the default, b() the scopes (none: nobody signs in); builder a_2 with b() asking the email and d() building.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions d = new GoogleSignInOptions();

	public static class a_2 {

		public a_2(GoogleSignInOptions options) {
		}

		public a_2 b() {
			return this;
		}

		public GoogleSignInOptions d() {
			return d;
		}
	}

	public String[] b() {
		return new String[0];
	}
}
