/*
 * Opens the push message screen with an intent carrying title, message and link extras, as its
 * notification would, and checks what it shows and where its buttons lead. open builds and sets up
 * the activity, and started reads the class of the next screen it starts.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Garvetec.android.activities.HomeActivity;
import com.Garvetec.android.activities.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message opened by its notification's intent. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	private static PushActivity open(String link) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)
				.putExtra("title", "Bonus week").putExtra("message", "<b>Double</b> points").putExtra("link", link);
		return Robolectric.buildActivity(PushActivity.class, intent).setup().get();
	}

	private static String started(PushActivity push) {
		return shadowOf(push).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheMessageAndOpensItsLinkOrHome() {
		PushActivity push = open("https://example.com/news");
		assertEquals("Bonus week", push.getTitle().toString());
		assertEquals("Double points", ((TextView) push.findViewById(R.id.textView8)).getText().toString());
		View link = push.findViewById(R.id.btn);
		// A non-empty link makes the link button visible, and tapping it must start a view intent
		// for exactly that URI.
		assertEquals(View.VISIBLE, link.getVisibility());

		link.performClick();
		Intent browser = shadowOf(push).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://example.com/news"), browser.getData());

		// The other button leads back to Home.
		push.findViewById(R.id.button2).performClick();
		assertEquals(HomeActivity.class.getName(), started(push));
	}

	@Test
	public void withoutALinkHidesTheLinkButtonAndTheToolbarLeadsHome() {
		// An empty link hides the link button entirely.
		PushActivity push = open("");
		assertEquals(View.GONE, push.findViewById(R.id.btn).getVisibility());

		ViewGroup toolbar = (ViewGroup) push.findViewById(R.id.toolbar);
		// The navigation icon is found as an ImageButton child of the toolbar rather than by id;
		// each such child is clicked, and Home must be the screen started.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		assertEquals(HomeActivity.class.getName(), started(push));
	}
}
