// Stand-in for Google Sign-In's GoogleSignInApi (reached as auth.api.a_2.h): nobody is signed in; the sign-in Intent opens nothing.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.f_2;

public class GoogleSignInApi {

	public Intent a(GoogleApiClient client) {
		Log.i("GoogleSignIn", "sign-in asked: not signed in");
		Context context = client.getContext();
		// The caller's own screen brought to the front: starting it opens nothing.
		return new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public f_2<b_2> b(GoogleApiClient client) {
		Log.i("GoogleSignIn", "silent sign-in: not signed in");
		return new f_2<b_2>(new b_2());
	}
}
