/*
 * Lists rewarded-video and offerwall networks, starts each network's SDK, credits points when a
 * network reports a reward, and keeps the on-screen points total current. onCreate builds every
 * SDK manager through initAds, and the later lifecycle methods pass start, resume, pause, stop and
 * destroy on to those managers, so they rely on onCreate having run first. Tapping a list row
 * compares the row's title text with fixed network names and calls that network's show method.
 * Most reward callbacks follow one path: add points through App with a per-network tag, award the
 * same amount through PointsManager, refresh App's total and redraw pointsText.
 */
package com.Garvetec.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.ads.ChartboostManager;
import com.Garvetec.android.ads.RevMobManager;
import com.Garvetec.android.ads.VungleManager;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AdConfig;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.config.OfferwallConfig;
import com.Garvetec.android.config.VideoAdConfig;
import com.Garvetec.android.utils.BannerAdHelper;
import com.belvovik.mobileads.ads.BelvovikRewardedVideo;
import com.belvovik.mobileads.listeners.BelvovikRewardedListener;
import com.belvovik.mobileads.models.BelvovikError;
import com.belvovik.mobileads.models.BelvovikReward;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.c.d.k;
import com.ironsource.c.e.x;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;
import com.trialpay.android.Trialpay;
import com.trialpay.android.TrialpayEvent;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import net.adxmi.android.os.PointsManager;

public class VideosActivity  extends AppCompatActivity {


    /**
     * Holds the same object as this; set in onCreate and passed to the SDK calls that take an
     * Activity.
     */
    Activity activity;
    ListView listView;
    ImageButton backButton;
    ImageView refreshImage;
    /**
     * This screen's points label; stays null until onCreate sets it.
     */
    public TextView pointsText;
    RelativeLayout bannerLayout;
    /**
     * Replaced on every onStart by loadInterstitial, so each time the screen becomes visible a
     * fresh interstitial is requested.
     */
    InterstitialAd interstitialAd;

    /*
    * Ad SDK Variables
    * */

    RevMobManager revmobManager;
    VungleManager vungleManager;
    /**
     * Filled only when initAdColony's request returns an ad; while it is null, tapping the
     * AdColony row sends a new request instead of showing anything.
     */
    AdColonyInterstitial adColonyAd;
    ChartboostManager chartboostManager;

    /**
     * Built only after Tapjoy reports a connection, which is why requestOfferwall checks it for
     * null.
     */
    private TJPlacement offerwallPlacement;
    private TJPlacementListener placementListener;


    private TrialpayEvent trialpayEvent;



    private BelvovikRewardedVideo belvovikVideo;
    private final String tag = "VideosActivity";
    /**
     * Set to true only by Belvovik onAdLoaded and cleared in onAdClosed. The list row shows the
     * video only while this is true.
     */
    private boolean belvovikRewardReady = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        activity=this;

