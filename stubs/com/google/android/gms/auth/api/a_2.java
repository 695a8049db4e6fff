// Stand-in for Google Sign-In's Auth class under its obfuscated name: e is the sign-in API, h the sign-in calls.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class a_2 {

	public static final com.google.android.gms.common.api.a_2 e = new com.google.android.gms.common.api.a_2("Auth.GOOGLE_SIGN_IN_API");

	public static final GoogleSignInApi h = new GoogleSignInApi();
}
