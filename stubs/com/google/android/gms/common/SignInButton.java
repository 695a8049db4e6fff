// Stand-in for Google Play services' SignInButton: a plain button; the app's click listener starts the sign-in.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

	public static final int SIZE_STANDARD = 0;

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Sign in");
	}

	public void setSize(int size) {
	}

	public void setScopes(String[] scopes) {
	}
}
