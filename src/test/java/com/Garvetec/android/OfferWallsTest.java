/*
 * Checks that every row of the offer wall list, both on Home and on the offers grid, opens the
 * wall it names. assertEachRowOpensItsWall builds each row from the adapter, clicks it and judges
 * the outcome by title. Three titles are checked by the activity they start, and one of them also
 * by its extras. Every other title must appear in STAND_INS and is checked by the log line its
 * wall writes under its tag. The rows' titles must match OfferwallConfig.offerNames in count and
 * order.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.MainActivity;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.OfferwallConfig;
import com.lorvinia.rubicko.activity.OfferWallActivity;
import com.torbetia.sdk.TorbeTiaActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each of the 13 offer wall rows, from Home's list and from the offers grid, opens its wall. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {

	private String user;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signedIn();
		// Kept as a string to compare with intent extras and to finish the expected log lines.
		user = String.valueOf(App.getInstance().getAccountId());
		// Granted before any screen is built, so the walls run with the phone-state permission
		// already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void eachRowOfHomesListOpensItsWall() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEachRowOpensItsWall(home, (AdapterView<?>) home.findViewById(R.id.rv_offerList));
	}

	@Test
	public void eachRowOfTheOffersGridOpensItsWall() {
		MainActivity offers = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEachRowOpensItsWall(offers, (AdapterView<?>) offers.findViewById(R.id.listView));
	}

	private void assertEachRowOpensItsWall(Activity screen, AdapterView<?> list) {
		// Lets the list's adapter fill before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		assertEquals(OfferwallConfig.offerNames.length, adapter.getCount());
		List<String> opened = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows come from getView with no recycled view, so every row is built fresh even if
			// the list has not laid it out.
			View row = adapter.getView(i, null, list);
			String title = ((TextView) row.findViewById(R.id.textView)).getText().toString();
			// Clearing earlier intents and logs means only this click's effects are checked.
			shadowOf(screen).clearNextStartedActivities();
			ShadowLog.clear();
			clickable(row).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(screen).getNextStartedActivity();
			switch (title) {
				case "Fyber":
					// This title restarts the screen it was tapped on, so the started class is the
					// screen's own.
					assertEquals(screen.getClass().getName(), started.getComponent().getClassName());
					break;
				case "Rubicko":
					assertEquals(OfferWallActivity.class.getName(), started.getComponent().getClassName());
					assertEquals(user, started.getStringExtra("userid"));
					assertEquals(OfferwallConfig.rubickoAppKey, started.getStringExtra("appkey"));
					assertEquals(OfferwallConfig.rubickoPubKey, started.getStringExtra("pubkey"));
					break;
				case "Kiwi Wall":
					assertEquals(TorbeTiaActivity.class.getName(), started.getComponent().getClassName());
					break;
				default:
					// Any other title must be listed in STAND_INS, or indexOf fails the test.
					assertLogged(STAND_INS[indexOf(title)]);
			}
			opened.add(title);
		}
		// The titles seen in row order must equal offerNames exactly, so a missing, doubled or
		// reordered row fails.
		assertEquals(Arrays.asList(OfferwallConfig.offerNames), opened);
	}

	// title, then the stand-in's log tag and what it logs when its wall opens
	private static final String[][] STAND_INS = {
			{"TrialPay", "TrialPay", "fire event RewardEvent: offer wall"},
			{"Tapjoy", "Tapjoy", "show content of placement RewardPlacement"},
			{"Persona.ly", "Persona.ly", "show offer wall"},
			{"IronSource", "Supersonic", "show offer wall"},
			{"Adxmi", "Adxmi", "show offer wall"},
			{"SuperRewards", "SuperRewards", "key " + OfferwallConfig.superRewardsAppHash + ", user "},
			{"WhiteMobi", "WhiteMobi", "key " + OfferwallConfig.whiteMobiApiKey + ", user "},
			{"Adscend Media", "Adscend Media", "publisher " + OfferwallConfig.adscendPublisherId + ", wall " + OfferwallConfig.adscendAdwallId + ", user "},
			{"OfferToro", "OfferToro", "show offer wall"},
			{"Wannads", "Wannads", "show offer wall"}};

	private static int indexOf(String title) {
		// Scans by title in table order; a title that is not listed fails with an AssertionError
		// naming it.
		for (int i = 0; i < STAND_INS.length; i++)
			if (STAND_INS[i][0].equals(title))
				return i;
		throw new AssertionError("no wall for " + title);
	}

	private void assertLogged(String[] wall) {
		// Expected text ending in "user " is completed with the account id; for example, a row
		// expecting "key K, user " needs a message ending in that text followed by the id.
		String expected = wall[2].endsWith("user ") ? wall[2] + user : wall[2];
		boolean found = false;
		// Any message under the tag that ends with the expected text counts, so a leading prefix
		// does not matter; on failure every log line is printed.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(wall[1]))
			found |= item.msg.endsWith(expected);
		assertTrue(wall[0] + " did not open: " + ShadowLog.getLogs(), found);
	}

	// Home's rows listen on the item view inside the list's row; the grid's rows listen on themselves.
	private static View clickable(View row) {
		// A row without listeners is taken to be a ViewGroup whose first child carries the
		// listener.
		return row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0);
	}
}
