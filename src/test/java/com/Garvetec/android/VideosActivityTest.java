/*
 * Tests the videos screen, whose list rows each play one ad network's rewarded video, against a
 * fresh signed-up account on the local server. Credits are observed by listening on the app's
 * Volley queue for point-add requests and recording the tail of each URL, which carries the points
 * and the tag. The totals are then checked on the server and on the screen's label. Other tests
 * reach the screen's Vungle listener by reflection, or force an empty ad file for Belvovik to
 * check failure and reload.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Garvetec.android.activities.VideosActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.ads.VungleManager;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.VideoAdConfig;
import com.android.volley.RequestQueue;
import com.vungle.publisher.EventListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each network's row plays a rewarded video whose reward is credited under the network's tag. */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

	private static final String READY = "Rewarded video is ready";
	/**
	 * Written by the queue listener and read by the waits, so a synchronized list is used.
	 */
	private final List<String> credits = Collections.synchronizedList(new ArrayList<String>());
	private RequestQueue queue;
	private ActivityController<VideosActivity> controller;
	private VideosActivity videos;
	private TextView label;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signedIn();
		// the credits' tags are seen on the app's Volley queue: the server keeps no tag
		queue = App.getInstance().getRequestQueue();
		queue.addRequestFinishedListener(request -> {
			// Keeps the URL from &points= on, such as &points=1&type= followed by the tag,
			// matching the strings the waits look for.
			if (request.getUrl().startsWith(ApiEndpoints.pointAddUrl))
				credits.add(request.getUrl().substring(request.getUrl().indexOf("&points=")));
		});
	}

	// a reload still under way then reaches no listener
	@After
	public void tearDown() {
		// Each test opens the screen first, so controller is set by the time this runs.
		controller.pause().stop().destroy();
	}

	private void open() {
		controller = Robolectric.buildActivity(VideosActivity.class).setup();
		videos = controller.get();
		label = (TextView) videos.findViewById(R.id.textView_points_activity_home);
	}

	/**
	 * Clicks every row whose label equals the network name; rows are built fresh from the adapter
	 * rather than taken from the laid-out list.
	 */
	private void tap(String network) {
		ListView list = (ListView) videos.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (network.equals(((TextView) row.findViewById(R.id.textView)).getText().toString()))
				row.performClick();
		}
	}

	private static int readyReward() {
		List<ShadowLog.LogItem> loaded = ShadowLog.getLogsForTag(READY);
		// Takes the second space-separated word of the latest ready message as the reward, so a
		// message whose second word is 5 gives 5; it throws if no such message was logged.
		return Integer.parseInt(loaded.get(loaded.size() - 1).msg.split(" ")[1]);
	}

	// The app refreshes its total while the credit is under way, so its total may lag the server's (a race of the
	// first commit's code): the label is checked against the app's total once no request is in flight.
	private void playAndAssertCredited(String network, int points, int total, String tag) throws Exception {
		TestSupport.waitFor(() -> {
			int[] pending = {0};
			// The filter counts queued requests and always returns false, so nothing is cancelled;
			// the wait ends once no request is in flight.
			queue.cancelAll(request -> ++pending[0] < 0);
			return pending[0] == 0;
		});
		// The label is expected to show the app's total before the tap plus the reward.
		int shown = App.getInstance().getPoints();
		tap(network);
		// Waits for a point-add request carrying this reward and tag to finish.
		TestSupport.waitFor(() -> credits.contains("&points=" + points + "&type=" + tag));
		assertEquals(total, TestSupport.serverPoints());
		assertEquals(String.valueOf(shown + points), label.getText().toString());
	}

	@Test
	public void eachNetworksRowPlaysAVideoAndCreditsItsRewardUnderItsTag() throws Exception {
		open();
		String[] tags = {AppConfig.chartboostVideoTag, AppConfig.adColonyVideoTag, AppConfig.vungleVideoTag,
				AppConfig.ironsrcVideoTag, AppConfig.revmobVideoTag, AppConfig.belvovikVideoTag};
		// A ready message must be logged before the sixth reward can be read.
		TestSupport.waitFor(() -> !ShadowLog.getLogsForTag(READY).isEmpty());
		int total = 0;
		for (int i = 0; i < tags.length; i++) {
			// The first five networks pay 1 point and the sixth pays what its ready message
			// announced, so with a reward of 5 the server totals run 1, 2, 3, 4, 5, 10.
			int reward = i < 5 ? 1 : readyReward();
			total += reward;
			playAndAssertCredited(VideoAdConfig.videoNetworkNames[i], reward, total, tags[i]);
		}
	}

	@Test
	public void aVungleVideoSkippedOrClosedEarnsNothing() throws Exception {
		open();
		Field manager = VideosActivity.class.getDeclaredField("vungleManager");
		Field listener = VungleManager.class.getDeclaredField("eventListener");
		manager.setAccessible(true);
		listener.setAccessible(true);
		int before = App.getInstance().getPoints();
		((EventListener) listener.get(manager.get(videos))).onAdEnd(false, false);
		assertEquals(before, App.getInstance().getPoints());
	}

	@Test
	public void aFailedBelvovikLoadReportsItsErrorAndATapLoadsAgain() throws Exception {
		File noAds = File.createTempFile("belvovik-ads", ".json");
		noAds.deleteOnExit();
		Files.write(noAds.toPath(), "{\"ads\": []}".getBytes("UTF-8"));
		// The property points the server at an ad file with an empty ads list, so the first
		// Belvovik load fails; it is cleared once the error is logged, so the tap's reload gets
		// ads again.
		System.setProperty("server.belvovik-ads.json", noAds.getPath());
		try {
			open();
			TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("Rewarded error").isEmpty());
		} finally {
			System.clearProperty("server.belvovik-ads.json");
		}
		assertEquals("Error: No ad available", ShadowLog.getLogsForTag("Rewarded error").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag(READY).isEmpty());

		tap("Belvovik");
		TestSupport.waitFor(() -> !ShadowLog.getLogsForTag(READY).isEmpty());
		// Loading again credits nothing by itself.
		assertTrue(credits.isEmpty());

		int reward = readyReward();
		// The fresh account starts at zero, so the server total equals this one reward.
		playAndAssertCredited("Belvovik", reward, reward, AppConfig.belvovikVideoTag);
	}
}
