/*
 * Checks the password recovery screen in one sequence. A malformed address is refused at once, an
 * unknown address brings back a no-such-user message and leaves the screen open, and a registered
 * address gets a reset link and closes it. send types an address and taps the button.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.Garvetec.android.activities.RecoveryActivity;
import com.Garvetec.android.api.ApiEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {

	private RecoveryActivity recovery;

	@Before
	public void setUp() {
		TestSupport.startServer();
		recovery = Robolectric.buildActivity(RecoveryActivity.class).setup().get();
	}

	@Test
	public void badEmailUnknownUserAndSentLink() throws Exception {
		send("not-an-email");
		// There is no waiting here, so the format check must answer before any request is made.
		assertEquals(recovery.getString(R.string.error_email), ShadowToast.getTextOfLatestToast());

		send(TestSupport.newEmail());
		String noSuchUser = recovery.getString(R.string.msg_no_such_user_in_bd);
		// The unknown-user reply comes from the server, so the test polls for the toast.
		TestSupport.waitFor(() -> noSuchUser.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recovery.isFinishing());

		String email = TestSupport.newEmail();
		// Registering the address first is what makes the last request succeed; this step comes
		// last because the screen finishes after it.
		TestSupport.post(ApiEndpoints.signUpUrl, "firstname", "Ann", "lastname", "Lee", "email", email,
				"password", "secret1", "clientId", "1");
		send(email);
		TestSupport.waitFor(recovery::isFinishing);
		assertEquals(recovery.getString(R.string.msg_password_reset_link_sent), ShadowToast.getTextOfLatestToast());
	}

	private void send(String email) {
		((EditText) recovery.findViewById(R.id.PasswordRecoveryEmail)).setText(email);
		recovery.findViewById(R.id.PasswordRecoveryBtn).performClick();
	}
}
