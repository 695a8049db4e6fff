// Stand-in for Google Sign-In's GoogleSignInOptions: d the default, b() the scopes; builder a_2 with b() asking the email and d() building.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions d = new GoogleSignInOptions(new String[]{"profile"});

	public static class a_2 {

		private final List<String> scopes;

		public a_2(GoogleSignInOptions options) {
			scopes = new ArrayList<String>(Arrays.asList(options.scopes));
		}

		public a_2 b() {
			scopes.add("email");
			return this;
		}

		public GoogleSignInOptions d() {
			return new GoogleSignInOptions(scopes.toArray(new String[scopes.size()]));
		}
	}

	private final String[] scopes;

	private GoogleSignInOptions(String[] scopes) {
		this.scopes = scopes;
	}

	public String[] b() {
		return scopes;
	}
}
