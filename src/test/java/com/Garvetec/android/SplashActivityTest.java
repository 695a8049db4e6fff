/*
 * Covers the launch screen's branches. On first run it shows the intro, login and sign-up buttons
 * and asks for permissions, and a refused permission leads to the app settings. A stored account
 * the server authorizes goes to Home, while a stale or blocked one falls back to the buttons. With
 * no network it goes to an error screen whose retry relaunches the splash once a network exists.
 * started drains and names the activities launched so far, and serverState changes an account's
 * state inside the server by reflection.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.Garvetec.android.activities.ErrorActivity;
import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.LoginActivity;
import com.Garvetec.android.activities.SignupActivity;
import com.Garvetec.android.activities.SplashActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;
import com.Garvetec.android.intros.IntroDefault;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void firstRunOpensIntroShowsButtonsAndAsksPermissions() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The intro is the only activity started on first run; the permission request intent is
		// filtered out by started.
		assertEquals(Arrays.asList(IntroDefault.class.getName()), started());
		assertTrue(splash.findViewById(R.id.loginBtn).isShown());
		assertTrue(splash.findViewById(R.id.signupBtn).isShown());
		ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		// Request code 99 is the one the result callback is fed in the denied-permission test.
		assertEquals(99, asked.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));

		splash.findViewById(R.id.loginBtn).performClick();
		splash.findViewById(R.id.signupBtn).performClick();
		assertEquals(Arrays.asList(LoginActivity.class.getName(), SignupActivity.class.getName()), started());

		// A second launch starts nothing, so the intro is shown only on the first run.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(new ArrayList<String>(), started());
	}

	@Test
	public void deniedPermissionLeadsToSettings() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Drains the launches made during creation, so the next started activity is the settings
		// one.
		started();
		splash.onRequestPermissionsResult(99, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_DENIED});

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You need to allow access to some permissions.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's click is delivered through the main looper, so it is idled before the
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + splash.getPackageName(), settings.getDataString());
	}

	@Test
	public void authorizedAccountOpensHome() throws Exception {
		TestSupport.signedIn();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		TestSupport.waitFor(splash::isFinishing);
		assertTrue(started().contains(HomeActivity.class.getName()));
	}

	@Test
	public void unauthorizedAccountShowsButtons() throws Exception {
		TestSupport.signedIn();
		// A stored token the server does not accept keeps the splash on its buttons instead of
		// opening Home.
		App.getInstance().setAccessToken("stale");
		App.getInstance().saveAccountToPrefs();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> splash.findViewById(R.id.loginBtn).isShown());
		assertFalse(splash.isFinishing());

		TestSupport.signedIn();
		// A fresh account is marked with state 1 on the server; the splash then clears the account
		// in the app, leaving id 0, and shows the buttons.
		serverState(App.getInstance().getAccountId(), 1);
		SplashActivity blocked = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> App.getInstance().getAccountId() == 0);
		assertTrue(blocked.findViewById(R.id.signupBtn).isShown());
		assertFalse(blocked.isFinishing());
		assertFalse(started().contains(HomeActivity.class.getName()));
	}

	@Test
	public void noNetworkOpensErrorScreenWhoseRetryWaitsForTheNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Without a network the splash finishes at once and opens the error screen.
		assertTrue(splash.isFinishing());
		assertTrue(started().contains(ErrorActivity.class.getName()));

		ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
		assertEquals("Please check Internet Connection", ((TextView) error.findViewById(R.id.error_text)).getText().toString());
		error.findViewById(R.id.button1).performClick();
		// Retry with still no network only opens the error screen again.
		assertEquals(Arrays.asList(ErrorActivity.class.getName()), started());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
		error.findViewById(R.id.button1).performClick();
		// With a network back, retry opens the splash and closes the error screen.
		assertEquals(Arrays.asList(SplashActivity.class.getName()), started());
		assertTrue(error.isFinishing());
	}

	/**
	 * Returns the class names of activities started since the last call and empties that record.
	 * Inserting each at the front reverses the order the shadow hands them back, giving the click
	 * order the assertions expect. Permission requests are skipped, and an intent without a
	 * component is named by its action.
	 */
	private static List<String> started() {
		List<String> names = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
				names.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
		return names;
	}

	// The server stand-in offers no route that changes an account's state: set it where the server keeps it.
	private static void serverState(long accountId, int state) throws Exception {
		Field accounts = server.LocalServer.class.getDeclaredField("accounts");
		accounts.setAccessible(true);
		// The static list and each account's id and state fields are reached by reflection under
		// the server class's monitor, and every account with the matching id is changed.
		synchronized (server.LocalServer.class) {
			for (Object account : (List<?>) accounts.get(null)) {
				Field id = account.getClass().getDeclaredField("id");
				Field field = account.getClass().getDeclaredField("state");
				id.setAccessible(true);
				field.setAccessible(true);
				if (id.getLong(account) == accountId)
					field.setInt(account, state);
			}
		}
		// Asking the authorize endpoint confirms that the server now reports the new state.
		assertEquals(state, TestSupport.post(ApiEndpoints.authorizeUrl, "accountId", String.valueOf(accountId),
				"accessToken", App.getInstance().getAccessToken()).getJSONArray("account").getJSONObject(0).getInt("state"));
	}
}
