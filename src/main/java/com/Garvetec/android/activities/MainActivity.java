/*
 * Builds the main offers screen: a grid of offerwall cards, a points counter, a top banner and an
 * interstitial ad, and starts the reward SDKs that the cards open. onCreate lays out the views,
 * then starts each SDK with either the account id from App or a per-install user id kept in shared
 * preferences. It registers this activity, or anonymous listeners, to hear about content and
 * rewards. Tapping a card picks an SDK by the card's shown title. Rewards reach the balance
 * through App.addPoints or PointsManager.awardPoints, and the counters are redrawn from
 * App.getPoints. The Tapjoy placement and the Fyber intent arrive later by callback, so both are
 * null-checked before use, and the lifecycle methods pair SDK and GoogleApiClient start and stop
 * calls.
 */
package com.Garvetec.android.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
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
import com.Garvetec.android.config.OfferwallConfig;
import com.Garvetec.android.DailyRewardPrefs;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.bf;
import com.playerize.superrewards.e_2;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.c.d.i;
import com.supersonic.c.e.k;
import com.supersonic.c.e.n;
import com.supersonic.c.e.p;
import com.supersonic.c.e.q;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;
import com.trialpay.android.Trialpay;
import com.trialpay.android.TrialpayEvent;
import com.white.mobi.sdk.IRewardsListener;
import com.white.mobi.sdk.WMManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.UUID;

import net.adxmi.android.AdManager;
import net.adxmi.android.os.EarnPointsOrderList;
import net.adxmi.android.os.OffersManager;
import net.adxmi.android.os.PointsChangeNotify;
import net.adxmi.android.os.PointsEarnNotify;
import net.adxmi.android.os.PointsManager;
import net.adxmi.android.video.VideoAdManager;
import net.adxmi.android.video.VideoAdRequestListener;
import net.adxmi.android.video.VideoRewardsListener;

/**
 * Besides owning the screen, the activity is passed as the listener to ironSourceApi and to the
 * Adxmi PointsManager and VideoAdManager, so the overrides near the end of the class are called by
 * those SDKs rather than by this code.
 */
