/*
 * Tests the TorbeTia wall. TorbeTiaLauncher.show checks the key and user and starts
 * TorbeTiaActivity, which pages offers from the TestSupport server through OffersClient into an
 * OfferAdapter. Some tests change the server's catalogue through a system property. Another sends
 * connections to a port with nothing listening. Another clears the OffersClient singleton by
 * reflection before the wall is built. Offers arrive asynchronously, so assertions wait for list
 * counts or the message view with TestSupport.waitFor.
 */
package com.torbetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.Garvetec.android.TestSupport;
import com.Garvetec.android.config.OfferwallConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KiwiWallTest {

	private static final String KEY = OfferwallConfig.kiwiWallAppKey;
	/**
	 * Offer and terms links are built from this host followed by path parts, the key and the user.
	 */
	private static final String HOST = "https://www.sdk-host.example";

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static ActivityController<TorbeTiaActivity> start(String user) {
		Activity launcher = launcher();
		TorbeTiaLauncher.show(launcher, KEY, user);
		ActivityController<TorbeTiaActivity> wall = Robolectric.buildActivity(TorbeTiaActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		System.gc(); // the replies must still reach the wall after a collection
		return wall;
	}

	private static TorbeTiaActivity open(String user) {
		return start(user).get();
	}

	private static RecyclerView list(Activity wall) {
		return (RecyclerView) wall.findViewById(R.id.container);
	}

	private static String message(Activity wall) {
		TextView view = (TextView) wall.findViewById(R.id.kiwi_wall_error_message);
		// Returns null while the view is hidden, so assertNull(message(wall)) means no message is
		// shown.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private static View row(RecyclerView list, int position) {
		return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
	}

	/** Scrolls down as the rows come in until the server's last page is there. */
	private static void scrollToTheEnd(RecyclerView list) {
		TestSupport.waitFor(() -> {
			// Selecting the last row on each poll keeps asking for the next page. The loop stops
			// at ten rows, the size of the server's default catalogue.
			list.setSelection(Math.max(0, list.getCount() - 1));
			return list.getCount() == 10;
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Runs the check while the server answers from the given catalogue instead of its own. */
	private static void withCatalogue(String json, Runnable check) throws Exception {
		File catalogue = File.createTempFile("kiwi", ".json");
		Files.write(catalogue.toPath(), json.getBytes("UTF-8"));
		// The server reads its catalogue from the file named by this property. The finally block
		// clears the property and deletes the file even when the check fails, so later tests get
		// the default catalogue.
		System.setProperty("server.kiwi-offers.json", catalogue.getPath());
		try {
			check.run();
		} finally {
			System.clearProperty("server.kiwi-offers.json");
			catalogue.delete();
		}
	}

	@Test
	public void blankKeyOrUserIsRefused() {
		Activity launcher = launcher();
		// A blank key and an empty user each throw before anything starts, so no intent is
		// recorded.
		assertThrows(IllegalStateException.class, () -> TorbeTiaLauncher.show(launcher, " ", "u1"));
		assertThrows(IllegalStateException.class, () -> TorbeTiaLauncher.show(launcher, KEY, ""));
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void wallListsPagesWithTheCurrencyLabelAndLoadsMoreNearTheEnd() {
		TorbeTiaActivity wall = open(TestSupport.newEmail());
		RecyclerView list = list(wall);
		TestSupport.waitFor(() -> list.getCount() >= 4);
		assertNull(message(wall));
		assertEquals("Space Runner", text(row(list, 0), R.id.kiwi_item_title));
		assertEquals("Install and reach level 5.", text(row(list, 0), R.id.kiwi_item_description));
		// The amount prints as a float followed by the currency label, giving "120.0 Coins".
		assertEquals("120.0 Coins", text(row(list, 0), R.id.kiwi_item_action));
		scrollToTheEnd(list);
		assertEquals("Fitness Plan", text(row(list, 9), R.id.kiwi_item_title));
		assertEquals("250.0 Coins", text(row(list, 9), R.id.kiwi_item_action));
	}

	@Test
	public void emptyAnswerAndUnreachableServerShowTheirMessages() throws Exception {
		withCatalogue("{\"currency\":\"Coins\",\"offers\":[]}", () -> {
			ActivityController<TorbeTiaActivity> controller = start(TestSupport.newEmail());
			TorbeTiaActivity wall = controller.get();
			TestSupport.waitFor(() -> wall.getString(R.string.kiwi_message_empty).equals(message(wall)));
			controller.pause().stop().restart().start().resume(); // the user leaves and comes back
			// After the full stop and restart cycle, the empty message must still be shown.
			TestSupport.waitFor(() -> wall.getString(R.string.kiwi_message_empty).equals(message(wall)));
		});
		int closed;
		// Binding port 0 takes a free port; closing the socket leaves that port with nothing
		// listening, so connections through it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// setProperty returns the previous value, which the finally block restores.
		String port = System.setProperty("https.proxyPort", String.valueOf(closed));
		Field client = OffersClient.class.getDeclaredField("client");
		client.setAccessible(true);
		((OkHttpClient) client.get(OffersClient.getInstance())).connectionPool().evictAll(); // the open connections go down too
		try {
			TorbeTiaActivity wall = open(TestSupport.newEmail());
			TestSupport.waitFor(() -> wall.getString(R.string.kiwi_message_network).equals(message(wall)));
			// On a network failure the list is hidden and only the message shows.
			assertEquals(View.GONE, list(wall).getVisibility());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	@Test
	public void offerWithoutLinkOrCurrencyShowsItsAmountAndATapOpensNothing() throws Exception {
		withCatalogue("{\"offers\":[{\"id\":1,\"name\":\"Bare\",\"amount\":5}]}", () -> {
			TorbeTiaActivity wall = open(TestSupport.newEmail());
			TestSupport.waitFor(() -> list(wall).getCount() == 1);
			View row = row(list(wall), 0);
			// Without a currency label the action shows only the amount, and without a link a tap
			// starts no activity.
			assertEquals("5.0", text(row, R.id.kiwi_item_action));
			row.findViewById(R.id.kiwi_item_action).performClick();
			assertNull(shadowOf(wall).getNextStartedActivity());
		});
	}

	@Test
	public void wallPausedAndResumedStillShowsItsPages() {
		ActivityController<TorbeTiaActivity> controller = start(TestSupport.newEmail());
		controller.pause().resume(); // e.g. a dialog covered it
		scrollToTheEnd(list(controller.get()));
	}

	@Test
	public void wallRestoredInANewProcessLoadsItsOffers() throws Exception {
		Activity launcher = launcher();
		TorbeTiaLauncher.show(launcher, KEY, TestSupport.newEmail());
		Field client = OffersClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		// The wall is built after show() has run, so it must create its own client. setup(new
		// Bundle()) passes a saved-state bundle, as when the activity is restored.
		client.set(null, null); // the new process has a new client
		TorbeTiaActivity wall = Robolectric.buildActivity(TorbeTiaActivity.class, shadowOf(launcher).getNextStartedActivity()).setup(new Bundle()).get();
		TestSupport.waitFor(() -> list(wall).getCount() >= 4);
		assertEquals("Space Runner", text(row(list(wall), 0), R.id.kiwi_item_title));
	}

	@Test
	public void rowWithoutLogoShowsAndATapJustAfterClearIsIgnored() throws Exception {
		OfferAdapter adapter = new OfferAdapter(null);
		// "{$AMOUNT}" is the placeholder that the offer's amount replaces in the label.
		adapter.setCurrency("{$AMOUNT} Coins");
		adapter.addOffers(Collections.singletonList(new Offer(new JSONObject("{\"id\":1,\"name\":\"No logo\"}"))));
		RecyclerView list = new RecyclerView(launcher(), null);
		list.setAdapter(adapter);
		View row = row(list, 0);
		assertEquals("No logo", text(row, R.id.kiwi_item_title));
		adapter.clear();
		// The row still points at an offer that clear removed. The test passes as long as this tap
		// throws nothing.
		row.findViewById(R.id.kiwi_item_action).performClick();
	}

	@Test
	public void tapOpensTheOfferLinkAndMarksItClicked() {
		String user = TestSupport.newEmail();
		TorbeTiaActivity wall = open(user);
		RecyclerView list = list(wall);
		scrollToTheEnd(list);
		row(list, 1).findViewById(R.id.kiwi_item_action).performClick();
		Intent link = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link is HOST/offer/<id>/<key>/<user>, and row 1 holds offer id 2.
		assertEquals(HOST + "/offer/2/" + KEY + "/" + user, link.getDataString());
		GradientDrawable button = (GradientDrawable) row(list, 1).findViewById(R.id.kiwi_item_action).getBackground();
		// After the tap the action button's background color is 0xFF616161, which marks the offer
		// as clicked.
		assertEquals(0xFF616161, button.getColor().getDefaultColor());
	}

	@Test
	public void menuOpensTheTermsWithTheKeyAndUser() {
		String user = TestSupport.newEmail();
		TorbeTiaActivity wall = open(user);
		scrollToTheEnd(list(wall));
		((Toolbar) wall.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.kiwi_wall_tc, 0);
		Intent terms = shadowOf(wall).getNextStartedActivity();
		assertEquals(HOST + "/wall-terms-and-conditions/" + KEY + "/" + user, terms.getDataString());
	}
}