        bannerLayout=findViewById(R.id.admobBannerTop);
        pointsText = (TextView) findViewById(R.id.textView_points_activity_home);
        hideSystemUi();
        // Must run here, before onStart and onResume, because those call chartboostManager and
        // vungleManager, which it creates. onDestroy likewise relies on belvovikVideo being built
        // here.
        initAds();
        // Runs after initAds, so every SDK has already started even when a VPN match finishes the
        // screen; onCreate ignores the return value and goes on wiring the buttons.
        checkVpn();
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshImage = (ImageView) findViewById(R.id.imageRefresh);
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes App's total first so that updatePointsText reads the refreshed value.
                App.getInstance().refreshPoints();
                updatePointsText();
                Animation animation = AnimationUtils.loadAnimation(VideosActivity.this, R.anim.rotate);
                findViewById(R.id.imageRefresh).startAnimation(animation);
            }
        });
    }









    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a banner is added and a new interstitial requested each time the
        // user comes back to this screen.
        updatePointsText();
        loadBanner();
        loadInterstitial();

        /* Offerwall method starts here */
        Tapjoy.onActivityStart(activity);

        /* ChartBoost Methods */
        chartboostManager.onStart(activity);

    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePointsText();
        chartboostManager.onResume(activity);

        vungleManager.onResume();


        // Forward onResume to the IronSource SDK.
        com.ironsource.c.g_2.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        updatePointsText();

        chartboostManager.onPause(activity);

        vungleManager.onPause();

        // Forward onPause to the IronSource SDK.
        com.ironsource.c.g_2.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        updatePointsText();

        /*Offerwall Method*/
        Tapjoy.onActivityStop(activity);

        /*ChartBoost Method*/
        chartboostManager.onStop(activity);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updatePointsText();

        /* Destroy Vungle Session */
        vungleManager.unregisterListeners();
        vungleManager.destroy();

        /*ChartBoost Method*/
        chartboostManager.onDestroy(activity);

        belvovikVideo.destroy();
    }

    /**
     * Fills the list from VideoAdConfig, then starts each ad and offerwall SDK and registers its
     * reward listener. It must run once, in onCreate, before any lifecycle method uses the
     * managers.
     */
    public void initAds()
    {
        listView = (ListView) findViewById(R.id.listView);

        // The adapter's row count is the length of videoNetworkNames, and getView reads the image
        // and description arrays at the same position. All three arrays must therefore match in
        // order, and a shorter image or description array throws ArrayIndexOutOfBoundsException
        // for the extra rows.
        VideosActivity.OfferAdapter offerAdapter=new VideosActivity.OfferAdapter(this,VideoAdConfig.videoNetworkNames,VideoAdConfig.videoCardImages,VideoAdConfig.videoDescriptions);
        listView.setAdapter(offerAdapter);

        /* Persona Code */
        ly.persona.sdk.a_2.a(getApplicationContext(),"b", ""+ App.getInstance().getAccountId());

        /*REVMOB initialized*/
        revmobManager = new RevMobManager(activity);
        revmobManager.startSession();

        /*Vungle initialized*/
        vungleManager = new VungleManager(activity);
        vungleManager.init();


        /*ChartBoost initialized*/
        chartboostManager = new ChartboostManager(activity);
        chartboostManager.onCreate(activity);

        // Connect flags that turn on Tapjoy logging.
        Hashtable<String, Object> connectFlags = new Hashtable<String,Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.setDebugEnabled(true);
        // The connection finishes asynchronously, and the offerwall placement is built only in
        // onTapjoyConnected, so no offerwall request can happen before the success callback.
        Tapjoy.connect(this, OfferwallConfig.tapjoySdkKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // Invoked when the Tapjoy SDK has connected; on an error onConnectFailure() is invoked instead.
                onTapjoyConnected();

            }

            @Override
            public void onConnectFailure() {
                onTapjoyConnectFailed();
            }
        });

        // init Trialpay
        Trialpay.initApp(this, OfferwallConfig.trialPayHash, App.getInstance().getAccountId()+ "");
        // Creating a reward event
        trialpayEvent = Trialpay.createEvent("RewardEvent");

        // Creating rewards listener
        Trialpay.setRewardsListener(new Trialpay.RewardsListener() {
            // onRewardAvailable is notified when there are new unclaimed rewards
            @Override
            public void onRewardAvailable() {
                // Showing rewards immediately
                Trialpay.showRewards();
            }

            // onReward notifies of rewards that have been claimed; the user is rewarded here
            @Override
            public void onReward(String itemName, int quantity) {
                // The claimed quantity is credited to both App (tagged as Trialpay) and
                // PointsManager so the two point stores stay in step.
                App.getInstance().addPoints(quantity, AppConfig.trialPayOfferWallTag);
                PointsManager.getInstance(VideosActivity.this).awardPoints(quantity);
                App.getInstance().refreshPoints();
                updatePointsText();
            }
        });







        /*ADCOLONY*/
        AdColony.configure(this, VideoAdConfig.adColonyAppId, VideoAdConfig.adColonyZoneId);
        // Credits a fixed 1 point per completed AdColony reward; the reward object's own amount is
        // not read.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                App.getInstance().addPoints(1, AppConfig.adColonyVideoTag);
                PointsManager.getInstance(activity).awardPoints(1);
                App.getInstance().refreshPoints();
                updatePointsText();
            }
        });
        // Requests the first interstitial straight after configure, so the AdColony row has an ad
        // ready when possible.
        initAdColony();


        belvovikVideo = new BelvovikRewardedVideo(VideoAdConfig.belvovikRewardedUnitId);

        belvovikVideo.setAdListener(new BelvovikRewardedListener() {
            @Override
            public void onAdLoaded(BelvovikReward reward) {
                // When a reward is received we can edit its values here and show it to the user
                Log.d("Rewarded video is ready", "Reward: "+reward.amount+" "+reward.name);

                // Set a variable to true so that we know that is rewarded is ready
                belvovikRewardReady = true;
            }

            @Override
            public void onAdFailedToLoad(BelvovikError error) {
                // When error occurred
                Log.d("Rewarded error", "Error: "+error.getErrorMessage());
            }

            @Override
            public void onAdOpened() {
                // When the ad is opened
                Log.d("Rewarded video opened", "User is viewing ad");
            }

            @Override
            public void onAdReward(BelvovikReward reward) {
                // When user earned his reward we can use it here
                Log.d("Rewarded video closed", "Reward: "+reward.amount+" "+reward.name);

                // Unlike AdColony, the amount credited here comes from the Belvovik reward itself.
                App.getInstance().addPoints(reward.amount, AppConfig.belvovikVideoTag);
                PointsManager.getInstance(VideosActivity.this).awardPoints(reward.amount);
                App.getInstance().refreshPoints();
                updatePointsText();
            }

            @Override
            public void onAdClosed() {
                // When ad is closed
                Log.d("Rewarded video closed", "User has closed rewarded video ad");

                // Set a variable to false so that we know that is rewarded is not ready
                belvovikRewardReady = false;

                // Load another video
                belvovikVideo.loadAd();
            }

            @Override
            public void onAdLeftApplication() {
                // When user leaves our application
                Log.d("Rewarded video left", "User dot redirected");
            }
        });

        // We will load ad on startup
        belvovikRewardReady = false;
        // This first load is what lets onAdLoaded set belvovikRewardReady; without it the Belvovik
        // row would only start a load on its first tap.
        belvovikVideo.loadAd();


        /*Iron Source SDK initialization */
        com.ironsource.c.g_2.a(this, VideoAdConfig.ironSourceAppKey, com.ironsource.c.g_2.a_2.REWARDED_VIDEO);

        // Set the rewarded video listener
        com.ironsource.c.g_2.a(new x() {
            @Override
            public void a(k placement) {

                // The same value from the placement is credited to App and to PointsManager, so
                // both stores get equal amounts.
                App.getInstance().addPoints(placement.d(), AppConfig.ironsrcVideoTag);
                PointsManager.getInstance(VideosActivity.this).awardPoints(placement.d());
                App.getInstance().refreshPoints();
                updatePointsText();
            }

            @Override
            public void a_(com.ironsource.c.c.b_2 error) {

            }

            @Override
            public void a_(boolean available) {

            }

            @Override
            public void a() {

            }

            @Override
            public void b() {


            }
        });
    }
    /**
     * Requests an interstitial for the configured zone and keeps it when the request is filled. No
     * failure callback is overridden, so when nothing is filled adColonyAd keeps its earlier
     * value. It is called at startup and again when the AdColony row is tapped with no ad held.
     */
    private void initAdColony() {
        AdColony.requestInterstitial(VideoAdConfig.adColonyZoneId, new AdColonyInterstitialListener(){
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Ad passed in is available.
                adColonyAd = ad;
            }
        });
    }

    /**
     * Called from the Tapjoy connect-success callback. It sets the Tapjoy user ID to the account
     * ID, builds the placement listener, creates the "RewardPlacement" placement and requests its
     * content. A request failure and a dismissal both call requestOfferwall again, so the
     * placement is re-requested after each of them.
     */
    public void onTapjoyConnected() {
        Log.d("msg", "Tapjoy SDK connected");
        Tapjoy.setUserID(""+App.getInstance().getAccountId());
        placementListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.d("msg", "onRequestSuccess for placement " + placement.getName());
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.d("msg", "Offerwall error: " + error.message);
                requestOfferwall();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                TapjoyLog.i("TJ", "onContentReady for placement " + placement.getName());

            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i("TJ", "onContentShow for placement " + placement.getName());

            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i("TJ", "onContentDismiss for placement " + placement.getName());
                requestOfferwall();


            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                TapjoyLog.i("msg", "onRewardRequest for placement " + placement.getName());

            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

            }
        };

        offerwallPlacement = new TJPlacement(this, "RewardPlacement", placementListener);
        requestOfferwall();
    }

    public void onTapjoyConnectFailed() {
        Log.e("TAPJOY", "Tapjoy connect call failed");

    }


    /**
     * Does nothing unless Tapjoy reports a live connection and onTapjoyConnected has already
     * created the placement.
     */
    private void requestOfferwall() {
        if (Tapjoy.isConnected()) {
            if (null != offerwallPlacement) {
                offerwallPlacement.requestContent();
            }
        }
    }


    /**
     * Reads the total from App. A call before onCreate has set pointsText hits a null label and
     * throws.
     */
    public void updatePointsText() {
        // Concatenating with an empty string turns the number into text; passing an int straight
        // to setText would make Android read it as a string resource ID.
        pointsText.setText(""+App.getInstance().getPoints());

    }

    /**
     * Row adapter whose count comes from titles; the image and description for a row are read from
     * their arrays at that row's position.
     */
    class OfferAdapter extends ArrayAdapter<String> {

        Context context;
        int[] imageIds;
        String[] titles;
        int[] descriptionIds;

        public OfferAdapter(Context context, String[] titles, int[] imgs, int[] description) {
            super(context, R.layout.items_offers, titles);
            this.context = context;
            imageIds = imgs;
            this.titles = titles;
            descriptionIds = description;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call and convertView is ignored, so each click
            // listener is bound to its own row's title view.
            View row = inflater.inflate(R.layout.items_offers, parent, false);

            /* Variables for single row view */
            ImageView imageView = (ImageView) row.findViewById(R.id.imageView);
            final TextView mainTitle = (TextView) row.findViewById(R.id.textView);
            TextView description = (TextView) row.findViewById(R.id.textView2);
            CardView cardView = (CardView) row.findViewById(R.id.cardView);

            LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.rowLayout);

            /* Populate data for each single row */
            imageView.setImageResource(imageIds[position]);
            mainTitle.setText(titles[position]);
            // Dispatch works by exact string equality between the shown title and fixed network
            // names. A title in videoNetworkNames that matches none of them, for example "RevMob"
            // against "Revmob", makes that row do nothing on tap.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Show the ad of the tapped network
                    if (mainTitle.getText().equals("Chartboost")) {
                        chartboostManager.showRewardedVideo();
                    }
                    // When no interstitial is held, the tap only sends a request; the user has to
                    // tap again once it fills.
                    if (mainTitle.getText().equals("AdColony")) {
                        if(adColonyAd!=null)
                            adColonyAd.show();
                        else
                            initAdColony();
                    }
                    if (mainTitle.getText().equals("Vungle")) {

                        vungleManager.playAd();
                    }
                    if (mainTitle.getText().equals("IronSource")) {

                        //show the Rewarded Video in your app
                        if (com.ironsource.c.g_2.a()) {
                            com.ironsource.c.g_2.a("DefaultRewardedVideo");
                        }
                    }
                    if (mainTitle.getText().equals("Revmob")) {
                        revmobManager.showRewardedVideo();
                    }

                    if (mainTitle.getText().equals("Belvovik")) {

                        // Before we open video we will check if its loaded
                        if(belvovikRewardReady){
                            // Show it
                            belvovikVideo.show(VideosActivity.this);
                        }else{
                            // Reset its value to false
                            belvovikRewardReady = false;

                            //load it
                            belvovikVideo.loadAd();
                        }

                    }
                }

            });

            // setText with an int, so each descriptionIds entry is read as a string resource ID.
            description.setText(descriptionIds[position]);

            return row;
        }

    }



    /**
     * Lets the layout draw under the system bars with stable insets; no hide flags are set, so the
     * bars themselves stay visible.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    /**
     * The banner is added every time; when videosBannerEnabled is false the container is then
     * hidden with GONE rather than skipped.
     */
    private void loadBanner()
    {   BannerAdHelper.addBannerAd(this,bannerLayout);
        if(!AdConfig.videosBannerEnabled)
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new interstitial with an empty AdRequest. Its onAdLoaded listener calls
     * showInterstitial straight away, so an enabled interstitial appears as soon as it loads.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    public void showInterstitial() {
        // The config flag controls only whether the ad is shown; loading still happens when it is
        // off. isLoaded prevents a show before loading has finished.
        if (AdConfig.videosInterstitialEnabled && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     *
     * VPN SECTION
     *
     */


    // check if Vpn is on
    public boolean checkVpn() {
        // The check runs only when vpnCheckEnabled is set; otherwise it returns false.
        if (LaunchFlags.vpnCheckEnabled) {
            List<NetworkInterface> interfaces;
            String myInterface = "";  // starting
            try {
                interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // myInterface keeps the name of the last interface that was up, so an interface
                // that is down is tested under the previous up name.
                for (NetworkInterface intf : interfaces) {
                    if (intf.isUp()) {
                        myInterface = intf.getName();
                    }
                    // A substring test: names such as "tun0" or "ppp0" match, and the first match
                    // ends the scan.
                    if (myInterface.contains("tun") || myInterface.contains("ppp")
                            || myInterface.contains("pptp")) {
                        //VPN connection is on
                        Toast.makeText(this, this.getString(R.string.vpn_detected),
                                Toast.LENGTH_LONG).show();
                        // Sends the whole task to the background and finishes this screen before
                        // returning true.
                        moveTaskToBack(true);
                        finish();

                        return true;
                    }

                }
            } catch (SocketException e1) {
                // A failure to list the interfaces is only logged, and the method then returns
                // false.
                e1.printStackTrace();
            }
        }
        return false;
    }


}
