/*
 * Tests the wheel screen against the TestSupport server with a signed-in account. A watched video
 * unlocks one spin, a spin credits the slice under the pointer, and reaching 1000 and then 8000
 * points makes a spin available. Helpers read views, the latest dialog and private SpinWheel
 * fields by reflection. Server-side spin state is read back through the authorize endpoint and
 * polled with TestSupport.waitFor, because the app syncs it asynchronously.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Garvetec.android.activities.WheelActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lucky wheel, its slices and when spins become available. */
@RunWith(RobolectricTestRunner.class)
public class WheelActivityTest {

	// points of the slices clockwise from the top of the unturned wheel, 30 degrees each
	private static final int[] SLICES = {25, 5, 15, 5, 15, 5, 25, 15, 5, 100, 5, 15};

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signedIn();
	}

	private static WheelActivity open() {
		WheelActivity wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
		// Idling the main looper runs the work posted during setup, so the alert text and button
		// visibility show the loaded state before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return wheel;
	}

	private static String alert(WheelActivity wheel) {
		return ((TextView) wheel.findViewById(R.id.tvAlert)).getText().toString();
	}

	private static String received() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}

	/**
	 * The field is always looked up on SpinWheel, so owner must be a SpinWheel; the tests read its
	 * "rotation" and "listener" fields.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = SpinWheel.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	// availability and spins as the server holds them
	private static String serverSpins() {
		try {
			JSONObject account = TestSupport.post(ApiEndpoints.authorizeUrl, "accountId", "" + App.getInstance().getAccountId(),
					"accessToken", App.getInstance().getAccessToken()).getJSONArray("account").getJSONObject(0);
			// The result reads "availability/spins", e.g. "0/1" once the single unlocked spin has
			// been used.
			return account.getInt("spin_availability") + "/" + account.getInt("spins_count");
		} catch (Exception e) {
			// Any failure is rethrown as an AssertionError, so callers need no throws clause and
			// the test simply fails.
			throw new AssertionError(e);
		}
	}

	private static int serverPoints() {
		try {
			return TestSupport.serverPoints();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aWatchedVideoUnlocksOneSpinWhichCreditsTheSliceUnderThePointer() throws Exception {
		WheelActivity wheel = open();
		SpinWheel spinWheel = (SpinWheel) wheel.findViewById(R.id.wheel);
		View videoButton = wheel.findViewById(R.id.videoButton);
		assertEquals("Watch a video and get one chance to spin the wheel", alert(wheel));
		assertEquals(View.VISIBLE, videoButton.getVisibility());
		assertFalse(spinWheel.isEnabled());

		videoButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You can spin now!", alert(wheel));
		assertEquals(View.GONE, videoButton.getVisibility());
		assertTrue(spinWheel.isEnabled());

		spinWheel.performClick();
		assertTrue(spinWheel.isSpinning());
		// Five seconds of main-looper time let the spin run to its end and show the points dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(spinWheel.isSpinning());
		float rotation = (Float) field(spinWheel, "rotation");
		// The rotation is mapped to the pointer's angle on the unturned wheel and then to a slice.
		// For example, rotation 400 gives 400 % 360 = 40, then 360 - 40 = 320, and 320 / 30 = 10,
		// so SLICES[10] = 5. The outer % 360 maps a rotation of 0 or any full turn to 0, which is
		// slice 0 with 25 points.
		int points = SLICES[(int) (((360 - rotation % 360) % 360) / 30)];
		assertEquals(points + " Points Received", received());
		// "0/1" means the spin was cleared and counted. The server total must then equal the won
		// points alone.
		TestSupport.waitFor(() -> "0/1".equals(serverSpins()));
		assertEquals(points, serverPoints());
		assertFalse(spinWheel.isEnabled());
		assertEquals(View.VISIBLE, videoButton.getVisibility());
	}

	@Test
	public void eachAngleCreditsThePointsOfItsThirtyDegreeSlice() throws Exception {
		WheelActivity wheel = open();
		// The wheel's private listener is called directly, so the angles are tested without any
		// animation.
		SpinWheel.SpinListener listener = (SpinWheel.SpinListener) field(wheel.findViewById(R.id.wheel), "listener");
		float[] angles = {0f, 29.9f, 30f, 95f, 180f, 270f, 299.9f, 359.9f};
		// Each expected value is SLICES[angle / 30]. For example, 95 / 30 = 3 gives 5, and 299.9 /
		// 30 = 9 gives 100. The pairs 29.9 and 30, and 299.9 and 359.9, sit on either side of
		// slice boundaries.
		int[] points = {25, 25, 5, 5, 25, 100, 100, 15};
		for (int i = 0; i < angles.length; i++) {
			listener.onSpin(angles[i]);
			assertEquals(angles[i] + " degrees", points[i] + " Points Received", received());
		}
	}

	@Test
	public void aLoginThatUnlocksASpinSyncsItToTheAccountLoggedIn() throws Exception {
		App app = App.getInstance();
		// 1000 points are added on the server before logging in, so the login reply already holds
		// enough points for a spin.
		TestSupport.post(ApiEndpoints.pointAddUrl, "userid", "" + app.getAccountId(), "points", "1000");
		JSONObject login = TestSupport.post(ApiEndpoints.loginUrl, "clientId", "1", "email", app.getUsername(), "password", "secret123");
		// The account id is zeroed before parsing, so the spin reaches the account only if the id
		// is taken from the login reply.
		app.setAccountId(0);
		assertTrue(app.parseAccountResponse(login));
		TestSupport.waitFor(() -> "1/0".equals(serverSpins()));
	}

	@Test
	public void spinsBecomeAvailableAtOneThousandAndAtEightThousandPoints() throws Exception {
		App app = App.getInstance();
		// 999 points leave the spin locked and the 1000th point unlocks it, so the threshold is
		// inclusive.
		app.addPoints(999, AppConfig.spinWheelTag);
		assertFalse(app.hasSpinAvailable());
		app.addPoints(1, AppConfig.spinWheelTag);
		assertTrue(app.hasSpinAvailable());
		TestSupport.waitFor(() -> "1/0".equals(serverSpins()));
		assertEquals("You can spin now!", alert(open()));

		// Using the spin is counted on the server as "0/1", and the points stay at 1000.
		app.useSpin();
		TestSupport.waitFor(() -> "0/1".equals(serverSpins()) && serverPoints() == 1000);
		TestSupport.post(ApiEndpoints.pointAddUrl, "userid", "" + app.getAccountId(), "points", "6999");
		app.refreshPoints();
		// 1000 + 6999 = 7999, one point below the second threshold, pulled into the app by
		// refreshPoints.
		TestSupport.waitFor(() -> app.getPoints() == 7999);
		assertFalse(app.hasSpinAvailable());
		// The 8000th point unlocks the second spin, giving "1/1" on the server.
		app.addPoints(1, AppConfig.spinWheelTag);
		assertTrue(app.hasSpinAvailable());
		TestSupport.waitFor(() -> "1/1".equals(serverSpins()));

		app.useSpin();
		// After both spins are used, 9000 points unlock nothing more, and the server ends at
		// "0/2".
		app.addPoints(1000, AppConfig.spinWheelTag);
		assertFalse(app.hasSpinAvailable());
		TestSupport.waitFor(() -> "0/2".equals(serverSpins()));
	}
}
