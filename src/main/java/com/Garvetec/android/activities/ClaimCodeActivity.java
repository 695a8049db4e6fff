/*
 * Lets the user submit an invite code for a reward. onCreate may first close the screen through
 * detectVpn and then wires the claim button, and requestReward posts a non-empty trimmed code
 * together with the account id. The reply's success and message fields decide which of two b_2
 * toasts shows the server's message, while network and parse errors show a generic error. The
 * modal progress dialog is shown before the request and dismissed in either callback or in
 * onDestroy, so it never outlives the screen.
 */
package com.Garvetec.android.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.LaunchFlags;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import c.a.a.b_2;

public class ClaimCodeActivity extends AppCompatActivity {

	private EditText codeInput;
	private Button claimButton;
	private ProgressDialog progressDialog;
	private AlertDialog.Builder dialogBuilder;

	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_claim);
		// FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen and system-bar bounds, which
		// the transparent background below relies on to look borderless.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// finish() inside detectVpn does not stop onCreate, so the view lookups and listeners
		// below still run even when the screen is closing.
		this.detectVpn();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		codeInput = (EditText) findViewById(R.id.refercode);
		claimButton = (Button) findViewById(R.id.btn);

		titleView = (TextView) findViewById(R.id.textTitle);

		progressDialog = new ProgressDialog(this);
		// Not cancellable, so a back press cannot hide it while a claim is in flight; only
		// hideProgress closes it.
		progressDialog.setCancelable(false);

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		claimButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimming means a code of only spaces counts as empty and is rejected locally
				// without any request.
				String inviteCode = codeInput.getText().toString().trim();

				if(!inviteCode.isEmpty()){
					// The long account id is sent as a decimal string, so 42 becomes "42".
					String clientId = Long.toString(App.getInstance().getAccountId());

					requestReward(clientId, inviteCode);

				} else {
					b_2.d(
							ClaimCodeActivity.this,
							getResources().getString(R.string.msg_enter_referral_code),
							Toast.LENGTH_SHORT,
							true
					).show();
				}
			}
		});

	}

	private void requestReward(final String clientId, final String inviteCode) {

		progressDialog.setMessage(getResources().getString(R.string.msg_loading));
		// showProgress checks isShowing first, so a second tap while loading does not stack
		// another show call.
		showProgress();

		StringRequest req = new StringRequest(Request.Method.POST,
				AppConfig.inviteUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// The dialog is dismissed before parsing so that a JSONException below still
				// leaves it closed.
				hideProgress();

				try {
					JSONObject jObj = new JSONObject(response);
					// getInt and getString throw when a key is missing, so a reply lacking either
					// field goes to the catch and shows the generic error.
					int success = jObj.getInt("success");
					String message = jObj.getString("message");

					// Only exactly 1 counts as success; any other value, such as 0, still shows
					// the server's message, but through the other toast.
					if (success == 1) {

						b_2.c(
								ClaimCodeActivity.this,
								message,
								Toast.LENGTH_SHORT,
								true
						).show();

					} else {
						b_2.d(
								ClaimCodeActivity.this,
								message,
								Toast.LENGTH_SHORT,
								true
						).show();
					}
				} catch (JSONException e) {
					// JSON error
					b_2.d(ClaimCodeActivity.this, getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT, true).show();
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// A transport or HTTP failure carries no server message, so the generic error
				// string is shown instead.
				b_2.d(
						ClaimCodeActivity.this,
						getResources().getString(R.string.msg_error),
						Toast.LENGTH_SHORT,
						true
				).show();

				hideProgress();
			}
		}) {

			// Volley calls getParams when it builds the POST body and form-encodes these two
			// entries under the keys client_id and invite_code.
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", clientId);
				params.put("invite_code", inviteCode);

				return params;
			}
		};

		// The request is queued on the app-wide queue under the tag "req_reward", and the
		// callbacks above run once it completes.
		App.getInstance().addToRequestQueue(req, "req_reward");
	}

	// A claim may still be under way: its dialog goes with the screen.
	@Override
	protected void onDestroy() {
		hideProgress();
		super.onDestroy();
	}

	private void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void hideProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Closes the screen when a tunnel-style network interface is up
	public boolean detectVpn() {

		// With the flag off, no interfaces are inspected and the screen always stays open.
		if (!LaunchFlags.vpnCheckEnabled) {
			return false;
		}

		String iface = "";
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (networkInterface.isUp())
					iface = networkInterface.getName();
				// Names are matched as substrings, so "tun0" matches "tun" and "ppp0" matches
				// "ppp". Note that "pptp" is a separate test, because it does not contain "ppp".
				if ((iface.contains("tun")) || (iface.contains("ppp")) || (iface.contains("pptp"))) {
					Toast.makeText(this, getString(R.string.vpn_detected), Toast.LENGTH_LONG).show();
					// moveTaskToBack(true) sends the whole task to the background and finish ends
					// this activity; onCreate ignores the true result.
					moveTaskToBack(true);
					finish();
					return true;
				}
			}
		} catch (SocketException e1) {
			// A SocketException while listing interfaces is only logged and treated as no tunnel,
			// so the screen stays open.
			e1.printStackTrace();
		}
		return false;
	}

}
