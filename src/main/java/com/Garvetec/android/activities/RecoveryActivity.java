/*
 * Password-recovery screen: the user types an email, and the button click checks connectivity and
 * email format before it posts a reset request through the app's shared Volley request queue. The
 * server's JSON "error" flag decides between a confirmation that closes the screen and a
 * no-such-user toast, while network or HTTP failures show a loading error instead. Progress is
 * shown before the request and hidden again in both the response and the error callbacks. The same
 * VPN check used by the other activities runs once during onCreate.
 */
package com.Garvetec.android.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.ui.ProgressBaseActivity;
import com.Garvetec.android.utils.InputValidator;
import com.Garvetec.android.utils.JsonRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryActivity extends ProgressBaseActivity {

    /**
     * Written on each click and read later when Volley builds the body in getParams(), so this
     * field is shared between the click handler and the request.
     */
    String email;
    EditText emailField;
    Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recovery);

        // check VPN connection here
        isVpnDetected();

        emailField = (EditText) findViewById(R.id.PasswordRecoveryEmail);
        resetButton = (Button) findViewById(R.id.PasswordRecoveryBtn);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured before any check, so even a rejected address overwrites the
                // shared field.
                email = emailField.getText().toString();
                // The network check comes first, so an offline user sees the network error
                // whatever was typed.
                if (!App.getInstance().isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), R.string.msg_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    // check is email valid 
                    InputValidator inputValidator = new InputValidator();
                    // Only an address accepted by InputValidator triggers the request; anything
                    // else shows the email error and sends nothing.
                    if (inputValidator.isValidEmail(email))
                        requestPasswordReset();
                    else
                        Toast.makeText(getApplicationContext(), getText(R.string.error_email), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            // The action-bar home item closes the screen and is reported as handled by returning
            // true, while other items go to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows progress, then queues a POST to recoveryUrl with null as the body argument and the
     * form fields supplied by getParams() below.
     */
    public void requestPasswordReset() {
        showProgress();

        JsonRequest jsObjRequest = new JsonRequest(Request.Method.POST, recoveryUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getBoolean throws JSONException when "error" is missing or not a boolean;
                    // that path only logs the trace, and the finally block still hides progress.
                    if (!jsonObject.getBoolean("error")) {
                        // On success the confirmation is shown with this activity as context, and
                        // the screen closes right after.
                        c.a.a.b_2.b(RecoveryActivity.this, getResources().getString(R.string.msg_password_reset_link_sent), Toast.LENGTH_SHORT, true).show();
                        finish();
                    } else {
                        // A true "error" flag is reported as an unknown user, and the screen stays
                        // open for another try.
                        Toast.makeText(getApplicationContext(), getText(R.string.msg_no_such_user_in_bd), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    hideProgress();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for timeouts, connection failures and error HTTP statuses;
                // progress is hidden before the toast so the spinner does not stay up.
                hideProgress();
                Toast.makeText(getApplicationContext(), getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams() runs when Volley builds the POST body, so email holds the value from
                // the most recent click at send time, and clientId is always the fixed string "1".
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", "1");
                params.put("email", email);

                return params;
            }
        };
        App.getInstance().addToRequestQueue(jsObjRequest);
    }

     /**
      * Same scan as the other screens: returns true and closes on the first interface name
      * containing "tun", "ppp" or "pptp". It returns false when the flag is off, when nothing
      * matches, or when listing interfaces throws a SocketException, which is only logged.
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
