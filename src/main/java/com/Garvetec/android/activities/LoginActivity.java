/*
 * Log-in screen that checks the typed email and password and, when a network is available, posts
 * them to the login endpoint while a progress indicator shows. A response the app accepts as an
 * account opens Home and closes every screen below it in the task. A rejected or failed request
 * leaves the user here with a message. Email and password are copied into fields on each sign-in
 * press, and the request reads them from there when it builds its parameters.
 */
package com.Garvetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.ui.ProgressBaseActivity;
import com.Garvetec.android.utils.InputValidator;
import com.Garvetec.android.utils.JsonRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Log-in screen: checks the fields, posts the credentials to the login endpoint and opens Home
 * with the account it gets back. Leads to password recovery and to sign-up.
 */
public class LoginActivity extends ProgressBaseActivity {

    EditText emailField;
    EditText passwordField;
    Button loginButton;
    TextView forgotPasswordText;
    TextView signupText;
    ImageButton backButton;

    /**
     * Set by the sign-in click just before validateFields and signIn run; both read these, so
     * neither should be called before a click has filled them.
     */
    private String email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // check VPN connection here
        checkVpn();

        emailField = (EditText) findViewById(R.id.loginEmail);
        passwordField = (EditText) findViewById(R.id.loginPassword);
        loginButton = (Button) findViewById(R.id.loginSignInBtn);
        forgotPasswordText = (TextView) findViewById(R.id.loginForgotPassword);
        signupText = (TextView) findViewById(R.id.loginSignup);
        backButton = (ImageButton) findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, so stray spaces do not fail the format check; the password
                // is kept exactly as typed.
                email = emailField.getText().toString().trim();
                password = passwordField.getText().toString();

                // Nothing is sent unless validation passes, and the network check comes second, so
                // a bad field shows its error even when offline.
                if (validateFields()) {
                    if (App.getInstance().isNetworkAvailable()) {
                        signIn();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                R.string.msg_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RecoveryActivity.class));
            }
        });

        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
    }

    /**
     * Clears old errors first, then stops at the first failing rule in the order empty email,
     * malformed email, empty password, so at most one field shows an error. Example: an empty
     * email with an empty password marks only the email.
     */
    public Boolean validateFields() {
        emailField.setError(null);
        passwordField.setError(null);

        InputValidator inputValidator = new InputValidator();

        if (email.length() == 0) {
            emailField.setError(getString(R.string.error_field_empty));
            return false;
        } else if (!inputValidator.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_wrong_format));
            return false;
        }

        if (password.length() == 0) {
            passwordField.setError(getString(R.string.error_field_empty));
            return false;
        }

        return true;
    }

    public void signIn() {
        // Both callbacks hide the progress indicator first, so it goes away whatever the outcome.
        showProgress();

        JsonRequest loginRequest = new JsonRequest(Request.Method.POST, loginUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                if (App.getInstance().parseAccountResponse(response)) {
                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(i);
                    // Closing this screen and those below it in the same task means Back from Home
                    // does not return to login.
                    android.support.v4.app.ActivityCompat.finishAffinity(LoginActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.error_signin, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast.makeText(getApplicationContext(),
                        R.string.error_data_loading, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", "1");
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        App.getInstance().addToRequestQueue(loginRequest);
    }
}
