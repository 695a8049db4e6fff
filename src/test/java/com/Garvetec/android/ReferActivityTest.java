/*
 * Drives the referral screen and the code-claiming screen against the local server, with a freshly
 * signed-up account set in the app before each test. The referral screen either fetches the
 * account's code, caches it and offers share, copy and claim actions, or shows a cached code
 * without a request. The claim screen credits points once per account. One test swaps the static
 * invite URL for a port that never answers and restores it afterwards.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.Garvetec.android.activities.ClaimCodeActivity;
import com.Garvetec.android.activities.ReferActivity;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The referral code, and claiming another account's code. */
@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signedIn();
	}

	/**
	 * Asks the invite endpoint for the signed-in account's code directly over HTTP and reads the
	 * first entry of its myresult array, so the screen's value can be checked against the
	 * server's.
	 */
	private static String serverCode() throws Exception {
		return TestSupport.post(AppConfig.inviteUrl, "client_id", "" + App.getInstance().getAccountId())
				.getJSONArray("myresult").getJSONObject(0).getString("Code");
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheServersCodeToShareCopyAndLeadsToClaiming() throws Exception {
		ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
		// The code arrives asynchronously, so the main looper is run until the field is filled.
		TestSupport.waitFor(() -> !text(refer, R.id.refercode).isEmpty());
		String code = serverCode();
		assertEquals(code, text(refer, R.id.refercode));
		// The fetched code is also cached in the refer_code preferences, the same store the
		// cached-code test fills beforehand.
		assertEquals(code, refer.getSharedPreferences("refer_code", Context.MODE_PRIVATE).getString("Code", ""));

		refer.findViewById(R.id.buttonShareCode).performClick();
		Intent share = shadowOf(refer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The code must appear in the shared message with a space on each side.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" use my code " + code + " "));

		refer.findViewById(R.id.imageCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(refer.getString(R.string.msg_code_copied), ShadowToast.getTextOfLatestToast());

		refer.findViewById(R.id.buttonEnterCode).performClick();
		assertEquals(ClaimCodeActivity.class.getName(), shadowOf(refer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsTheCachedCodeWithoutAskingTheServer() {
		RuntimeEnvironment.getApplication().getSharedPreferences("refer_code", Context.MODE_PRIVATE).edit().putString("Code", "CACHED").commit();
		ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
		assertEquals("CACHED", text(refer, R.id.refercode));
		// No progress dialog was created, which shows no request went out.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void closingTheScreenWhileTheCodeIsAskedForTakesItsDialogAlong() throws Exception {
		String url = AppConfig.inviteUrl;
		// The socket is listening but is never read, so the request gets no reply and stays
		// pending while the activity is torn down.
		try (ServerSocket silent = new ServerSocket(0)) {
			AppConfig.inviteUrl = "http://localhost:" + silent.getLocalPort() + "/";
			ActivityController<ReferActivity> refer = Robolectric.buildActivity(ReferActivity.class).setup();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			refer.pause().stop().destroy();
			assertFalse(progress.isShowing());
		} finally {
			// inviteUrl is static, so it is put back even when an assertion fails, or later tests
			// would reach the silent port.
			AppConfig.inviteUrl = url;
		}
	}

	@Test
	public void anAccountClaimsAnothersCodeOnce() throws Exception {
		// The code belongs to the first account; signing in again switches the app to a second
		// account, which claims it, and the points checked are the second account's.
		String code = serverCode();
		TestSupport.signedIn();
		ClaimCodeActivity claim = Robolectric.buildActivity(ClaimCodeActivity.class).setup().get();
		((EditText) claim.findViewById(R.id.refercode)).setText(" " + code.toLowerCase() + " ");

		// The code was entered lowercased and padded with spaces, and must still be accepted.
		claim.findViewById(R.id.btn).performClick();
		TestSupport.waitFor(() -> "Code accepted, 25 points added".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, TestSupport.serverPoints());

		// A second claim by the same account is refused and the points stay at 25.
		claim.findViewById(R.id.btn).performClick();
		TestSupport.waitFor(() -> "You have already claimed a code".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, TestSupport.serverPoints());
	}

	@Test
	public void anEmptyCodeIsRefusedWithoutAskingTheServer() {
		ClaimCodeActivity claim = Robolectric.buildActivity(ClaimCodeActivity.class).setup().get();
		((EditText) claim.findViewById(R.id.refercode)).setText("   ");
		claim.findViewById(R.id.btn).performClick();
		assertEquals(claim.getString(R.string.msg_enter_referral_code), ShadowToast.getTextOfLatestToast());
		// No progress dialog appears, so the blank input is rejected before any request.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
