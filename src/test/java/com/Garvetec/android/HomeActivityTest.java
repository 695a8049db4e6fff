/*
 * Drives the Home screen under Robolectric against the server that TestSupport starts. It checks
 * the points display and refresh, both sign-out paths, the image slider's timer, the back-press
 * exit and the daily reward countdown. It also checks every tile, sheet item, floating button and
 * swipe that opens another screen. Most tests begin with open, which signs in, gives points on the
 * server and waits until Home shows them, leaving controller and home set. Started screens are
 * read off the activity's queue one at a time through assertStarted and chosen, so checks must
 * follow the order in which clicks start them.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.LoginActivity;
import com.Garvetec.android.activities.MainActivity;
import com.Garvetec.android.activities.RedeemActivity;
import com.Garvetec.android.activities.ReferActivity;
import com.Garvetec.android.activities.VideosActivity;
import com.Garvetec.android.activities.WheelActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.intros.IntroDefault;
import com.Garvetec.android.webviews.FaqActivity;
import com.Garvetec.android.webviews.PrivacyPolicy;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Kept so tests can drive Home's lifecycle after open, as the refresh and slider tests do with
	 * pause, resume, stop and destroy.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void setUp() {
		// Every test reaches the server through TestSupport, so it is started before each one.
		TestSupport.startServer();
	}

	@Test
	public void showsAccountPointsAndRefreshesThem() throws Exception {
		// Home first shows 40, then the server is given 60 more without Home knowing, so only a
		// refresh can bring the display to 40 + 60 = 100.
		open(40, "offer");
		TestSupport.post(ApiEndpoints.pointAddUrl + "?userid=" + App.getInstance().getAccountId() + "&points=60&type=offer");

		home.findViewById(R.id.imageRefresh).performClick();
		// The refresh is asynchronous, so the test polls App's cached total; the pause and resume
		// that follow let Home redraw its label before it is read.
		TestSupport.waitFor(() -> App.getInstance().getPoints() == 100);
		controller.pause().resume();
		assertEquals("100", points());
	}

	@Test
	public void expiredTokenLeadsToLogin() throws Exception {
		TestSupport.signedIn();
		// The token is spoiled after sign-in but before Home is built, so Home's own check of it
		// fails; open is not used because it waits for points that would never appear.
		App.getInstance().setAccessToken("expired");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		TestSupport.waitFor(home::isFinishing);
		assertEquals("Token expired, please login again", ShadowToast.getTextOfLatestToast());
		// Account id 0 shows the stored account was cleared, not only that the screen closed.
		assertEquals(0, App.getInstance().getAccountId());
		assertStarted(LoginActivity.class);
	}

	@Test
	public void sliderTurnsEveryThreeSeconds() throws Exception {
		// Wall-clock time is used because the slider's java.util.Timer runs on its own thread
		// rather than on the main looper that Robolectric idles.
		long start = System.currentTimeMillis();
		open(1, "offer");
		ViewPager slider = (ViewPager) home.findViewById(R.id.viewPager);
		// Page 1 must not arrive before 3000 ms and page 2 not before 6000 ms after start, so the
		// period is bounded from below only.
		TestSupport.waitFor(() -> slider.getCurrentItem() == 1);
		assertTrue(System.currentTimeMillis() - start >= 3000);
		TestSupport.waitFor(() -> slider.getCurrentItem() == 2);
		assertTrue(System.currentTimeMillis() - start >= 6000);

		// The timer is private to Home, so reflection reads it. Timer.schedule throws
		// IllegalStateException once a timer is cancelled, so the throw proves destroy cancelled
		// it; the string is only the failure message.
		Field timer = HomeActivity.class.getDeclaredField("sliderTimer");
		timer.setAccessible(true);
		controller.pause().stop().destroy();
		assertThrows("the slider's timer outlives the screen", IllegalStateException.class,
				() -> ((Timer) timer.get(home)).schedule(new TimerTask() { public void run() {} }, 0));
	}

	@Test
	public void backTwiceExits() throws Exception {
		open(1, "offer");
		// The first press only warns. Idling two seconds lets that warning lapse, so the second
		// press again only warns and Home stays open; a third press straight after it finishes
		// Home.
		home.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void dailyRewardIsClaimedOnceThenCountsDown() throws Exception {
		// The points go in with type "offer", so no daily claim exists yet; the one-second idle
		// lets the countdown render its first text.
		open(5, "offer");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Collect Daily Reward Now!", text(home, R.id.tvTimer));

		home.findViewById(R.id.ll_daily_reward).performClick();
		Dialog bonus = ShadowDialog.getLatestDialog();
		assertEquals(AppConfig.dailyRewardPoints + " Points Received", text(bonus, R.id.tvMessage));
		// The claim reaches the server asynchronously, so the test polls the wrapped serverPoints
		// until the total is 5 + dailyRewardPoints.
		TestSupport.waitFor(() -> serverPoints() == 5 + AppConfig.dailyRewardPoints);
		bonus.findViewById(R.id.btnOK).performClick();
		assertFalse(bonus.isShowing());
		assertEquals(String.valueOf(5 + AppConfig.dailyRewardPoints), points());

		// One more second after the claim leaves 24 hours less one second, shown as 23:59:59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(home.getString(R.string.button_next_reward_in) + "23:59:59", text(home, R.id.tvTimer));
		home.findViewById(R.id.ll_daily_reward).performClick();
		// A second tap is refused, and the server total stays where the first claim left it.
		assertEquals("Already Rewarded", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
		assertEquals(5 + AppConfig.dailyRewardPoints, TestSupport.serverPoints());
	}

	@Test
	public void rewardClaimedOnTheServerCountsDownFromItsTime() throws Exception {
		// Giving the starting points under dailyRewardTag records them on the server as today's
		// claim, so Home must count down from that claim's time.
		open(5, AppConfig.dailyRewardTag);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Some seconds have passed since the claim, so the pattern accepts any remaining time from
		// 23:50:00 to 23:59:59 rather than one exact value.
		assertTrue(text(home, R.id.tvTimer).matches(home.getString(R.string.button_next_reward_in) + "23:5\\d:\\d\\d"));

		home.findViewById(R.id.ll_daily_reward).performClick();
		assertEquals("Already Rewarded", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
	}

	@Test
	public void menuTilesAndSwipeUpOpenTheirScreens() throws Exception {
		open(1, "offer");
		// Each assertOpens consumes one started intent, and the contact and share check consumes
		// one chooser for each.
		assertOpens(home.findViewById(R.id.offersLayout), MainActivity.class);
		assertOpens(home.findViewById(R.id.ll_lucky_wheel), WheelActivity.class);
		assertOpens(home.findViewById(R.id.referLayout), ReferActivity.class);
		assertOpens(home.findViewById(R.id.redeemLayout), RedeemActivity.class);
		assertMailAndShare(home.findViewById(R.id.contactLayout), home.findViewById(R.id.shareLayout));

		View top = home.findViewById(R.id.fl_top);
		// A drag from y 60 up to y -160 over 60 ms, 220 pixels upward in all, is the swipe that
		// must start the videos screen; every event shares the down time t.
		long t = SystemClock.uptimeMillis();
		top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
		top.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 40, 0));
		top.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, -60, 0));
		top.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, -160, 0));
		assertStarted(VideosActivity.class);

		home.findViewById(R.id.exitLayout).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void bottomSheetItemsOpenTheirScreens() throws Exception {
		open(1, "offer");
		// The bottom-list button shows a dialog sheet, and its items are tapped while it stays
		// open.
		home.findViewById(R.id.BottomListMenuLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());

		assertOpens(sheet.findViewById(R.id.faqListLayout), FaqActivity.class);
		assertOpens(sheet.findViewById(R.id.privacyListLayout), PrivacyPolicy.class);
		assertOpens(sheet.findViewById(R.id.tutorialListLayout), IntroDefault.class);
		assertMailAndShare(sheet.findViewById(R.id.contactListLayout), sheet.findViewById(R.id.shareListLayout));
		sheet.findViewById(R.id.termsListLayout).performClick();
		assertEquals(home.getString(R.string.logout_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		sheet.findViewById(R.id.exitListLayout).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void floatingMenuButtons() throws Exception {
		open(1, "offer");
		// The floating buttons can only be tapped once the menu is expanded.
		expandFloatingMenu();
		assertOpens(home.findViewById(R.id.button_redeem), RedeemActivity.class);
		assertOpens(home.findViewById(R.id.button_refer), ReferActivity.class);
		home.findViewById(R.id.button_share).performClick();
		// Share is checked here only for its action, not for its text as in assertMailAndShare.
		assertEquals(Intent.ACTION_SEND, chosen().getAction());
		home.findViewById(R.id.button_logout).performClick();
		assertEquals(home.getString(R.string.logout_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		home.findViewById(R.id.button_exit).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void logOutAfterConfirmClearsAccountAndOpensLogin() throws Exception {
		open(1, "offer");
		// The id and token are saved before sign-out so the server can later be asked whether they
		// still work.
		String id = String.valueOf(App.getInstance().getAccountId());
		String token = App.getInstance().getAccessToken();
		expandFloatingMenu();
		home.findViewById(R.id.button_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling must close the alert and leave the account as it was.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(id, String.valueOf(App.getInstance().getAccountId()));

		home.findViewById(R.id.button_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertStarted(LoginActivity.class);
		// Reloading from preferences shows the account was removed from storage, not just from
		// memory.
		App.getInstance().loadAccountFromPrefs();
		assertEquals(0, App.getInstance().getAccountId());
		// Sign-out on the server is asynchronous, so the test polls until authorizing with the old
		// id and token returns an error.
		TestSupport.waitFor(() -> post(ApiEndpoints.authorizeUrl, "accountId", id, "accessToken", token).contains("\"error\":true"));
	}

	// A signed-in account holding the points given under the type, with Home open once it has re-validated it.
	private void open(int points, String type) throws Exception {
		// The points are posted before Home is built so that its first load already sees them.
		TestSupport.signedIn();
		TestSupport.post(ApiEndpoints.pointAddUrl + "?userid=" + App.getInstance().getAccountId() + "&points=" + points + "&type=" + type);
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		// A matching label proves Home re-validated the account and loaded its points. The loop
		// after it drains every intent started so far, so assertStarted sees only what the test's
		// own actions start.
		TestSupport.waitFor(() -> points().equals(String.valueOf(points)));
		while (shadowOf(home).getNextStartedActivity() != null);
	}

	private void expandFloatingMenu() {
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.fab);
		// The menu's last child is the one tapped to expand it, and the logout button being shown
		// confirms the expansion.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		assertTrue(home.findViewById(R.id.button_logout).isShown());
	}

	private String points() {
		return text(home, R.id.textView_points_activity_home);
	}

	private static String text(Object holder, int id) {
		// Only a Dialog or a HomeActivity may be passed; anything else fails the cast.
		View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((HomeActivity) holder).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private void assertOpens(View button, Class<?> screen) {
		button.performClick();
		assertStarted(screen);
	}

	private void assertStarted(Class<?> screen) {
		// Takes the oldest unread started intent, so a screen that was never started fails with a
		// NullPointerException rather than an assertion.
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private void assertMailAndShare(View contact, View share) {
		contact.performClick();
		Intent mail = chosen();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail intent's data string must equal supportEmail exactly, while the share text only
		// has to contain shareUrl.
		assertEquals(AppConfig.supportEmail, mail.getDataString());
		share.performClick();
		Intent text = chosen();
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(AppConfig.shareUrl));
	}

	private Intent chosen() {
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Unwraps the intent the chooser offers, after checking that the started intent really is
		// a chooser.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static int serverPoints() {
		// Any failure in reaching the server becomes an AssertionError, so this wrapper can sit
		// inside a waitFor condition.
		try {
			return TestSupport.serverPoints();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String post(String url, String... keysAndValues) {
		// Returns the response as a string so callers can search it, as the sign-out test does for
		// an error flag.
		try {
			return TestSupport.post(url, keysAndValues).toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
