/*
 * Redeem screen: a grid of reward offers built from RedeemOptions arrays, a points counter, a
 * banner and an interstitial ad, and back and refresh controls. Tapping a grid cell maps its title
 * text to a reward name, point cost and amount label, then calls showRedeemDialog. That dialog
 * checks the balance held by App and either asks for an email or says more points are needed.
 * Confirming calls submitRedeem, which adds device model, manufacturer and date before
 * sendRedeemRequest posts them. A success reply spends the points through PointsManager and shows
 * a success dialog, and the counter is redrawn at each lifecycle step from onStart to onStop.
 */
package com.Garvetec.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AdConfig;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.config.RedeemOptions;
import com.Garvetec.android.utils.BannerAdHelper;
import com.Garvetec.android.utils.JsonRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.adxmi.android.os.PointsManager;

import org.json.JSONObject;

public class RedeemActivity extends AppCompatActivity {

    //Initialize
    GridView offersGrid;
    /**
     * Built once, when the class loads, by appending the script name to AppConfig.serverUrl; every
     * redeem POST goes to this address.
     */
    public static String redeemUrl = AppConfig.serverUrl + "rec_redeem.php";

    // Ads
    InterstitialAd interstitialAd;
    RelativeLayout bannerLayout;
    ImageButton backButton;
    /**
     * Captured in onCreateOptionsMenu so updatePointsMenu can rewrite the points item later; it
     * stays null until the options menu has been created.
     */
    Menu menu;
    public TextView pointsView;
    ImageView refreshIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // Banner Ad
        bannerLayout = (RelativeLayout) findViewById(R.id.admobBannerTop);

        // Must be found before the first refreshPoints() call, which happens in onStart after
        // onCreate returns.
        pointsView = (TextView) findViewById(R.id.textView_points_activity_home);

        // Lay out the content behind the system bars
        setImmersiveMode();

        initOffersGrid();

        // Load Banner Ad
        loadBanner();
        
        // Load interstitial
        loadInterstitial();

