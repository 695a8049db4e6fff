/*
 * Runs the Rubicko offer wall end to end against the TestSupport server. OfferWallLauncher starts
 * OfferWallActivity, whose offer and survey rows lead to DetailsActivity and WebViewActivity. A
 * package-added broadcast for the clicked app starts UpdateCreditsService, which credits the
 * install. Helpers find the wall's views by child position, pop started intents from the
 * application shadow and build activities from them, so each intent is consumed before the next
 * one is checked. Some tests fetch offers straight from the server with the getOffers tag and turn
 * them into AppOffer objects with Gson, to set up states the wall alone would not reach.
 */
package com.lorvinia.rubicko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Garvetec.android.TestSupport;
import com.Garvetec.android.config.OfferwallConfig;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorvinia.rubicko.activity.DetailsActivity;
import com.lorvinia.rubicko.activity.OfferWallActivity;
import com.lorvinia.rubicko.activity.WebViewActivity;
import com.lorvinia.rubicko.adapter.OfferAdapter;
import com.lorvinia.rubicko.data.AppOffer;
import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.rubicko.model.OfferType;
import com.lorvinia.rubicko.service.UpdateCreditsService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RubickoWallTest {

	/**
	 * The tests post to this endpoint with the tag, ak and ui parameters to read the same offers
	 * the wall loads.
	 */
	private static final String API = "https://offers.example/api/main.php";
	private static final String KEY = OfferwallConfig.rubickoAppKey;

	private Application app;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// Each test starts with READ_PHONE_STATE already granted to the application.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	private static OfferWallActivity openWall(String user) {
		// A plain activity acts as the host app. show() records its start intent on the launcher's
		// shadow, and that intent builds the wall.
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		OfferWallLauncher sdk = new OfferWallLauncher();
		sdk.init(user, KEY, OfferwallConfig.rubickoPubKey);
		sdk.show(launcher);
		return Robolectric.buildActivity(OfferWallActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	private static OfferWallActivity openLoadedWall(String user) {
		OfferWallActivity wall = openWall(user);
		// The wall counts as loaded once the survey list, the last of its parts, has an adapter.
		TestSupport.waitFor(() -> list(wall, 3).getAdapter() != null);
		return wall;
	}

	/** The wall's views in order: progress, message, offers, surveys. */
	private static View part(Activity wall, int index) {
		// The child indexes follow the order in the doc comment, so reordering the wall's layout
		// breaks every lookup that goes through here.
		return ((ViewGroup) ((ViewGroup) wall.findViewById(R.id.linearLayoutRoot)).getChildAt(0)).getChildAt(index);
	}

	private static RecyclerView list(Activity wall, int index) {
		return (RecyclerView) part(wall, index);
	}

	private static View row(RecyclerView list, int position) {
		// Each call inflates a fresh row with no view to reuse and returns its first child, which
		// holds the ids read by text().
		return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Popping means each started intent is returned once; null comes back once none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private DetailsActivity details(Intent intent) {
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	private DetailsActivity details(Offer offer) {
		// The offer is handed to the details screen under the "offer_details" extra.
		return details(new Intent(app, DetailsActivity.class).putExtra("offer_details", offer));
	}

	private Intent clickAndWaitForActivity(View button) {
		button.performClick();
		// peek leaves the intent queued while polling, and nextStarted then pops it. The activity
		// can start only after a network reply, so the click alone is not enough.
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return nextStarted();
	}

	@Test
	public void wallListsTheOffersAndSurveysAtTheConversionRate() {
		OfferWallActivity wall = openLoadedWall(TestSupport.newEmail());
		RecyclerView offers = list(wall, 2), surveys = list(wall, 3);
		assertEquals(View.GONE, part(wall, 0).getVisibility());
		assertEquals(View.VISIBLE, offers.getVisibility());
		assertEquals(5, offers.getAdapter().getCount());
		assertEquals("Daily Notes", text(row(offers, 0), R.id.textViewAppName));
		// Payouts print as floats, so a payout of 25 shows as "Coins 25.0".
		assertEquals("Get Coins 25.0", text(row(offers, 0), R.id.textViewPrice));
		assertEquals("Word Puzzle", text(row(offers, 2), R.id.textViewAppName));
		assertEquals("Get Coins 10.0", text(row(offers, 2), R.id.textViewPrice));
		assertEquals(3, surveys.getAdapter().getCount());
		assertEquals("Shopping habits", text(row(surveys, 0), R.id.textViewSurveyName));
		// A survey with a range shows "min-max", while a fixed-reward survey uses the separate
		// "Get 20 Coins" wording.
		assertEquals("Get Coins 50.0-1500.0", text(row(surveys, 0), R.id.textViewCirclePrice));
		assertEquals("Get 20 Coins", text(row(surveys, 1), R.id.textViewCirclePrice));
		assertEquals("Survey 3", text(row(surveys, 2), R.id.textViewSurveyName));
	}

	@Test
	public void wallShowsTheServersError() {
		// A blank user makes the server reply with an error, which shows in the message part
		// (index 1) while progress and offers stay hidden.
		OfferWallActivity wall = openWall(" ");
		TestSupport.waitFor(() -> part(wall, 1).getVisibility() == View.VISIBLE);
		assertEquals("Invalid app key or user", ((TextView) part(wall, 1)).getText().toString());
		assertEquals(View.GONE, part(wall, 0).getVisibility());
		assertEquals(View.GONE, part(wall, 2).getVisibility());
	}

	@Test
	public void installOfferDetailsRegisterTheClickOverHttpsAndOpenTheLink() throws Exception {
		OfferWallActivity wall = openLoadedWall(TestSupport.newEmail());
		row(list(wall, 2), 2).performClick();
		DetailsActivity details = details(nextStarted());
		assertEquals("Word Puzzle", text(details, R.id.textViewAppName));
		assertEquals("25 MB", text(details, R.id.textViewSize));
		assertEquals("Get Coins 10.0", text(details, R.id.textViewReward));
		assertEquals("Install and open to get Coins 10.0", text(details, R.id.buttonGet));
		assertEquals(View.GONE, details.findViewById(R.id.buttonGetCPR).getVisibility());
		List<String> urls = new ArrayList<>();
		// The static requestQueue is reached by reflection, and the listener is added before the
		// click, so every finished request URL is recorded.
		Field queue = RequestHelper.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		((RequestQueue) queue.get(null)).addRequestFinishedListener(request -> urls.add(request.getUrl()));
		Intent link = clickAndWaitForActivity(details.findViewById(R.id.buttonGet));
		// The recorded URLs are the failure message, so a miss shows which scheme was used
		// instead.
		assertTrue(urls.toString(), urls.contains("https://offers.example/api/main.php"));
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.wordpuzzle", link.getDataString());
	}

	@Test
	public void doneOfferPastItsReopenDaysOpensTheInstalledAppOrSaysItCant() throws Exception {
		String user = TestSupport.newEmail();
		openLoadedWall(user);
		// The first cproffers offer is marked installed with a timestamp long past, which puts it
		// beyond its reopen days.
		JSONObject offer = TestSupport.post(API, "tag", "getOffers", "ak", KEY, "ui", user).getJSONArray("cproffers").getJSONObject(0)
				.put("is_cpi_done", true).put("cpi_timestamp", "2020-01-01 10:00:00");
		DetailsActivity details = details(new Gson().fromJson(offer.toString(), AppOffer.class));
		View reopen = details.findViewById(R.id.buttonGetCPR);
		assertEquals(View.VISIBLE, reopen.getVisibility());
		assertTrue(reopen.isEnabled());
		assertEquals("Click top Open app Now To Earn : Coins 10.0", text(details, R.id.buttonGetCPR));
		reopen.performClick();
		// While the package is not installed, the click only toasts and starts nothing.
		TestSupport.waitFor(() -> " Sorry !Not able to launch the app ".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted());
		ComponentName main = new ComponentName("com.example.dailynotes", "com.example.dailynotes.Main");
		// Registering a launcher activity for the offer's package lets the package manager resolve
		// a launch intent, so the second click starts that component.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertEquals(main, clickAndWaitForActivity(reopen).getComponent());
	}

	@Test
	public void offerWithoutATypeShowsInTheWallAndItsDetails() throws Exception {
		String user = TestSupport.newEmail();
		openLoadedWall(user);
		JSONObject json = TestSupport.post(API, "tag", "getOffers", "ak", KEY, "ui", user).getJSONArray("cproffers").getJSONObject(0);
		// With offer_type removed, the row and the details screen still render, using the install
		// wording and no reopen button.
		json.remove("offer_type");
		AppOffer offer = new Gson().fromJson(json.toString(), AppOffer.class);
		RecyclerView list = new RecyclerView(app, null);
		// The adapter is built directly around the single Gson-made offer.
		list.setAdapter(new OfferAdapter(app, Arrays.<Offer>asList(offer), null));
		assertEquals("Get Coins 15.0", text(row(list, 0), R.id.textViewPrice));
		DetailsActivity details = details(offer);
		assertEquals("Install and open to get Coins 15.0", text(details, R.id.buttonGet));
		assertEquals(View.GONE, details.findViewById(R.id.buttonGetCPR).getVisibility());
	}

	@Test
	public void nonAppOfferLoadsItsTrackingUrlInThePage() {
		String user = TestSupport.newEmail();
		openLoadedWall(user);
		// An ACTION offer hides the size and drops the install wording from the button.
		DetailsActivity details = details(new Action());
		assertEquals(View.GONE, details.findViewById(R.id.textViewSize).getVisibility());
		assertEquals("Get Coins 3.0", text(details, R.id.buttonGet));
		details.findViewById(R.id.buttonGet).performClick();
		String url = shadowOf((WebView) details.findViewById(R.id.webView2)).getLastLoadedUrl();
		// The tracking URL gets ak, pk and ui appended, followed by further parameters, hence the
		// trailing "&".
		assertTrue(url, url.startsWith("http://offers.example/track?o=9&ak=" + KEY + "&pk=" + OfferwallConfig.rubickoPubKey + "&ui=" + user + "&"));
		WebView page = details.findViewById(R.id.webView2);
		// Neither an https page start nor an intent: URL whose scheme nothing handles may finish
		// the screen or start an activity.
		shadowOf(page).getWebViewClient().onPageStarted(page, "https://offers.example/track?o=9", null);
		shadowOf(page).getWebViewClient().onPageStarted(page, "intent://open#Intent;scheme=nohandler;end", null);
		assertFalse(details.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void surveyRowOpensItsLinkOrSaysTryLater() {
		OfferWallActivity wall = openLoadedWall(TestSupport.newEmail());
		RecyclerView surveys = list(wall, 3);
		// Survey row 1 carries a link and opens WebViewActivity, while row 2 only toasts the
		// try-later message.
		row(surveys, 1).performClick();
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("http://offers.example/survey/2", shadowOf((WebView) web.findViewById(R.id.webVIew)).getLastLoadedUrl());
		// The first back press only toasts and the second finishes, so leaving needs two presses.
		web.onBackPressed();
		assertFalse(web.isFinishing());
		assertEquals(" Press again to exit the screen ", ShadowToast.getTextOfLatestToast());
		web.onBackPressed();
		assertTrue(web.isFinishing());
		row(surveys, 2).performClick();
		assertNull(nextStarted());
		assertEquals("Please try again later!Sorry for inconvenience", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installOfTheClickedAppIsCreditedAndAnotherIsNot() throws Exception {
		String user = TestSupport.newEmail();
		row(list(openLoadedWall(user), 2), 0).performClick();
		// Clicking the install button first records which offer was clicked, and only a later
		// install of that package is credited.
		clickAndWaitForActivity(details(nextStarted()).findViewById(R.id.buttonGet));
		packageAdded("com.example.other");
		// Installing an app that was not clicked starts no service.
		assertNull(shadowOf(app).getNextStartedService());
		packageAdded("com.example.dailynotes");
		Intent credit = shadowOf(app).getNextStartedService();
		// The service is created and given start id 1 with no flags.
		UpdateCreditsService service = Robolectric.buildService(UpdateCreditsService.class, credit).create().startCommand(0, 1).get();
		TestSupport.waitFor(() -> {
			// Each poll advances the main looper by a second, so the service's posted work and its
			// stopSelf can run.
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			return shadowOf(service).isStoppedBySelf();
		});
		assertEquals("Boom ! You got your credits", ShadowToast.getTextOfLatestToast());
		// The server now reports the first cproffers offer as installed for this user.
		assertTrue(TestSupport.post(API, "tag", "getOffers", "ak", KEY, "ui", user).getJSONArray("cproffers").getJSONObject(0).getBoolean("is_cpi_done"));
		row(list(openLoadedWall(user), 2), 0).performClick();
		DetailsActivity done = details(nextStarted());
		// A credited offer disables its install button, and its reopen button names the 48-hour
		// wait.
		assertEquals("Congrats! Already you have earned Coins15.0 for installing this app.", text(done, R.id.buttonGet));
		assertFalse(done.findViewById(R.id.buttonGet).isEnabled());
		assertEquals("Re-open app after 48 hours To Earn : Coins 10.0", text(done, R.id.buttonGetCPR));
	}

	private void packageAdded(String packageName) throws Exception {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null));
		// The broadcast is delivered by hand: every receiver the package manager resolves for the
		// intent is built with its no-argument constructor and given the intent.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0))
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, added);
	}

	/**
	 * An Offer subclass that returns fixed values from its getters, so a non-app offer can be
	 * tested without any JSON.
	 */
	static class Action extends Offer {
		public String getName() { return "Sign up"; }
		public OfferType getOfferType() { return OfferType.ACTION; }
		public String getUrl() { return "http://offers.example/track?o=9"; }
		public String getImage() { return "http://offers.example/img/rubicko/9.png"; }
		public String getAppDescription() { return "Create a free account."; }
		public String getInstallDescription() { return "Sign up with your email."; }
		public float getPayout() { return 3; }
	}
}
