/*
 * Shows the user's referral code and lets them share it, copy it or open the screen for claiming
 * another user's code. onCreate runs the VPN check first. It then fills the code field from the
 * private "refer_code" preferences, and when nothing is stored there it calls requestReferCode
 * with the account id. That request's response writes the code back to the same preference and
 * into the field. The share and copy handlers read the field at click time, so they pick up a code
 * that arrives after onCreate. A single non-cancelable progress dialog is shown for the request
 * and dismissed by the response, the error path or onDestroy.
 */
package com.Garvetec.android.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferActivity extends AppCompatActivity {
    ImageButton backButton;
    private Button shareButton, enterCodeButton;
    private ImageView copyIcon;
    private EditText codeField;
    private AlertDialog.Builder alertBuilder;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);

        enableImmersiveMode();
        checkVpn();
        codeField = findViewById(R.id.refercode);
        shareButton = findViewById(R.id.buttonShareCode);
        enterCodeButton = findViewById(R.id.buttonEnterCode);
        copyIcon = findViewById(R.id.imageCopy);

        // Non-cancelable, so the user cannot dismiss it while a code request is in flight;
        // showProgress and hideProgress check isShowing before acting, so repeated calls do
        // nothing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);

        backButton = findViewById(R.id.backButton);

        // click back will close this activity
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The cached code lives under key "Code" in the private "refer_code" file; a missing key
        // returns the empty default.
        SharedPreferences prefs = getSharedPreferences("refer_code", MODE_PRIVATE);
        String code = prefs.getString("Code", "");

        codeField.setText(code);

        // An empty stored value is treated the same as a missing one; the failure branch of
        // requestReferCode depends on this so the next visit asks the server again.
        if (code.isEmpty()){
            requestReferCode(Long.toString(App.getInstance().getAccountId()));
        }


      shareButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // read the current code, it may have been generated after onCreate
              String currentCode = codeField.getText().toString();
              Intent sendIntent = new Intent();
              sendIntent.setAction(Intent.ACTION_SEND);
              // The message carries whatever the field holds at click time, which is still empty
              // if the request has not answered yet; the receiving app is picked by the system
              // from ACTION_SEND with type text/plain.
              sendIntent.putExtra(Intent.EXTRA_TEXT, "Download The Cash Reward App at https://play.google.com/store/apps/details?id=com.Garvetec.android and use my code "
                                                         + currentCode + " to earn 25 points.");
              sendIntent.setType("text/plain");
              startActivity(sendIntent);
          }
      });

        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that spaces around the code are not copied; the clip label is "Code".
                String code = codeField.getText().toString().trim();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", code);
                clipboard.setPrimaryClip(clip);
                c.a.a.b_2.c(ReferActivity.this, getResources().getString(R.string.msg_code_copied), Toast.LENGTH_SHORT, true).show();
            }
        });

       enterCodeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // ClaimCodeActivity opens on top, and this screen stays in the back stack beneath
               // it.
               Intent codeIntent = new Intent(ReferActivity.this, ClaimCodeActivity.class);
               startActivity(codeIntent);
           }
       });

    }

    /**
     * Requests the user's referral code
     */
    private void requestReferCode(final String client_id) {
        progressDialog.setMessage("Generating Code ...");
        showProgress();

        // Volley sends the map from getParams as the POST body to inviteUrl; the request is queued
        // under the tag "req_code".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.inviteUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes even when the JSON turns out
                // to be malformed.
                hideProgress();

                try {
                    JSONObject jObject = new JSONObject(response);
                    int success = jObject.getInt("success");

                    // Example: {"success":1,"myresult":[{"Code":"X"}]} saves and shows X. With
                    // several entries, each one overwrites the last, so the final entry's code
                    // wins; an empty array leaves the preference and the field unchanged.
                    if (success == 1) {
                        // extract code from response
                        JSONArray results = jObject.getJSONArray("myresult");
                        String code = "";
                        for (int i=0; i<results.length(); i++) {
                            JSONObject c = results.getJSONObject(i);
                            code   = c.getString("Code");
                            SharedPreferences prefs = getSharedPreferences("refer_code", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("Code", code);
                            // commit writes synchronously, so the value is stored before the field
                            // is updated.
                            editor.commit();

                            codeField.setText(code);
                        }

                    } else {
                        // Any success value other than 1 clears the cached code, so the next
                        // onCreate requests a new one.
                        SharedPreferences prefs = getSharedPreferences("refer_code", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("Code", "");
                        editor.commit();
                    }

                } catch (JSONException e) {
                    // Reached for non-JSON text or a missing "success", "myresult" or "Code" key;
                    // codes saved for entries before the failing one stay saved.
                    c.a.a.b_2.d(ReferActivity.this, getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT, true).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures leave the cached code untouched and only show the
                // error message.
                c.a.a.b_2.d(ReferActivity.this, getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT, true).show();
                hideProgress();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // client_id carries the account id that onCreate converts to a decimal string.
                params.put("client_id", client_id);

                return params;
            }

        };

        App.getInstance().addToRequestQueue(strReq, "req_code");
    }



    /**
     * Lays the content out behind the system bars.
     */
    private void enableImmersiveMode() {
        // Only layout flags are set: the system bars stay visible while the content extends
        // beneath them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Checks for a VPN interface and closes the activity.
     * @return true if a vpn interface is detected
     */
    public boolean checkVpn(){
        // With vpnCheckEnabled off, no interface is inspected and false is returned.
        if (LaunchFlags.vpnCheckEnabled) {
            // iface is replaced only by interfaces that are up, so each pass tests the name of the
            // latest up interface seen. Example: an up interface named "tun0" contains "tun",
            // which triggers the toast, moves the task to the back, finishes the activity and
            // returns true.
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
                // If the interfaces cannot be listed, the method falls through to false and the
                // screen stays open.
                e1.printStackTrace();
            }
        } return false;
    }

    // A code request may still be under way: its dialog goes with the screen.
    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
