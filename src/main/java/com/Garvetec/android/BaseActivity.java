package com.Garvetec.android;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.config.LaunchFlags;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Base of the plain screens: closes the screen when a VPN-like interface is up.
 */
public class BaseActivity extends AppCompatActivity {

	public boolean checkVpn() {
		if (!LaunchFlags.vpnCheckEnabled) {
			return false;
		}

		String iface = "";
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (networkInterface.isUp())
					iface = networkInterface.getName();
				if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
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

	/**
	 * Shows a page from the assets under a title, with a back button (the FAQ and privacy screens).
	 */
	protected void showPage(int title, String asset) {
		setContentView(R.layout.activity_page);
		checkVpn();

		((TextView) findViewById(R.id.pageTitle)).setText(title);
		((WebView) findViewById(R.id.pageWebView)).loadUrl("file:///android_asset/" + asset);

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