        // check VPN connection here
        isVpnDetected();

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshIcon = (ImageView) findViewById(R.id.imageRefresh);
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App is asked to refresh its balance first, then the counter is redrawn from
                // App.getPoints() and the refresh icon spins once with the rotate animation.
                App.getInstance().refreshPoints();
                refreshPoints();
                View imageView = findViewById(R.id.imageRefresh);
                imageView.startAnimation(AnimationUtils.loadAnimation(RedeemActivity.this, R.anim.rotate));
            }
        });
    }

    /** Initialize the gift cards grid **/
    private void initOffersGrid() {
        offersGrid = (GridView) findViewById(R.id.listView);
        // The adapter takes labels as titles, card images as pictures and rewardPoints as the text
        // under each card. All three arrays are indexed by the same position, so the images and
        // points arrays must be at least as long as the labels array.
        OfferAdapter offerAdapter = new OfferAdapter(this, RedeemOptions.rewardLabels, RedeemOptions.rewardCardImages, RedeemOptions.rewardPoints);
        offersGrid.setAdapter(offerAdapter);
    }

    /** Show the redeem dialog **/
    public void showRedeemDialog(final String giftCard, final int pointValue, final String amount, final String text) {
        // The balance is checked twice: here to pick which dialog to show, and again on OK because
        // points can change while the dialog is open. Example: with 900 points and a cost of 1000,
        // the not-enough-points dialog is shown instead of the email form.
        if (App.getInstance().getPoints() >= pointValue) {
            // show dialog to ask email to send gift card
            final Dialog dialog = new Dialog(RedeemActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_redeem);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(text);
            dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm-time re-check; when it passes, the typed text is passed on as it is
                    // and the dialog closes before the request has finished.
                    if (App.getInstance().getPoints() >= pointValue){
                        EditText edtEmail = (EditText) dialog.findViewById(R.id.edtEmail);
                        String email = edtEmail.getText().toString();
                        submitRedeem(email, giftCard, amount, pointValue);
                        dialog.dismiss();
                    } else {
                        c.a.a.b_2.d(RedeemActivity.this, getResources().getString(R.string.msg_no_enough_points_to_cash_out), Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Touching outside does not dismiss the dialog, so only OK or Cancel closes the form.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Reuses the success layout, swapping which icon is visible and filling in fixed
            // English texts that explain the shortfall.
            final Dialog dialog = new Dialog(RedeemActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_redeem_success);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.imgIcon).setVisibility(View.GONE);
            dialog.findViewById(R.id.imgIcon_2).setVisibility(View.VISIBLE);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Redeem points");
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("Can't cash out!");
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            tvMessage.setText("You need more points");
            dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /** Submit the redeem request **/
    public void submitRedeem(String userInput, final String giftCard, final String amount, final int pointValue) {
        // Model and manufacturer come from Build, and the date is today's, formatted as two-digit
        // day, two-digit month and four-digit year joined by hyphens in the device's default time
        // zone.
        String deviceName = android.os.Build.MODEL;
        String deviceMan = android.os.Build.MANUFACTURER;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String date = df.format(c.getTime());

        // Joining with the empty string turns the int into its decimal text, e.g. 500 becomes
        // "500", for the form body.
        String points = "" + pointValue;
        sendRedeemRequest(userInput, deviceName, deviceMan, giftCard, amount, pointValue, points, date);
    }


    /** Send the redeem to the backend**/
    private void sendRedeemRequest(final String userInput, final String deviceName, final String deviceMan, final String giftCard, final String amount, final int pointValue, final String points, final String date) {
        // check if network is available
        if (App.getInstance().isNetworkAvailable()) {

            // send the request
            JsonRequest sr = new JsonRequest(Request.Method.POST, redeemUrl, null, new Response.Listener<JSONObject>() {
                // The response object is not read: any reply that Volley delivers as a success
                // spends pointValue through PointsManager and shows the success dialog.
                @Override
                public void onResponse(JSONObject response) {
                    // spend points
                    PointsManager.getInstance(RedeemActivity.this).spendPoints(pointValue);

                    final Dialog dialog = new Dialog(RedeemActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_redeem_success);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.findViewById(R.id.imgIcon).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.imgIcon_2).setVisibility(View.GONE);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    title.setText("Redeem points");
                    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText("Great!!");
                    TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                    // Example: 500 with an amount label A reads "500 points successfully cashed
                    // out for A".
                    tvMessage.setText(pointValue + " points successfully cashed out for " + amount);
                    // The counter is redrawn at once, but the toolbar points title is only updated
                    // when OK is pressed.
                    refreshPoints();
                    App.getInstance().refreshPoints();
                    dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.getInstance().refreshPoints();
                            // updatePointsMenu relies on the menu captured in onCreateOptionsMenu.
                            updatePointsMenu();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures only toast Volley's message and log it; no points are spent and no
                    // dialog is shown.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e("Profile", "Malformed JSON: \"" + error.getMessage() + "\"");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting Parameters to post url
                    Map<String, String> params = new HashMap<String, String>();

                    // Parameters are read when Volley builds the body, so username comes from App
                    // at that moment, while the rest are the final arguments captured at call
                    // time.
                    params.put("username", App.getInstance().getUsername());
                    params.put("user_input", userInput);
                    params.put("deviceName", deviceName);
                    params.put("deviceMan", deviceMan);
                    params.put("gift_name", giftCard);
                    params.put("amount", amount);
                    params.put("points", points);
                    params.put("Current_Date", date);

                    return params;
                }
            };

            // add request to queue
            App.getInstance().addToRequestQueue(sr);
        } else {
            // alert user that network is unavailable
            Toast.makeText(getApplicationContext(), R.string.msg_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /** On prepare options menu **/
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, so the title shows App's balance at that moment;
        // e.g. a balance of 250 shows "Points :250".
        MenuItem pointsMenuItem = menu.findItem(R.id.points);
        pointsMenuItem.setTitle("Points :" + App.getInstance().getPoints());
        return super.onPrepareOptionsMenu(menu);
    }

    /** On create options menu **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_redeem, menu);
        // Keeping the reference lets updatePointsMenu change the title outside the prepare
        // callback.
        this.menu = menu;
        return true;
    }


    /** On options item selected **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // A tap on the points item is consumed with no action and reported as handled.
            case R.id.points:
                // stub onClick
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Update points (toolbar) **/
    private void updatePointsMenu() {
        // Requires onCreateOptionsMenu to have run first, because menu is null until then.
        MenuItem pointsMenuItem = menu.findItem(R.id.points);
        pointsMenuItem.setTitle("Points :" + App.getInstance().getPoints());
    }

    /** On start **/
    @Override
    protected void onStart() {
        // The counter is redrawn on every visible-lifecycle step, so it follows balance changes
        // made elsewhere, for example after returning from another screen.
        super.onStart();
            refreshPoints();
    }

    /** On resume **/
    @Override
    protected void onResume() {
        super.onResume();
            refreshPoints();
    }

    /** On pause **/
    @Override
    protected void onPause() {
        super.onPause();
            refreshPoints();
    }

    /** On stop **/
    @Override
    protected void onStop() {
        super.onStop();
            refreshPoints();
    }

    /** Update points TextView **/
    public void refreshPoints() {
        // Prefixing with the empty string converts the int to text; passing the int straight to
        // setText would make Android treat it as a string resource id.
        pointsView.setText("" + App.getInstance().getPoints());
    }

    /**
     * Grid adapter over three parallel arrays. ArrayAdapter receives only the titles, so the row
     * count is the titles length, and images and descriptions are read at the same position.
     */
    class OfferAdapter extends ArrayAdapter<String> {

        Context context;
        int images[];
        String titles[];
        String descriptions[];

        public OfferAdapter(Context c, String[] titles, int images[], String descriptions[]) {
            super(c, R.layout.items_offers, titles);
            this.context = c;
            this.images = images;
            this.titles = titles;
            this.descriptions = descriptions;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own click listener bound to its own title view.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.items_offers, parent, false);

            ImageView myImageView = (ImageView) row.findViewById(R.id.imageView);
            final TextView myTitleText = (TextView) row.findViewById(R.id.textView);
            TextView myDescriptionText = (TextView) row.findViewById(R.id.textView2);

            myImageView.setImageResource(images[position]);
            myTitleText.setText(titles[position]);
            // The reward is chosen by comparing the displayed title to fixed label strings; a
            // label must match exactly, including spacing and case, and a title that matches none
            // of them does nothing.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each matching title passes its group's name constant with the matching
                    // tier's points and label, e.g. the second title of this group sends the
                    // tier-2 points and tier-2 label.
                    if (myTitleText.getText().equals("PayPal 1 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier1Points, RedeemOptions.paypalTier1Label, "Enter your Email :");
                    if (myTitleText.getText().equals("PayPal 5 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier2Points, RedeemOptions.paypalTier2Label, "Enter your Email :");
                    if (myTitleText.getText().equals("PayPal 10 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier3Points, RedeemOptions.paypalTier3Label, "Enter your Email :");
                    if (myTitleText.getText().equals("PayPal 25 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier4Points, RedeemOptions.paypalTier4Label, "Enter your Email :");
                    if (myTitleText.getText().equals("PayPal 50 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier5Points, RedeemOptions.paypalTier5Label, "Enter your Email :");
                    if (myTitleText.getText().equals("PayPal 100 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paypalTier6Points, RedeemOptions.paypalTier6Label, "Enter your Email :");

                    // This group reuses the first group's reward name constant while taking its
                    // own tier points and labels.
                    if (myTitleText.getText().equals("Paytm 1 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier1Points, RedeemOptions.paytmTier1Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Paytm 5 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier2Points, RedeemOptions.paytmTier2Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Paytm 10 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier3Points, RedeemOptions.paytmTier3Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Paytm 25 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier4Points, RedeemOptions.paytmTier4Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Paytm 50 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier5Points, RedeemOptions.paytmTier5Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Paytm 100 $USD")) showRedeemDialog(RedeemOptions.paypalName, RedeemOptions.paytmTier6Points, RedeemOptions.paytmTier6Label, "Enter your Email :");

                    // This group has four tiers and its own name constant, with titles starting at
                    // the 10 $USD tier.
                    if (myTitleText.getText().equals("Amazon Gift Card 10 $USD")) showRedeemDialog(RedeemOptions.amazonCardName, RedeemOptions.amazonTier1Points, RedeemOptions.amazonTier1Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Amazon Gift Card 25 $USD")) showRedeemDialog(RedeemOptions.amazonCardName, RedeemOptions.amazonTier2Points, RedeemOptions.amazonTier2Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Amazon Gift Card 50 $USD")) showRedeemDialog(RedeemOptions.amazonCardName, RedeemOptions.amazonTier3Points, RedeemOptions.amazonTier3Label, "Enter your Email :");
                    if (myTitleText.getText().equals("Amazon Gift Card 100 $USD")) showRedeemDialog(RedeemOptions.amazonCardName, RedeemOptions.amazonTier4Points, RedeemOptions.amazonTier4Label, "Enter your Email :");

                }
            });
            myDescriptionText.setText(descriptions[position]);

            return row;
        }

    }// end offers adapter class (custom adapter for grid view)

    /** Lay out the content behind the system bars **/
    private void setImmersiveMode() {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN draws content under the status bar while keeping
        // the insets stable; neither flag hides the bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /** Load Banner Ad **/
    private void loadBanner() {

        // The banner is always added to the container; when AdConfig.redeemBannerEnabled is false
        // the container is then hidden rather than left as empty space.
        BannerAdHelper.addBannerAd(this, bannerLayout);

        if (!AdConfig.redeemBannerEnabled) {
            bannerLayout.setVisibility(View.GONE);
        }

    }

    /** Load Interstitial**/
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after loadAd starts, and onAdLoaded then calls
        // showInterstitial, which shows the ad only if it is enabled for this screen and loaded.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    /** Show the Interstitial **/
    public void showInterstitial() {
        // Both conditions are needed: the flag turns the ad off for this screen, and isLoaded
        // avoids calling show before the ad content is ready.
        if (AdConfig.redeemInterstitialEnabled) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Scans network interfaces and returns true, after a toast and closing, on the first recorded
     * name containing "tun", "ppp" or "pptp", e.g. ppp0 matches. It returns false when the flag is
     * off, when nothing matches, or when a SocketException from listing interfaces is logged.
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

}//end class
