/*
 * Checks the two static web pages and the two intro flows by building each activity and clicking
 * through it. The page check is shared: title text, the asset URL the WebView last loaded, the
 * asset's presence with markup-like content, and back finishing the screen. The intro checks count
 * pages and button labels, then confirm that both the last Done and Skip finish the activity.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.Garvetec.android.intros.IntroDefault;
import com.Garvetec.android.intros.IntroNormal;
import com.Garvetec.android.webviews.FaqActivity;
import com.Garvetec.android.webviews.PrivacyPolicy;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ and privacy policy pages and the two intros. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void faqAndPrivacyPolicyShowTheirPageFromTheAssets() throws Exception {
		assertPage(FaqActivity.class, R.string.title_faq, "faq.html");
		assertPage(PrivacyPolicy.class, R.string.title_privacy_policy, "privacy_policy.html");
	}

	/**
	 * A page passes only if its title, loaded URL, asset and back button all check out; the asset
	 * is opened from the app's assets directly, so a URL naming a missing file fails here with an
	 * exception.
	 */
	private static void assertPage(Class<? extends Activity> type, int title, String asset) throws Exception {
		Activity page = Robolectric.buildActivity(type).setup().get();
		assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.pageTitle)).getText().toString());
		assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.pageWebView)).getLastLoadedUrl());
		try (InputStream in = page.getAssets().open(asset)) {
			// Only a '<' is required, as a light sign that the file holds markup rather than
			// nothing.
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<"));
		}
		page.findViewById(R.id.backButton).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void introDefaultTurnsItsPagesToDoneAndSkipCloses() {
		IntroDefault intro = Robolectric.buildActivity(IntroDefault.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.introPager);
		Button next = (Button) intro.findViewById(R.id.introNext);
		// Starting on page 0, each of three Next taps moves one page, so the pager reaches pages
		// 1, 2 and 3, and the label must read Next before each tap.
		for (int page = 1; page <= 3; page++) {
			assertEquals(intro.getString(R.string.button_next), next.getText().toString());
			next.performClick();
			assertEquals(page, pager.getCurrentItem());
		}
		// On the fourth and last page the same button reads Done and finishes the activity.
		assertEquals(intro.getString(R.string.button_done), next.getText().toString());
		next.performClick();
		assertTrue(intro.isFinishing());

		// A fresh instance checks that Skip closes from the first page.
		IntroDefault skipped = Robolectric.buildActivity(IntroDefault.class).setup().get();
		skipped.findViewById(R.id.introSkip).performClick();
		assertTrue(skipped.isFinishing());
	}

	@Test
	public void introNormalStepsThroughItsSlidesToDoneAndSkipCloses() {
		IntroNormal intro = Robolectric.buildActivity(IntroNormal.class).setup().get();
		TextView title = (TextView) intro.findViewById(R.id.introTitle);
		Button next = (Button) intro.findViewById(R.id.introNext);
		int[] titles = {R.string.title_slider_001, R.string.title_slider_002, R.string.title_slider_003, R.string.title_slider_004};
		// Steps 0 to 3 match the four slide titles; the button reads Next for steps below 3 and
		// Done on step 3, whose tap finishes the intro.
		for (int step = 0; step < titles.length; step++) {
			assertEquals(intro.getString(titles[step]), title.getText().toString());
			assertEquals(intro.getString(step < 3 ? R.string.button_next : R.string.button_done), next.getText().toString());
			next.performClick();
		}
		assertTrue(intro.isFinishing());

		IntroNormal skipped = Robolectric.buildActivity(IntroNormal.class).setup().get();
		skipped.findViewById(R.id.introSkip).performClick();
		assertTrue(skipped.isFinishing());
	}
}
