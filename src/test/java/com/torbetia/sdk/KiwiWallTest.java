package com.torbetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.Garvetec.android.TestSupport;
import com.Garvetec.android.config.OfferwallConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KiwiWallTest {

	private static final String KEY = OfferwallConfig.offerwallPublicKey;
	private static final String HOST = "https://www.sdk-host.example";

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static TorbeTiaActivity open(String user) {
		Activity launcher = launcher();
		TorbeTiaLauncher.show(launcher, KEY, user);
		TorbeTiaActivity wall = Robolectric.buildActivity(TorbeTiaActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		System.gc(); // the replies must still reach the wall after a collection
		return wall;
	}

	private static RecyclerView list(Activity wall) {
		return (RecyclerView) wall.findViewById(R.id.container);
	}

	private static String message(Activity wall) {
		TextView view = (TextView) wall.findViewById(R.id.kiwi_wall_error_message);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private static View row(RecyclerView list, int position) {
		return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
	}

	/** Scrolls down as the rows come in until the server's last page is there. */
	private static void scrollToTheEnd(RecyclerView list) {
		TestSupport.waitFor(() -> {
			list.setSelection(Math.max(0, list.getCount() - 1));
			return list.getCount() == 10;
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void blankKeyOrUserIsRefused() {
		Activity launcher = launcher();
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
		assertEquals("120.0 Coins", text(row(list, 0), R.id.kiwi_item_action));
		scrollToTheEnd(list);
		assertEquals("Fitness Plan", text(row(list, 9), R.id.kiwi_item_title));
		assertEquals("250.0 Coins", text(row(list, 9), R.id.kiwi_item_action));
	}

	@Test
	public void emptyAnswerAndUnreachableServerShowTheirMessages() throws Exception {
		File empty = File.createTempFile("kiwi", ".json");
		Files.write(empty.toPath(), "{\"currency\":\"Coins\",\"offers\":[]}".getBytes("UTF-8"));
		System.setProperty("server.kiwi-offers.json", empty.getPath());
		try {
			TorbeTiaActivity wall = open(TestSupport.newEmail());
			TestSupport.waitFor(() -> wall.getString(R.string.kiwi_message_empty).equals(message(wall)));
		} finally {
			System.clearProperty("server.kiwi-offers.json");
			empty.delete();
		}
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		String port = System.setProperty("https.proxyPort", String.valueOf(closed));
		try {
			TorbeTiaActivity wall = open(TestSupport.newEmail());
			TestSupport.waitFor(() -> wall.getString(R.string.kiwi_message_network).equals(message(wall)));
			assertEquals(View.GONE, list(wall).getVisibility());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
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
		assertEquals(HOST + "/offer/2/" + KEY + "/" + user, link.getDataString());
		GradientDrawable button = (GradientDrawable) row(list, 1).findViewById(R.id.kiwi_item_action).getBackground();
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
