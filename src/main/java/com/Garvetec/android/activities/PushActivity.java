/*
 * Shows a pushed message: the title, link and HTML message come from the launching intent's
 * extras. The message is rendered as styled text, and a link button opens the link in another app
 * only when a link was supplied. The toolbar's navigation icon and a second button both start
 * HomeActivity. Right after the layout is set, a network-interface scan can close the screen when
 * a tunnel-like interface name is found, if LaunchFlags.vpnCheckEnabled is on.
 */
package com.Garvetec.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.config.LaunchFlags;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class PushActivity extends AppCompatActivity {

	//initialize
	private Toolbar toolbar;
	private Bundle extras;
	private String title, link, message;
	private Button linkButton, homeButton;
	private TextView messageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);

        //check if VPN on
        isVpnDetected();
		
		//set the toolbar as action bar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		//set toolbar icon
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		
		//get extras
		extras = getIntent().getExtras();
		// The sender must supply all three keys: link is dereferenced below with isEmpty(), and
		// message is passed to Html.fromHtml.
		title = extras.getString("title");
		link = extras.getString("link");
		message = extras.getString("message");
		
		//set title
		setTitle(title);
		
		//initialize button and textview
		linkButton = (Button) findViewById(R.id.btn);
		homeButton = (Button) findViewById(R.id.button2);
		messageView = (TextView) findViewById(R.id.textView8);
		
		//set textview
		messageView.setText(Html.fromHtml(message));
		
		// Both the toolbar back arrow and the home button start HomeActivity with a plain intent,
		// without calling finish() on this screen.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View v) {
				//start home activity
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
	        }
		});
		
		//check if link for button is there
		if(link.isEmpty()) {
			linkButton.setVisibility(View.GONE);
		} else {
			linkButton.setVisibility(View.VISIBLE);
		}

		linkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uri.parse does not validate, and ACTION_VIEW lets the system pick an app that
				// handles the link's scheme, such as a browser for http.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(browserIntent);
			}
		});
		
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//start home activity
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
			}
		});

    }

    /**
     * Scans the device's network interfaces and returns true on the first recorded name containing
     * "tun", "ppp" or "pptp", e.g. tun0 matches on "tun". It returns false when the flag is off,
     * when nothing matches, or when listing interfaces throws a SocketException, which is only
     * logged.
     */
    public boolean isVpnDetected() {
        if (LaunchFlags.vpnCheckEnabled) {
            try {
                String iface = "";
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        iface = networkInterface.getName();
                    if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                        Toast.makeText(this,
                                getString(R.string.vpn_detected),
                                Toast.LENGTH_LONG
                        ).show();

                        // VPN found: warn the user and close the app
                        moveTaskToBack(true);
                        finish();
                        return true;

                    }
                }
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

}
