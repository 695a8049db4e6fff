/*
 * Exercises the sign-up form against the local server: a successful join, the field checks, an
 * email or device already registered, and no network. Each test starts a fresh sign-up activity;
 * join fills all five fields and presses the join button. The field checks reuse one activity
 * across calls, so each attempt must clear the errors of the one before.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.SignupActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.config.LaunchFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

	private SignupActivity signup;

	@Before
	public void setUp() {
		TestSupport.startServer();
		signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
	}

	@Test
	public void signUpStoresAccountAndOpensHome() throws Exception {
		String email = TestSupport.newEmail();
		join("Ann", "Lee", "secret1", email, "5550101");

		// The request completes on the main looper, so the looper is run until the activity
		// finishes before Home is looked for.
		TestSupport.waitFor(signup::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
		// Reloads the saved account from preferences and has the server authorize it, so the check
		// covers what was persisted, not just what is in memory.
		JSONObject authorized = TestSupport.savedAccountAuthorized(email);
		// The full name joins the first and last names with a space.
		assertEquals("Ann Lee", authorized.getJSONArray("account").getJSONObject(0).getString("fullname"));
	}

	@Test
	public void fieldChecksStopAtTheFirstBadField() {
		String empty = signup.getString(R.string.error_field_empty);
		String format = signup.getString(R.string.error_wrong_format);
		assertOnlyError(R.id.signupFirstname, empty, "", "Lee", "secret1", "a@example.com");
		assertOnlyError(R.id.signupLastname, empty, "Ann", "", "secret1", "a@example.com");
		assertOnlyError(R.id.signupPassword, empty, "Ann", "Lee", "", "a@example.com");
		// A five-character password is refused as too short, while the seven-character secret1
		// passes.
		assertOnlyError(R.id.signupPassword, signup.getString(R.string.error_small_password), "Ann", "Lee", "abc12", "a@example.com");
		// A space and punctuation make an otherwise long enough password a format error.
		assertOnlyError(R.id.signupPassword, format, "Ann", "Lee", "secret 1!", "a@example.com");
		assertOnlyError(R.id.signupEmail, empty, "Ann", "Lee", "secret1", "");
		// An address without a dot in its domain is a format error.
		assertOnlyError(R.id.signupEmail, format, "Ann", "Lee", "secret1", "a@example");
		// None of the bad inputs leave the screen or start another one.
		assertFalse(signup.isFinishing());
		assertNull(shadowOf(signup).getNextStartedActivity());
	}

	@Test
	public void takenEmailIsMarkedAndKnownDeviceIsToldToLogIn() throws Exception {
		String email = TestSupport.newEmail();
		// Registers the email directly, with a device id derived from it, so the next join
		// collides on the email and the one after on the device.
		TestSupport.post(ApiEndpoints.signUpUrl, "firstname", "Old", "lastname", "User", "email", email,
				"password", "secret1", "clientId", "1", "deviceId", "device-" + email);
		join("Ann", "Lee", "secret1", email, "");
		TestSupport.waitFor(() -> field(R.id.signupEmail).getError() != null);
		assertEquals(signup.getString(R.string.error_email_taken), field(R.id.signupEmail).getError().toString());
		// The progress dialog is dismissed once the taken-email reply arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Application app = RuntimeEnvironment.getApplication();
		// The phone-state permission and the device id are set so the app reads the same device id
		// the earlier account was registered with.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-" + email);
		LaunchFlags.sendDeviceId = true;
		try {
			signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
			// A new email, so only the device id can match the existing account.
			join("Ann", "Lee", "secret1", TestSupport.newEmail(), "");
			TestSupport.waitFor(() -> "Existing account detected, please log in!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// sendDeviceId is static, so it is reset even on failure, keeping later tests from
			// sending device ids.
			LaunchFlags.sendDeviceId = false;
		}
		assertFalse(signup.isFinishing());
		assertNull(field(R.id.signupEmail).getError());
	}

	@Test
	public void noNetworkShowsToast() {
		// With no active network the toast appears at once, without running the looper.
		shadowOf((ConnectivityManager) signup.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		join("Ann", "Lee", "secret1", TestSupport.newEmail(), "");
		assertEquals(signup.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
		assertFalse(signup.isFinishing());
	}

	private void join(String first, String last, String password, String email, String phone) {
		field(R.id.signupFirstname).setText(first);
		field(R.id.signupLastname).setText(last);
		field(R.id.signupPassword).setText(password);
		field(R.id.signupEmail).setText(email);
		field(R.id.signupPhone).setText(phone);
		signup.findViewById(R.id.signupJoinBtn).performClick();
	}

	private EditText field(int id) {
		return (EditText) signup.findViewById(id);
	}

	private void assertOnlyError(int badField, String error, String first, String last, String password, String email) {
		join(first, last, password, email, "");
		// The bad field must show exactly the expected error, and every other field, phone
		// included, none.
		for (int id : new int[] {R.id.signupFirstname, R.id.signupLastname, R.id.signupPassword, R.id.signupEmail, R.id.signupPhone})
			assertEquals(id == badField ? error : null, field(id).getError() == null ? null : field(id).getError().toString());
	}
}
