/*
 * Runs Home's quick tour and checks that its showcases appear one at a time in STEPS order, each
 * only after a short delay, and that dismissing the last one or skipping ends the tour. find
 * searches the whole window's view tree for a text view with an exact text, which is how showcases
 * and their buttons are located. startTour opens the bottom sheet and picks the tour item, and
 * idle advances the main looper 400 ms.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Garvetec.android.activities.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The quick tour from Home's bottom sheet, one showcase over each Home button after another. */
@RunWith(RobolectricTestRunner.class)
public class QuickTourTest {

	/**
	 * The showcase texts in the order the tour must show them, nine in all.
	 */
	private static final int[] STEPS = {R.string.desc_quick_view_001, R.string.desc_quick_view_002,
			R.string.desc_quick_view_003, R.string.desc_quick_view_004, R.string.desc_quick_view_005,
			R.string.desc_quick_view_006, R.string.desc_quick_view_007, R.string.desc_quick_view_008,
			R.string.desc_quick_view_009};

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static View find(View view, String text) {
		// Searches depth-first, returning the first match, or null when none is found.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void startTour(HomeActivity home) {
		// The sheet is opened by calling showDialog directly with a null argument.
		home.showDialog(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.quickListLayout).performClick();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void dismissingEachShowcaseShowsTheNextAndSkipEndsTheTour() throws Exception {
		TestSupport.signedIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View screen = home.getWindow().getDecorView();
		String dismiss = home.getString(R.string.showcase_button_dismiss);

		startTour(home);
		for (int step = 0; step < STEPS.length; step++) {
			// Each showcase is absent until the looper is advanced, present after 400 ms, and gone
			// as soon as dismiss is tapped.
			assertNull(find(screen, home.getString(STEPS[step])));
			idle();
			assertNotNull(find(screen, home.getString(STEPS[step])));
			find(screen, dismiss).performClick();
			assertNull(find(screen, home.getString(STEPS[step])));
		}
		// After the last step no dismiss button remains anywhere, so the tour has ended.
		idle();
		assertNull(find(screen, dismiss));

		// A second tour starts again from the first step, and skip ends it at once.
		startTour(home);
		idle();
		assertNotNull(find(screen, home.getString(STEPS[0])));
		find(screen, home.getString(R.string.showcase_button_skip)).performClick();
		idle();
		assertNull(find(screen, dismiss));
	}
}
