/*
 * Collects a name, password, email and phone number for a new account, posts them to the sign-up
 * endpoint and moves to HomeActivity on success. The join handler first copies the five fields
 * into member strings; validateFields and the request's getParams both read those copies, so the
 * steps must run in the order copy, validate, send. App.parseAccountResponse judges the reply, and
 * on failure App's error code picks the message shown. onCreate also sets up Google and Facebook
 * sign-in buttons, each hidden unless its SignInFlags switch is on. onStart looks for an existing
 * Google sign-in each time the screen starts.
 */
package com.Garvetec.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.config.SignInFlags;
import com.Garvetec.android.ui.ProgressBaseActivity;
import com.Garvetec.android.utils.InputValidator;
import com.Garvetec.android.utils.JsonRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.a.g_2;
import com.facebook.e_2;
import com.facebook.login.widget.LoginButton;
import com.facebook.m;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.k;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignupActivity extends ProgressBaseActivity implements
                                                         GoogleApiClient.c_2{

    EditText firstNameField;
    EditText lastNameField;
    EditText passwordField;
    EditText emailField;
    EditText phoneField;

    Button joinButton;
    ImageButton backButton;

    /**
     * Filled by the join handler just before validation; deviceId is set only in onCreate, and
     * only when sendDeviceId holds.
     */
    private String firstName, lastName, password, email, phoneNumber, deviceId;
    private GoogleApiClient googleApiClient;
    private e_2 callbackManager;

    private SignInButton googleSignInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        checkVpn();

        firstNameField = findViewById(R.id.signupFirstname);
        lastNameField = findViewById(R.id.signupLastname);
        passwordField = findViewById(R.id.signupPassword);
        emailField = findViewById(R.id.signupEmail);
        phoneField = findViewById(R.id.signupPhone);
        joinButton = findViewById(R.id.signupJoinBtn);
        backButton = findViewById(R.id.backButton);

        // click back will close this activity
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The device id is read only when sendDeviceId is set. Otherwise deviceId stays null and is not
        // sent.
        if (LaunchFlags.sendDeviceId){
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are copied at click time so that getParams, which Volley calls later,
                // sends the same values that were validated.
                firstName = firstNameField.getText().toString();
                lastName = lastNameField.getText().toString();
                password = passwordField.getText().toString();
                email = emailField.getText().toString();
                phoneNumber = phoneField.getText().toString();

                if (validateFields())
                {
                    // Checked before queuing, so an offline device gets a short toast and no
                    // request is made.
                    if (App.getInstance().isNetworkAvailable()) {
                        // Both listeners below hide this progress; the offline branch never shows
                        // it.
                        showProgress();
                        JsonRequest jsonObjReq = new JsonRequest(Request.Method.POST,
                                ApiEndpoints.signUpUrl, null, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("Profile", "Malformed JSON: \"" + response.toString() + "\"");
                                // When this returns false, App.getErrorCode is read right below to
                                // choose the message.
                                if (App.getInstance().parseAccountResponse(response)) {
                                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(i);
                                    // finishAffinity closes this activity and the ones beneath it
                                    // in the task that share its affinity, so Back from
                                    // HomeActivity does not lead back to sign-up.
                                    android.support.v4.app.ActivityCompat.finishAffinity(SignupActivity.this);
                                } else {
                                    switch (App.getInstance().getErrorCode()) {
                                        // 301 puts the error on the email field itself, 302 only
                                        // shows a toast, and any other code is logged with the
                                        // response without telling the user.
                                        case 301:
                                            emailField.setError(getString(R.string.error_email_taken));
                                            break;
                                        case 302:
                                            Toast.makeText(getApplicationContext(), "Existing account detected, please log in!", Toast.LENGTH_LONG).show();
                                            break;
                                        default:
                                            Log.e("Profile", "Could not parse malformed JSON: \"" + response.toString() + "\"");
                                    }
                                }
                                // Runs for every parsed response, success included, after the
                                // branch above.
                                hideProgress();
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The Volley error's message is shown as it is and also logged.
                                Toast.makeText(getApplicationContext(),
                                        error.getMessage(), Toast.LENGTH_LONG).show();
                                Log.e("Profile", "Malformed JSON: \"" + error.getMessage() + "\"");
                                hideProgress();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // The two maps differ only in the deviceId entry, which is sent
                                // when sendDeviceId holds at request time. The same flag gated
                                // reading the id in onCreate.
                                if (!LaunchFlags.sendDeviceId) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("firstname", firstName);
                                    params.put("lastname", lastName);
                                    params.put("password", password);
                                    params.put("email", email);
                                    params.put("phonenumber", phoneNumber);
                                    // clientId is the fixed string "1" in both maps.
                                    params.put("clientId", "1");
                                    return params;
                                }
                                else {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("firstname", firstName);
                                    params.put("lastname", lastName);
                                    params.put("password", password);
                                    params.put("email", email);
                                    params.put("clientId", "1");
                                    params.put("deviceId", deviceId);
                                    params.put("phonenumber", phoneNumber);
                                    return params;
                                }
                            };
                        };

                        // Adding request to request queue
                        App.getInstance().addToRequestQueue(jsonObjReq);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                R.string.msg_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Configure Google sign-in
        GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.d)
                .b()
                .d();

        // The client is built once here; the Google button handler and onStart both use it.
        googleApiClient = new GoogleApiClient.a_2(this)
                .a(this, this)
                .a(com.google.android.gms.auth.api.a_2.e, gso)
                .b();

        googleSignInButton = findViewById(R.id.google_button);
        // The Google button stays hidden until SignInFlags.googleSignInEnabled is set. It is still
        // configured, so it works once shown.
        if (!SignInFlags.googleSignInEnabled) {
            googleSignInButton.setVisibility(View.GONE);
        }
        googleSignInButton.setSize(SignInButton.SIZE_STANDARD);
        googleSignInButton.setScopes(gso.b());
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = com.google.android.gms.auth.api.a_2.h.a(googleApiClient);
                // The sign-in screen's result comes back to this activity under request code 7.
                startActivityForResult(signInIntent, 7);
            }
        });

        m.a(this.getApplicationContext());
        g_2.a(this);

        callbackManager = e_2.a_2.a();
        LoginButton loginButton = findViewById(R.id.facebook_button);
        // The Facebook button is likewise hidden unless facebookLoginEnabled is set. Only the "email"
        // read permission is requested.
        if (!SignInFlags.facebookLoginEnabled) {
            loginButton.setVisibility(View.GONE);
        }
        loginButton.setReadPermissions(Arrays.asList("email"));
    }

    /**
     * Acts only when result.c() holds; it then logs acct.e() and copies two account values into
     * locals, changing no field or view.
     */
    private void handleSignInResult(com.google.android.gms.auth.api.signin.b_2 result) {
        if (result.c()) {
            GoogleSignInAccount acct = result.a();
            Log.e("ActivityBase", "display name: " + acct.e());

            String personName = acct.e();
            String clientId = acct.c();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to this screen checks the Google sign-in again.
        f_2<com.google.android.gms.auth.api.signin.b_2> opr = com.google.android.gms.auth.api.a_2.h.b(googleApiClient);
        if (opr.a()) {
            // The sign-in result is already available.
            Log.d("ActivityBase", "Got cached sign-in");
            com.google.android.gms.auth.api.signin.b_2 result = opr.b();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the pending sign-in result.
            showProgress();
            // The progress shown just above is hidden in this callback before the result is
            // handled.
            opr.a(new k<com.google.android.gms.auth.api.signin.b_2>() {
                @Override
                public void a(com.google.android.gms.auth.api.signin.b_2 googleSignInResult) {
                    hideProgress();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; the sign-in buttons stay as they are.
        Log.d("ActivityBase", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Checks the fields in screen order and returns at the first failure, so at most one error is
     * shown at a time. All errors are cleared first, so a corrected field loses its old message.
     * Returns a boxed Boolean, which the join handler's if unboxes.
     */
    public Boolean validateFields()
    {
        // Reset errors.
        firstNameField.setError(null);
        lastNameField.setError(null);
        passwordField.setError(null);
        emailField.setError(null);
        phoneField.setError(null);

        InputValidator inputValidator = new InputValidator();

        // Check for a valid firstname
        if (firstName.length() == 0) {
            firstNameField.setError(getString(R.string.error_field_empty));
            return false;
        }

        // Check for a valid lastname
        if (lastName.length() == 0) {
            lastNameField.setError(getString(R.string.error_field_empty));
            return false;
        }

        // Check for a valid password.
        if (password.length() == 0 ) {
            passwordField.setError(getString(R.string.error_field_empty));
            return false;
        } else if (password.length() < 6) {
            passwordField.setError(getString(R.string.error_small_password));
            return false;
        } else if (!inputValidator.isValidUsername(password)){
            passwordField.setError(getString(R.string.error_wrong_format));
            return false;
        }

        // Check for a valid email address.
        if (email.length() == 0) {
            emailField.setError(getString(R.string.error_field_empty));
            return false;
        } else if (!inputValidator.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_wrong_format));
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, like the layout's back button and the Up item.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar Up item closes this screen; all other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks for a VPN interface and closes the activity.
     * @return true if a vpn interface is detected
     */
    public boolean checkVpn(){
        // With vpnCheckEnabled off, no interface is inspected and false is returned.
        if (LaunchFlags.vpnCheckEnabled) {
            // Only interfaces that are up replace iface, so each pass tests the most recent up
            // interface's name. Example: "ppp0" matches "ppp", so the user sees the toast, the
            // task moves to the back, the activity finishes and true is returned.
            String iface = "";
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        iface = networkInterface.getName();

                    // checks if any of these VPN interfaces are up
                    if ( iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                        Toast.makeText(this, getString(R.string.vpn_detected),
                                Toast.LENGTH_LONG).show();
                        moveTaskToBack(true);
                        finish();
                        return true;
                    }

                }
            } catch (SocketException e1) {
                // If listing interfaces fails, the loop ends early and false is returned, so
                // sign-up stays open.
                e1.printStackTrace();
            }
        } return false;
    }
}
