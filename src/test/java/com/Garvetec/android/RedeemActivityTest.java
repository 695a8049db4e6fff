/*
 * Checks cashing out on the redeem screen. openWith gives the account a balance on the server and
 * waits until App holds it before the screen is built, and tap clicks a reward's row by its label.
 * One test cashes out with enough points through the email dialog and checks the success dialog
 * and both balances. The other checks that a reward beyond the balance is refused and the server
 * is left untouched.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Garvetec.android.activities.RedeemActivity;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.RedeemOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cashing points out for one of the 16 rewards. */
@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

	private RedeemActivity redeem;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signedIn();
	}

	private void openWith(int points) throws Exception {
		TestSupport.post(ApiEndpoints.pointAddUrl, "userid", "" + App.getInstance().getAccountId(), "points", "" + points);
		// refreshPoints is asynchronous, so the test waits for App's total before building the
		// screen that shows it.
		App.getInstance().refreshPoints();
		TestSupport.waitFor(() -> App.getInstance().getPoints() == points);
		redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
	}

	private void tap(String reward) {
		GridView grid = (GridView) redeem.findViewById(R.id.listView);
		ListAdapter adapter = grid.getAdapter();
		// The grid must hold one row per entry of rewardLabels; every row whose label matches is
		// clicked, and none is clicked if no label matches.
		assertEquals(RedeemOptions.rewardLabels.length, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, grid);
			if (reward.equals(((TextView) row.findViewById(R.id.textView)).getText().toString()))
				row.performClick();
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void cashingOutAsksAnEmailSendsTheRequestAndSpendsThePoints() throws Exception {
		// 1500 points less the 1000 this reward costs leaves 500, which is later checked on the
		// server and in App.
		openWith(1500);
		tap("PayPal 1 $USD");
		Dialog email = ShadowDialog.getLatestDialog();
		assertEquals("Enter your Email :", text(email, R.id.tvTitle));
		((EditText) email.findViewById(R.id.edtEmail)).setText("payee@example.com");
		email.findViewById(R.id.btnOK).performClick();
		assertFalse(email.isShowing());

		// The success dialog appears only after the server answers, so the test waits for a dialog
		// other than the email one.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != email);
		Dialog success = ShadowDialog.getLatestDialog();
		assertEquals("Great!!", text(success, R.id.tvTitle));
		assertEquals("1000 points successfully cashed out for 1 $USD", text(success, R.id.tvMessage));
		assertEquals(500, TestSupport.serverPoints());
		TestSupport.waitFor(() -> App.getInstance().getPoints() == 500);
		success.findViewById(R.id.btnOK).performClick();
		assertFalse(success.isShowing());
	}

	@Test
	public void tooFewPointsCannotCashOut() throws Exception {
		openWith(9999);
		tap("Amazon Gift Card 10 $USD");
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("Can't cash out!", text(refused, R.id.tvTitle));
		assertEquals("You need more points", text(refused, R.id.tvMessage));
		// The refusal spends nothing: the server still holds 9999.
		assertEquals(9999, TestSupport.serverPoints());
	}
}