public class MainActivity extends AppCompatActivity implements k, n, PointsChangeNotify, PointsEarnNotify, VideoRewardsListener {
    /**
     * Written from App.getInstance().getPoints() by refreshPointsText and onResume, so it shows
     * App's balance and not any SDK's own balance.
     */
    public TextView pointsText;
    Activity activity;
    GridView gridView;
    ImageView refreshImage;
    /**
     * Created and initialized at the end of onCreate; the Rubicko card calls show on it, so a tap
     * before onCreate finishes cannot occur.
     */
    com.lorvinia.rubicko.OfferWallLauncher rubickoSdk;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why updatePointsTitle checks it before
     * touching the points item.
     */
    Menu optionsMenu;
    ImageButton backButton;
    RelativeLayout bannerLayout;
    InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate and set up for both rewarded video and the offerwall with the same user
     * id; the IronSource card asks it whether the offerwall is available before showing it.
     */
    private p ironSourceApi;
    private DailyRewardPrefs userSession;
    private GoogleApiClient googleApiClient;
    /**
     * Remains null until Tapjoy reports a successful connect and onTapjoyConnected builds it;
     * until then the Tapjoy card does nothing.
     */
    private TJPlacement tapjoyPlacement;
    private TJPlacementListener tapjoyListener;
    /**
     * Created in onCreate and fired either by the TrialPay card or at launch when the intent extra
     * "value" is -1.
     */
    private TrialpayEvent trialpayEvent;
    private final String tag = "MainActivity";
    String currencyType = "credits";
    /**
     * Holds the latest result from fyberListener; null means no usable offers, and the Fyber card
     * ignores taps while it is null.
     */
    Intent offerIntent=null;
    /**
     * once all the offers are received, save the offer intent for later use
     */
    com.fyber.h.c_2 fyberListener = new com.fyber.h.c_2() {
        @Override
        public void a(Intent intent) {
            // Kept until the next request started in onResume replaces or clears it.
            offerIntent = intent;
            Log.d(tag,"Offers are available");
        }

        @Override
        public void a(com.fyber.h.d_2 error) {
            // A failed later request also drops an intent from an earlier success, so the Fyber
            // card goes inactive until a request succeeds again.
            offerIntent = null;
            Log.d(tag, "Something went wrong with the request: " + error.a());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, since the views only exist after the
        // layout is set.
        setContentView(R.layout.activity_main);
        activity = this;
        bannerLayout = (RelativeLayout) findViewById(R.id.admobBannerTop);
        com.google.firebase.messaging.a_2.a().a("news");
        pointsText = (TextView) findViewById(R.id.textView_points_activity_home);
        Log.e("tag", "init usedMemory: " + Debug.getNativeHeapAllocatedSize() / 1024);
        final int id = getIntent().getIntExtra("value", 0);
        hideSystemUi();
        setupGrid();
        setupBanner();
        // The interstitial shows itself as soon as it loads, when AdConfig allows it, so no later
        // call is needed.
        loadInterstitial();
        invalidateOptionsMenu();
        detectVpn();



        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshImage = (ImageView) findViewById(R.id.imageRefresh);
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refreshPointsText then draws whatever App.getPoints returns right after this
                // call.
                App.getInstance().refreshPoints();
                refreshPointsText();
                findViewById(R.id.imageRefresh).startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate));
            }
        });
        /**
         * Onesignal initialization
         */
        bf.b(this).a();

        /**
         * AdXmi Init
         */
        AdManager.getInstance(this).init(OfferwallConfig.adxmiAppId, OfferwallConfig.adxmiAppSecret);
        // Registers this activity for Adxmi points callbacks; unregisterPointsNotify in onDestroy
        // undoes it, so the two must stay paired.
        initOffers();
        initVideoAds();

        // To get the current day of Month
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatDate = new SimpleDateFormat("dd");
        String strDate = formatDate.format(now.getTime());
        userSession = new DailyRewardPrefs(this);
        // On first run a random UUID is stored as "user_id" and the new-user flag is cleared, so
        // the id is made once per install and then reused.
        if (userSession.isNewUser()) {
            UUID uuid = UUID.fromString(AppConfig.appKey);
            // GUID 1
            String uuidOne = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = getSharedPreferences("MyApp_Settings", Context.MODE_PRIVATE).edit();
            editor.putString("user_id", uuidOne);
            editor.apply();
            userSession.setNewUser(false);
        }
        SharedPreferences prefs = getSharedPreferences("MyApp_Settings", Context.MODE_PRIVATE);
        // If no id was ever stored, AppConfig.appKey is used as the user id instead.
        String user_id = prefs.getString("user_id",AppConfig.appKey);
        String todayDate = prefs.getString("date", "0");
        String appKey = OfferwallConfig.ironSourceAppKey;
        ironSourceApi = q.a();
        com.supersonicads.sdk.a.a_2.a().a(this);
        ironSourceApi.a(this);
        // The same user_id goes to rewarded video here and to the offerwall below, so both
        // identify this install the same way.
        ironSourceApi.initRewardedVideo(this, appKey, user_id);
        ironSourceApi.setOfferwallListener(this);
        // Set before initOfferwall so the setting is in place when the offerwall starts; the
        // credits override near the end of the class then does the crediting on the device.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        ironSourceApi.initOfferwall(this, appKey, user_id);
        // Only asks on API 23 and above; Adxmi's card checks the permission again when tapped.
        checkPhonePermission();
        googleApiClient = new GoogleApiClient.a_2(this).a(com.google.android.gms.a.b_2.a).b();
        ly.persona.sdk.a_2.a(getApplicationContext(), OfferwallConfig.personalyAppHash, App.getInstance().getAccountId() + "");
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.setDebugEnabled(true);
        // Connection is asynchronous; the placement is built only in onConnectSuccess, so Tapjoy
        // content cannot be requested before then.
        Tapjoy.connect(this, OfferwallConfig.tapjoySdkKey, connectFlags,
                new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        onTapjoyConnected();
                    }

                    @Override
                    public void onConnectFailure() {
                        onTapjoyConnectFailed();
                    }

                });

        /**
         * white mobi
         */
        WMManager.setRewardListener(new IRewardsListener() {

            @Override
            public void onRewarded(int creditsEarnedAmount) {
                Toast.makeText(MainActivity.this, "Got Credits: " + creditsEarnedAmount, Toast.LENGTH_LONG).show();

            }
        });

        /**
         * TrialPay
         */
        Trialpay.initApp(this, OfferwallConfig.trialPayHash,App.getInstance().getAccountId()+"");
        trialpayEvent = Trialpay.createEvent("RewardEvent");
        Trialpay.setRewardsListener(new Trialpay.RewardsListener() {
            public void onRewardAvailable() {

                // Shows TrialPay's reward display as soon as the SDK reports that a reward is
                // available.
                Trialpay.showRewards();
            }

            public void onReward(String callbackId, int rewardAmount) {
                // Logic to handle the reward with custom currency
                App.getInstance().addPoints(rewardAmount, AppConfig.trialPayOfferWallTag);
                PointsManager.getInstance(MainActivity.this).awardPoints(rewardAmount);

                updatePointsTitle();

            }
        });

        // An intent extra "value" of -1 fires the TrialPay event at launch; the default of 0
        // leaves it for the card tap.
        if (getIntent().getIntExtra("value", 0) == -1) {
            trialpayEvent.fire();
        }
        /**
         * offertoro
         */
        com.offertoro.sdk.c_2.a().a(OfferwallConfig.offerToroAppId, OfferwallConfig.offerToroSecretKey, App.getInstance().getAccountId() + "");
        com.offertoro.sdk.sdk.a_2.a().a(this);
        /**
         * wannads survey
         */
        com.wannads.sdk.c_2.a().a(getApplicationContext(), OfferwallConfig.wannadsApiKey, App.getInstance().getAccountId() + "");

        //rubicko
        rubickoSdk = new com.lorvinia.rubicko.OfferWallLauncher();
        // Uses the account id from App, like the other offerwalls, and not the stored user_id.
        rubickoSdk.init(App.getInstance().getAccountId() + "", OfferwallConfig.rubickoAppKey, OfferwallConfig.rubickoPubKey);

    }

    /**
     * Runs only after a successful connect: it sets the Tapjoy user id, builds the listener,
     * creates the "RewardPlacement" placement and asks for its first content.
     */
    public void onTapjoyConnected() {
        Log.d("msg", "Tapjoy SDK connected");
        Tapjoy.setUserID(App.getInstance().getAccountId() + "");

        tapjoyListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.d("msg", "onRequestSuccess for placement " + placement.getName());

            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.d("msg", "Offerwall error: " + error.message);
                // A failure immediately issues another request, so requests keep repeating until
                // one succeeds while Tapjoy stays connected.
                requestTapjoyContent();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                TapjoyLog.i(tag, "onContentReady for placement " + placement.getName());
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i(tag, "onContentShow for placement " + placement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i(tag, "onContentDismiss for placement " + placement.getName());
                // Preloads the next content after a dismissal so a later tap on the card can show
                // it at once.
                requestTapjoyContent();
            }

            @Override
            public void onRewardRequest(TJPlacement placement, final TJActionRequest request, String itemId,
                                        int quantity) {
                TapjoyLog.i("msg", "onRewardRequest for placement " + placement.getName());

            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

            }


        };
        tapjoyPlacement = new TJPlacement(this, "RewardPlacement", tapjoyListener);

        requestTapjoyContent();
    }

    public void onTapjoyConnectFailed() {
        Log.e(tag, "Tapjoy connect call failed");
    }

    /**
     * Does nothing unless Tapjoy is connected and the placement exists, so it is harmless to call
     * before onTapjoyConnected.
     */
    private void requestTapjoyContent() {
        if (Tapjoy.isConnected()) {
            if (tapjoyPlacement != null) {
                tapjoyPlacement.requestContent();
            }
        }
    }

    /**
     * Shows ready content; otherwise it starts a request and tells the user to wait, so a second
     * tap after loading will show it.
     */
    private void showTapjoyContent() {
        if (Tapjoy.isConnected()) {
            if (tapjoyPlacement != null) {
                if (tapjoyPlacement.isContentReady()) {
                    tapjoyPlacement.showContent();
                } else {
                    tapjoyPlacement.requestContent();
                    Toast.makeText(activity, "Please wait for a while it will take some moments", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    public void refreshPointsText() {
        pointsText.setText(App.getInstance().getPoints() + "");
    }

    /**
     * Keeps the menu so updatePointsTitle can later find the points item and refresh its title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_redeem, menu);
        optionsMenu = menu;
        updatePointsTitle();
        return true;
    }

    public void updatePointsTitle() {
        // The menu is only set once created; skip the title update until then
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.points).setTitle("Points :" + App.getInstance().getPoints());
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is asked there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPhonePermission()) {
                requestPhonePermission();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPhonePermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission() {
        Toast.makeText(this, "Only grant the permission, can you start the mission!", Toast.LENGTH_SHORT).show();
        // Request code 1 here must match the check in onRequestPermissionsResult.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; an empty grantResults, as when the dialog is cancelled,
        // counts as denied.
        if (requestCode == 1) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The Permission has granted,you can get your mission now", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Not get the permission,so you cannot get your mission", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBackPressed() {

        super.onBackPressed();


    }

    /**
     * Tells Adxmi the app launched and registers both points callbacks; onAppExit and the matching
     * unregisters happen in onDestroy.
     */
    private void initOffers() {
        OffersManager.getInstance(this).onAppLaunch();
        PointsManager.getInstance(this).registerNotify(this);
        PointsManager.getInstance(this).registerPointsEarnNotify(this);
    }

    /**
     * Registers this activity for video rewards and asks for one ad; both outcomes are only
     * logged.
     */
    private void initVideoAds() {
        VideoAdManager.getInstance(this).registerRewards(this);
        VideoAdManager.getInstance(this).requestVideoAd(new VideoAdRequestListener() {
            @Override
            public void onRequestSucceed() {
                Log.e("adxmi", "video request succeed");
            }

            @Override
            public void onRequestFail(int i) {
                Log.e("adxmi", "video request fail");
            }
        });
    }

    /**
     * Tapjoy is told first, then the view action started in onStart is ended and the client
     * disconnected, mirroring onStart.
     */
    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
        com.google.android.gms.a.a_2 viewAction = com.google.android.gms.a.a_2.a("http://schema.org/ViewAction", "Main Page",
                Uri.parse("https://host/path"),
                Uri.parse("android-app://com.Garvetec.android/https/host/path"));
        com.google.android.gms.a.b_2.c.b(googleApiClient, viewAction);
        googleApiClient.disconnect();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes the Adxmi listeners registered in onCreate so the SDK no longer holds this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPointsNotify();
        releaseVideoAds();
    }

    private void unregisterPointsNotify() {
        PointsManager.getInstance(this).unRegisterNotify(this);
        PointsManager.getInstance(this).unRegisterPointsEarnNotify(this);
        OffersManager.getInstance(this).onAppExit();
    }

    private void releaseVideoAds() {
        VideoAdManager.getInstance(this).unRegisterRewards(this);
        VideoAdManager.getInstance(this).onDestroy();
    }

    /**
     * The three arrays are parallel: titles set the card count, so the image and description
     * arrays need at least as many entries.
     */
    private void setupGrid() {
        gridView = (GridView) findViewById(R.id.listView);
        OffersAdapter adapter = new OffersAdapter(this, OfferwallConfig.offerNames, OfferwallConfig.offerCardImages, OfferwallConfig.offerDescriptions);
        gridView.setAdapter(adapter);
    }

    /**
     * Shows one card per title, with an image resource and a subtitle string resource from the
     * same index.
     */
    class OffersAdapter extends ArrayAdapter<String> {
        Context context;
        int imageResIds[];
        String[] titles;
        int subtitleResIds[];

        public OffersAdapter(Context c, String[] titles, int imageResIds[], int subtitleResIds[]) {
            super(c, R.layout.items_offers, titles);
            this.context = c;
            this.imageResIds = imageResIds;
            this.titles = titles;
            this.subtitleResIds = subtitleResIds;

        }

        /**
         * Inflates a new row on every call instead of reusing convertView, and binds its click to
         * the SDK named by the title.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.items_offers, parent, false);
            ImageView image = (ImageView) row.findViewById(R.id.imageView);
            final TextView title = (TextView) row.findViewById(R.id.textView);
            final TextView subtitle = (TextView) row.findViewById(R.id.textView2);
            image.setImageResource(imageResIds[position]);
            title.setText(titles[position]);
            row.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {
                    // Cards are identified by their shown text, so each name in
                    // OfferwallConfig.offerNames must match one of these strings exactly, and a
                    // title that matches none does nothing when tapped.
                    if (title.getText().equals("Fyber")) {
                        if(offerIntent!=null)
                        {
                            startActivity(offerIntent);
                        }
                    }
                    if (title.getText().equals("TrialPay")) {
                        trialpayEvent.fire();
                    }
                    if (title.getText().equals("Tapjoy")) {
                        showTapjoyContent();
                    }
                    if (title.getText().equals("Persona.ly")) {
                        ly.persona.sdk.a_2.h();
                    }
                    if (title.getText().equals("IronSource")) {
                        if (ironSourceApi.isOfferwallAvailable()) {
                            ironSourceApi.showOfferwall();
                        } else {
                            Toast.makeText(MainActivity.this, "Loading....Try after Sometime !", Toast.LENGTH_SHORT).show();

                        }

                    }
                    if (title.getText().equals("Adxmi")) {

                        // Adxmi's wall opens only with the phone-state permission; otherwise the
                        // request dialog is shown again.
                        if (hasPhonePermission()) {
                            OffersManager.getInstance(MainActivity.this).showOffersWall();
                        } else {
                            requestPhonePermission();
                        }
                    }
                    if (title.getText().equals("SuperRewards")) {
                        e_2 offer = new e_2(getResources(), "com.Garvetec.android");
                        offer.a(MainActivity.this, OfferwallConfig.superRewardsAppHash, App.getInstance().getAccountId() + "");
                    }
                    if (title.getText().equals("WhiteMobi")) {
                        WMManager.showOfferWall(OfferwallConfig.whiteMobiApiKey, App.getInstance().getAccountId() + "");
                    }
                    if (title.getText().equals("Adscend Media")) {
                        Intent offersIntent = OffersActivity.a(MainActivity.this, OfferwallConfig.adscendPublisherId, OfferwallConfig.adscendAdwallId, App.getInstance().getAccountId() + "");
                        startActivity(offersIntent);

                    }
                    if (title.getText().equals("OfferToro")) {
                        com.offertoro.sdk.sdk.a_2.a().b(MainActivity.this);

                    }

                    if (title.getText().equals("Rubicko")) {
                        rubickoSdk.show(MainActivity.this);
                    }
                    if (title.getText().equals("Wannads")) {
                        com.wannads.sdk.c_2.a().c();
                    }
                    if (title.getText().equals("Kiwi Wall")) {
                        com.torbetia.sdk.TorbeTiaLauncher.show(MainActivity.this, OfferwallConfig.kiwiWallAppKey, App.getInstance().getAccountId() + "");
                    }



                }
            });
            // The subtitle array holds string resource ids, so setText(int) looks the text up in
            // resources.
            subtitle.setText(subtitleResIds[position]);


            return row;
        }


    }

    /**
     * Connects the client before starting the view action, which needs it; onStop ends the action
     * and disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        com.google.firebase.messaging.a_2.a().a("news");

        Tapjoy.onActivityStart(this);

        googleApiClient.connect();
        com.google.android.gms.a.a_2 viewAction = com.google.android.gms.a.a_2.a("http://schema.org/ViewAction", "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.Garvetec.android/http/host/path"));
        com.google.android.gms.a.b_2.c.a(googleApiClient, viewAction);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the balance on every return to the screen, so rewards earned inside another
        // offerwall show up here.
        pointsText.setText(App.getInstance().getPoints() + "");

        com.google.firebase.messaging.a_2.a().a("news");

        WMManager.onResume(this);
        // Each resume sets up Fyber again with the account id and token and starts a new offer
        // request whose result lands in fyberListener.
        com.fyber.a_2.a(OfferwallConfig.fyberAppId, this).a(App.getInstance().getAccountId() + "").b(OfferwallConfig.fyberSecurityToken).b();
        com.fyber.h.b_2.a(fyberListener).a(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        WMManager.onPause();
    }

    /**
     * Credits only increases of the Adxmi balance over App's balance: with App at 100 and
     * newPoints 130, 30 points are added under the Adxmi tag; with newPoints 90 nothing is taken
     * away.
     */
    @Override
    public void onPointBalanceChange(int newPoints) {
        int awardedPoints = newPoints - App.getInstance().getPoints();
        if (awardedPoints > 0) {
            App.getInstance().addPoints(awardedPoints, AppConfig.adxmiOfferWallTag);
        }
        updatePointsTitle();
    }

    /**
     * Only logs the message of each earned order; crediting happens through onPointBalanceChange.
     */
    @Override
    public void onPointEarn(Context context, EarnPointsOrderList list) {
        for (int i = 0; i < list.size(); i++) {
            Log.i("Adxmi", list.get(i).getMessage());
        }
    }

    @Override
    public void onVideoRewards(int i) {
        Log.d("msg", "OnVIdeoRewards : " + i);
    }

    /**
     * Most of the SDK overrides from here on only log the event named in their message; the
     * video-start and offerwall-closed ones also show a toast, and only the rewarded-video and
     * credits callbacks change points.
     */
    @Override
    public void v() {
        Log.d(tag, "onRewardedVideoInitSuccess");
    }

    @Override
    public void a(com.supersonic.c.c.g_2 supersonicError) {
        Log.d(tag, "onRewardedVideoInitFail " + supersonicError);
    }

    @Override
    public void w() {
        Log.d(tag, "onRewardedVideoAdOpened");
        Toast.makeText(MainActivity.this, "Watch till the End to get Points", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void x() {
        Log.d(tag, "onRewardedVideoAdClosed");
    }

    @Override
    public void a(boolean b) {
        Log.d(tag, "onVideoAvailabilityChanged " + b);

    }

    /**
     * Amount and currency name are read from the callback argument; the amount is awarded through
     * Adxmi's PointsManager and not recorded in App here.
     */
    @Override
    public void a(i placement) {
        Log.d(tag, "onRewardedVideoAdRewarded " + placement);
        String vcName = placement.c();
        int vcAmount = placement.d();
        Toast.makeText(MainActivity.this, vcAmount + " " + vcName + " Received !", Toast.LENGTH_LONG).show();
        PointsManager.getInstance(MainActivity.this).awardPoints(vcAmount);

    }

    @Override
    public void b(com.supersonic.c.c.g_2 supersonicError) {
        Log.d(tag, "onRewardedVideoShowFail " + supersonicError);
    }

    @Override
    public void y() {
        Log.d(tag, "onOfferwallInitSuccess");
    }

    @Override
    public void c(com.supersonic.c.c.g_2 supersonicError) {
        Log.d(tag, "onOfferwallInitFail " + supersonicError);
    }

    @Override
    public void z() {
        Log.d(tag, "onOfferwallOpened");
    }

    @Override
    public void d(com.supersonic.c.c.g_2 supersonicError) {
        Log.d(tag, "onOfferwallShowFail " + supersonicError);
    }

    /**
     * tamount stores the last total already credited, so only the increase is awarded: stored 50
     * and totalCredits 80 give 30 points and store 80, while a total equal to or below the stored
     * one awards nothing.
     */
    @Override
    public boolean a(int credits, int totalCredits, boolean totalCreditsFlag) {
        SharedPreferences prefs = getSharedPreferences("MyApp_Settings", Context.MODE_PRIVATE);
        int tamount = prefs.getInt("tamount", 0);
        if (totalCredits != tamount) {
            if (totalCredits > tamount) {
                int credi = totalCredits - tamount;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tamount", tamount + credi);
                // commit writes synchronously, so the new running total is saved before the points
                // are awarded.
                editor.commit();
                Toast.makeText(MainActivity.this, credi + "Points Received !", Toast.LENGTH_LONG).show();
                PointsManager.getInstance(MainActivity.this).awardPoints(credi);

            }
        }
        return false;
    }


    @Override
    public void e(com.supersonic.c.c.g_2 supersonicError) {
        Log.d(tag, "onGetOfferwallCreditsFail " + supersonicError);
    }

    @Override
    public void A() {

        Log.d(tag, "onOfferwallClosed");
        Toast.makeText(MainActivity.this, "OfferWall Closed !", Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs only when LaunchFlags.vpnCheckEnabled is set; it returns true and closes the screen
     * when an up interface name contains "tun", "ppp" or "pptp", and false otherwise.
     */
    public boolean detectVpn() {
        if (LaunchFlags.vpnCheckEnabled)  {
            String iface = "";
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // iface keeps the name of the last interface found up, so a down interface is
                    // tested under the previous name; with "tun0" up, the "tun" match triggers the
                    // toast and finish.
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
                // If the interfaces cannot be read, the error is only printed and the method
                // returns false.
                e1.printStackTrace();
            }
        }
        return false;
    }


    private void hideSystemUi() {
        // These flags let the content lay out behind the status bar while keeping insets stable;
        // they change layout only and do not hide the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    /**
     * Banner
     */
    private void setupBanner() {
        // The helper always adds the banner; the layout is then hidden when banners are turned off
        // in AdConfig.
        com.Garvetec.android.utils.BannerAdHelper.addBannerAd(this, bannerLayout);
        if (!AdConfig.bannerEnabled)
            bannerLayout.setVisibility(View.GONE);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts before the listener is attached; once attached, onAdLoaded shows the ad
        // as soon as it is ready.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialIfLoaded();
            }
        });
    }

    /**
     * Shows nothing when AdConfig turns interstitials off or the ad has not finished loading.
     */
    public void showInterstitialIfLoaded() {
        if (AdConfig.offersInterstitialEnabled)
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
    }

}
