/*
 * Exercises the login screen against a fresh account that setUp signs up through the API with
 * password secret1, so each test can log in with the right or a wrong password. logIn fills both
 * fields and taps the button, and error reads back a field's error text. The tests cover a
 * successful login that stores the account and opens Home, a refused password with the recovery
 * and sign-up links, and the field checks made before any request.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.LoginActivity;
import com.Garvetec.android.activities.RecoveryActivity;
import com.Garvetec.android.activities.SignupActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity login;
	private String email;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		email = TestSupport.newEmail();
		TestSupport.post(ApiEndpoints.signUpUrl, "firstname", "Ann", "lastname", "Lee", "email", email,
				"password", "secret1", "clientId", "1");
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void logInStoresAccountAndOpensHome() throws Exception {
		logIn(email, "secret1");

		// Login runs asynchronously, so the test waits for the screen to finish before reading
		// what it started and checking the saved account.
		TestSupport.waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		TestSupport.savedAccountAuthorized(email);
	}

	@Test
	public void wrongPasswordShowsMessageAndLinksLead() {
		logIn(email, "secret2");
		String message = login.getString(R.string.error_signin);
		TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// Account id 0 shows that nothing was stored for the failed attempt.
		assertEquals(0, App.getInstance().getAccountId());

		login.findViewById(R.id.loginForgotPassword).performClick();
		assertEquals(RecoveryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.loginSignup).performClick();
		assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fieldChecks() {
		logIn("", "secret1");
		assertEquals(login.getString(R.string.error_field_empty), error(R.id.loginEmail));
		logIn("ann@example", "secret1");
		// ann@example is rejected as badly formed.
		assertEquals(login.getString(R.string.error_wrong_format), error(R.id.loginEmail));
		logIn(email, "");
		assertEquals(login.getString(R.string.error_field_empty), error(R.id.loginPassword));
		// With a valid email the earlier email error is gone, and no dialog was shown in any of
		// the three attempts.
		assertNull(error(R.id.loginEmail));
		assertNull(ShadowDialog.getLatestDialog());
	}

	private String error(int field) {
		CharSequence error = ((EditText) login.findViewById(field)).getError();
		// Null when the field carries no error.
		return error == null ? null : error.toString();
	}

	private void logIn(String email, String password) {
		((EditText) login.findViewById(R.id.loginEmail)).setText(email);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginSignInBtn).performClick();
	}
}
