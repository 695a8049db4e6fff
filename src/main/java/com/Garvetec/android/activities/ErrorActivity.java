/*
 * Shows a fixed connection-error message with a retry button, after onCreate may first close the
 * screen through detectVpn. On retry, NetworkChecker decides whether SplashActivity or a fresh
 * ErrorActivity is started. This activity finishes in both cases, so repeated retries replace the
 * error screen rather than stacking copies of it.
 */
package com.Garvetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.NetworkChecker;
import com.Garvetec.android.R;
import com.Garvetec.android.config.LaunchFlags;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class ErrorActivity extends BaseActivity {
	Button retryButton;
	private TextView errorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_error);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				);

		this.detectVpn();
		errorText = (TextView) findViewById(R.id.error_text);
		// The text is set in code, not taken from string resources, so it is the same in every
		// locale.
		errorText.setText("Please check Internet Connection");

		retryButton = (Button) findViewById(R.id.button1);

		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				retry();
			}
		});
	}

	private void retry() {
		NetworkChecker nc = new NetworkChecker(ErrorActivity.this);

		// When the network is still down, a new ErrorActivity replaces this one. The screen looks
		// unchanged, but it is recreated and runs detectVpn again.
		if (nc.isNetworkAvailable()) {
			startActivity(new Intent(getBaseContext(), com.Garvetec.android.activities.SplashActivity.class));
			finish();
		} else {
			startActivity(new Intent(getBaseContext(), ErrorActivity.class));
			finish();
		}
	}

	// Closes the screen when a tunnel-style network interface is up
	public boolean detectVpn() {

		// This is a separate copy of the check in ClaimCodeActivity, so changing one does not
		// change the other.
		if (!LaunchFlags.vpnCheckEnabled) {
			return false;
		}

		String iface = "";
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (networkInterface.isUp())
					iface = networkInterface.getName();
				if ((iface.contains("tun")) || (iface.contains("ppp")) || (iface.contains("pptp"))) {
					Toast.makeText(this, getString(R.string.vpn_detected), Toast.LENGTH_LONG).show();
					moveTaskToBack(true);
					finish();
					return true;
				}
			}
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		return false;
	}



}
