/*
 * Entry screen that may launch intro screens on the first run, may close the app when an active
 * tunnel-style network interface is found, wires the login and signup buttons, and asks for
 * location, storage and phone-state permissions. On every start it checks connectivity and, when
 * an account id is saved, posts the stored id and token to the authorize endpoint to decide
 * between HomeActivity and showing the login/signup content. Denied permissions lead to a dialog
 * that opens the app's system settings page, and returningFromSettings makes onResume ask once
 * more when the user comes back.
 */
package com.Garvetec.android.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.ui.ProgressBaseActivity;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.config.IntroFlags;
import com.Garvetec.android.utils.JsonRequest;
import com.Garvetec.android.intros.IntroDefault;
import com.Garvetec.android.intros.IntroNormal;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.e_2;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends ProgressBaseActivity {

    RelativeLayout contentScreen;
    RelativeLayout loadingScreen;

    Button loginButton;
    Button signupButton;

    /**
     * Holds this activity and is the context passed to dialogs, intents and permission checks; it
     * is assigned first in onCreate, so those calls must come after that line.
     */
    AppCompatActivity activity;

    private e_2 tracker;

    List<String> messages = new ArrayList<>();
    /**
     * Set by the settings dialog's Ok button and cleared in onResume, so the permission request
     * repeats once for each return from the settings page.
     */
    boolean returningFromSettings = false;
    HashMap<TrackerType, e_2> trackers = new HashMap<>();

    /**
     * Keeps one object per TrackerType and builds it with AppConfig.analyticsTrackingId only on
     * the first lookup for that key. The method is synchronized so two first calls cannot both
     * build one and overwrite each other. With only APP_TRACKER defined, the map holds at most one
     * entry.
     */
    synchronized e_2 getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            e_2 t = com.google.android.gms.analytics.b_2.a(this)
                    .a(AppConfig.analyticsTrackingId);
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity=this;
        setContentView(R.layout.activity_app);
        // Runs before the views are bound; any intro it starts opens on top of this screen while
        // setup continues.
        checkFirstRun();
        // The return value is not used, so when the check finishes the activity, the rest of
        // onCreate still runs before the activity is torn down.
        checkVpn();
        contentScreen = (RelativeLayout) findViewById(R.id.contentScreen);
        loadingScreen = (RelativeLayout) findViewById(R.id.loadingScreen);

        loginButton = (Button) findViewById(R.id.loginBtn);
        signupButton = (Button) findViewById(R.id.signupBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signupIntent = new Intent(SplashActivity.this, SignupActivity.class);
                startActivity(signupIntent);
            }
        });

        // Called on every creation; when all three permissions are already granted it requests
        // nothing.
        requestRequiredPermissions();
    }

    /**
     * The flag defaults to true, so a fresh install reads true. When both intro flags are set,
     * both intros start, and the default intro, started second, sits on top.
     */
    private void checkFirstRun() {
        boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (isFirstRun) {
            if(IntroFlags.showIntroNormal){
                openNormalIntro();
            }
            if(IntroFlags.showIntroDefault){
                openDefaultIntro();
            }

        }

        // Written on every call, so the intros appear only during the first onCreate that reaches
        // this method.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .edit()
                .putBoolean("isFirstRun", false).apply();

    }

    @Override
    protected void onResume() {
        super.onResume();

        messages.clear();

        if(returningFromSettings) {
            returningFromSettings = false;
            requestRequiredPermissions();
        }
    }

    /**
     * The dialog cannot be cancelled, so the Ok button, which runs onClickListener, is the only
     * way to close it.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Ok", onClickListener)
                .setCancelable(false);
        // create alert dialog
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // 99 is the request code passed in requestRequiredPermissions.
            case 99: {
                boolean anyPermissionDenied = false;
                // If request is cancelled, the result arrays are empty.
                for(int i=0; i<permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    }
                    else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        anyPermissionDenied = true;
                    }
                }

                // A cancelled request leaves this false, so no dialog is shown and nothing is
                // asked again.
                if(anyPermissionDenied) {
                    showMessageDialog("You need to allow access to some permissions.",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this package's details page in system settings; the flag is
                            // set after startActivity, and the onResume that follows the user's
                            // return re-runs the request.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            returningFromSettings = true;
                        }
                    });
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Collects every permission of the three that is not granted and asks for them in one batch
     * under code 99. For example, with location granted but storage and phone state not, a
     * two-entry array is requested. With none missing, no request is made and
     * onRequestPermissionsResult is not called.
     */
    private void requestRequiredPermissions() {

        int locationPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int accessExternalStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStatePermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_PHONE_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            Log.d("msg","Loc");
        }

        if (accessExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.d("msg","Loc 1");
        }
        if (readStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            Log.d("msg","Loc 2");
        }

        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.ActivityCompat.requestPermissions(activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    99);
        }
    }

    /**
     * Runs on every start, including returns from the login or signup screens, so the network and
     * session checks below repeat each time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        com.google.android.gms.analytics.b_2.a(this)
                .a(AppConfig.analyticsTrackingId);

        // The analytics setup above repeats on every start; getTracker then returns the instance
        // cached in trackers.
        com.google.android.gms.analytics.b_2.a(this).f().a(0);

        tracker = getTracker(TrackerType.APP_TRACKER);

        // Set screen name.
        tracker.a( "SplashActivity");

        // Send a screen view.
        tracker.a(new com.google.android.gms.analytics.c_2.a_2()
                .a());

        // finishAffinity closes this activity and those below it in the task before ErrorActivity
        // opens. Because the next check tests the network again, this path then reaches the else
        // branch and calls showContent().
        if (!App.getInstance().isNetworkAvailable()) {
            showLoading();
            android.support.v4.app.ActivityCompat.finishAffinity(this);
            startActivity(new Intent(getBaseContext(), ErrorActivity.class));
        }

        // A nonzero account id means App restored a saved session from preferences, so the stored
        // token is verified instead of showing the login buttons.
        if (App.getInstance().isNetworkAvailable() && App.getInstance().getAccountId()!=0) {

            showLoading();

            JsonRequest loginRequest = new JsonRequest(Request.Method.POST, authorizeUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // On a successful parse, state 0 goes to HomeActivity after clearing
                            // the task. Any other state shows the content and logs out, which
                            // clears the saved account, so the next start skips this request. A
                            // failed parse or network error only shows the content.
                            if (App.getInstance().parseAccountResponse(response)) {
                                if (App.getInstance().getState()==0) {
                                    android.support.v4.app.ActivityCompat.finishAffinity(SplashActivity.this);
                                    Intent homeActivity = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(homeActivity);
                                }else{
                                    showContent();
                                    App.getInstance().logout();
                                }
                            } else {
                                showContent();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showContent();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The id and token are read from App when this method runs, not when the
                    // request object is created.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("clientId", "1");
                    params.put("accountId", Long.toString(App.getInstance().getAccountId()));
                    params.put("accessToken",App.getInstance().getAccessToken());
                    return params;
                }
            };

            App.getInstance().addToRequestQueue(loginRequest);
        } else {
            showContent();
        }
    }

    /**
     * Returns false at once when the launch flag disables the check. Interfaces that are down get
     * an empty name, which matches none of the substrings; a name such as "tun0" matches "tun".
     * The first match shows a toast, sends the task to the back, finishes and returns true. A
     * SocketException is printed and the method returns false.
     */
    public boolean checkVpn(){

        if(!LaunchFlags.vpnCheckEnabled)
            return false;

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : interfaces) {
                String interfaceName = "";
                if(networkInterface.isUp())
                    interfaceName = networkInterface.getName();

                if (interfaceName.contains("tun")
                        || interfaceName.contains("ppp")
                        || interfaceName.contains("pptp"))
                {
                    //vpn connection found. . . .
                    Toast.makeText(this,getString(R.string.vpn_detected),Toast.LENGTH_LONG).show();
                    moveTaskToBack(true);
                    finish();
                    return true;
                }
            }

        }
        catch (SocketException sE)
        {
            sE.printStackTrace();
        }
        return false;
    }

    /**
     * showContent and showLoading each show one of the two layouts and hide the other.
     */
    public void showContent() {
        loadingScreen.setVisibility(View.GONE);
        contentScreen.setVisibility(View.VISIBLE);
    }

    public void showLoading() {

        contentScreen.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Both intro launchers use the activity field as context, so they need onCreate to have
     * assigned it.
     */
    public void openNormalIntro(){

        Intent intent = new Intent(activity,IntroNormal.class);
        startActivity(intent);

    }
    public void openDefaultIntro(){

        Intent intent = new Intent(activity,IntroDefault.class);
        startActivity(intent);

    }

    /**
     * Keys for the trackers map in getTracker.
     */
    public enum TrackerType {
        APP_TRACKER
    }
}
