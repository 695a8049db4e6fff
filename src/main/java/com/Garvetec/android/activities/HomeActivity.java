/*
 * Runs the home screen of a points-reward app. It lays out the dashboard, starts the ad and
 * offerwall SDKs, checks the signed-in account with the server, and routes taps to other screens
 * or straight into an offerwall. onCreate sets things up in a fixed order, so view fields that
 * later callbacks use, such as pointsView, are filled before any SDK or network listener can fire.
 * The two paths that credit points here, TrialPay rewards and the daily reward, add them to App
 * and to PointsManager and then call updatePointsText, which onStart through onDestroy also call.
 * A Timer turns the image slider and a Handler loop refreshes the daily-reward countdown, and
 * onDestroy stops both.
 */
package com.Garvetec.android.activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.DailyRewardPrefs;
import com.Garvetec.android.R;
import com.Garvetec.android.app.App;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.config.AdConfig;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.FeatureToggles;
import com.Garvetec.android.config.LaunchFlags;
import com.Garvetec.android.config.OfferwallConfig;
import com.Garvetec.android.config.IntroFlags;
import com.Garvetec.android.config.ShowFlags;
import com.Garvetec.android.intros.IntroDefault;
import com.Garvetec.android.intros.IntroNormal;
import com.Garvetec.android.slider.SliderAdapter;
import com.Garvetec.android.slider.SliderItem;
import com.Garvetec.android.utils.BannerAdHelper;
import com.Garvetec.android.utils.JsonRequest;
import com.Garvetec.android.webviews.FaqActivity;
import com.Garvetec.android.webviews.PrivacyPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.lorvinia.rubicko.OfferWallLauncher;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.offertoro.sdk.ui.activity.surveys.SurveyWallActivity;
import com.playerize.superrewards.e_2;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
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

import g.a.a.a.f_2;
import g.a.a.a.g_2;
import g.a.a.a.j;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.adxmi.android.os.OffersManager;
import net.adxmi.android.os.PointsManager;

import org.json.JSONObject;

/**
 * One onClick method handles the dashboard tiles and every bottom-sheet item, so all of those
 * views share this activity as listener and are told apart only by view id.
 */
public class HomeActivity extends Activity implements OnClickListener,k,n{

    /**
     * Holds this same activity so anonymous listeners and the adapter can use it as a Context
     * without writing HomeActivity.this; it is assigned in onCreate right after the layout is set.
     */
    Activity activity;
    private DailyRewardPrefs dailyReward;
    private TextView timerText;
    private ImageView refreshImage;
    private RelativeLayout bottomListMenuLayout,bottomGridMenuLayout,offersLayout,videosLayout,referLayout,redeemLayout,contactLayout,shareLayout,exitLayout;
    /**
     * The List fields come from the bottom_sheet_list layout and the matching Grid fields from
     * bottom_sheet_grid. Only one set is filled in a run, because both builders share the single
     * bottomSheet field.
     */
    private LinearLayout faqListLayout,termsListLayout,privacyListLayout,quickListLayout,tutorialListLayout,contactListLayout,shareListLayout,exitListLayout;
    public TextView pointsView;
    /**
     * Drives the once-per-second timerUpdater loop. onDestroy empties its queue and then sets it
     * to null, so nothing may post to it after that.
     */
    private Handler handler;
    /**
     * Shared by initBottomListMenu and initBottomGridMenu: whichever runs first while it is still
     * null builds it. showDialog expects it to exist.
     */
    android.support.design.widget.BottomSheetDialog bottomSheet;
    ViewPager sliderPager;
    SliderAdapter sliderAdapter;
    List<SliderItem> sliderItems;
    FrameLayout topLayout;
    LinearLayout luckyWheelLayout,dailyRewardLayout;
    Timer sliderTimer;
    RelativeLayout admobBannerLayout,privacyGridLayout, termsGridLayout, faqGridLayout, contactGridLayout, shareGridLayout, exitGridLayout,quickGridLayout,tutorialGridLayout;
    RecyclerView.Adapter offerAdapter;
    RecyclerView.LayoutManager offerLayoutManager;
    InterstitialAd interstitialAd;
    private TrialpayEvent trialpayEvent;
    RecyclerView offerList;
    OfferWallLauncher rubickoManager;
    FloatingActionsMenu fabMenu;
    FrameLayout outsideClickLayout;
    /**
     * Background colour for each slider page, indexed by position. The page-change listener reads
     * position and position + 1, so the array needs one entry per page; here that is four entries,
     * all white_light.
     */
    Integer[] sliderColors = null;
    ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * True only during the 1500 ms after a first Back press; onBackPressed reads it to decide
     * between prompting and finishing.
     */
    public boolean backPressedOnce = false;
    /**
     * Set by fyberListener when Fyber returns offers and reset to null on error; the Fyber row in
     * OfferAdapter starts it only while it is non-null.
     */
    Intent offerIntent = null;
    /**
     * Log tag for the Fyber and Tapjoy messages; some Tapjoy callbacks log under msg instead.
     */
    private final String logTag = "MainActivity";
    private p supersonicManager;
    private GoogleApiClient googleApiClient;
    /**
     * Stays null until Tapjoy connects and initTapjoy runs, which is why requestTapjoyContent and
     * showTapjoyContent check it before use.
     */
    private TJPlacement tapjoyPlacement;
    private TJPlacementListener tapjoyListener;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;

        admobBannerLayout = (RelativeLayout) findViewById(R.id.admobBannerTop);

        bottomListMenuLayout = (RelativeLayout) findViewById(R.id.BottomListMenuLayout);
        bottomGridMenuLayout = (RelativeLayout) findViewById(R.id.BottomGridMenuLayout);


        setImmersiveMode();
        // initMainViews has to come before anything that touches pointsView or the tile layouts.
        // It assigns pointsView, which updatePointsText reads, and on a first launch it writes the
        // user_id that onCreate reads back further down.
        initMainViews();

        // initBanner and applyMenuVisibility use admobBannerLayout and the two bottom menu
        // containers looked up above, so those lookups must stay before these calls.
        initBanner();
        initInterstitialAd();
        // Both bottom-sheet builders run, list first. The grid builder acts only while bottomSheet
        // is still null, so with both toggles on the list sheet is the one that gets built.
        initBottomListMenu();
        initBottomGridMenu();
        applyMenuVisibility();
        initFabMenu();
        // When detectVpn finds a tunnel-like interface it finishes the activity. finish only
        // schedules the close, so the rest of onCreate still runs in that case.
        detectVpn();
        // Sends the stored account id and token to the server. The answer arrives later on the
        // main thread and may log the user out, so setup continues without waiting for it.
        requestAccountValidation();

        // Four pages, each with a drawable plus title and description strings. The number matters:
        // sliderColors has four entries and the timer task wraps at index 3.
        sliderItems = new ArrayList<>();
        sliderItems.add(new SliderItem(R.drawable.image_offers,getString(R.string.title_slider_001), getString(R.string.desc_slider_001)));
        sliderItems.add(new SliderItem(R.drawable.image_videos,getString(R.string.title_slider_002), getString(R.string.desc_slider_002)));
        sliderItems.add(new SliderItem(R.drawable.image_invite,getString(R.string.title_slider_003), getString(R.string.desc_slider_003)));
        sliderItems.add(new SliderItem(R.drawable.image_gift,getString(R.string.title_slider_004), getString(R.string.desc_slider_004)));

        sliderAdapter = new SliderAdapter(sliderItems, this);
        sliderPager = (ViewPager) findViewById(R.id.viewPager);
        sliderPager.setAdapter(sliderAdapter);
        sliderPager.setPadding(50, 0, 50, 0);



        // Advances the slider every 3 seconds, wrapping after the last page
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so the page change
                // is posted to the ViewPager to run on the UI thread rather than touching the view
                // from the timer thread.
                sliderPager.post(new Runnable() {
                    @Override
                    public void run() {

                        if (sliderPager.getCurrentItem() == 0) {
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem() - 1);
                        }

                        // Index 3 is the last of the four pages, so the pager jumps back to the
                        // first; any other index moves forward by one, for example page 1 becomes
                        // page 2.
                        if (sliderPager.getCurrentItem() == 3) {
                            sliderPager.setCurrentItem(0);
                        }else{
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                        }

                    }
                });
            }
        };


        sliderTimer = new Timer();
        // The first advance comes after 3000 ms, then one every 3000 ms. onDestroy cancels this
        // Timer so the task stops posting to the pager.
        sliderTimer.schedule(timerTask,3000,3000);

        sliderColors = new Integer[]{
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light)
        };

        sliderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Blends from the current page's colour toward the next one while the user drags.
                // At position 1 with positionOffset 0.5 the background is halfway between
                // sliderColors[1] and sliderColors[2]. On the last page, position 3 of 4, there is
                // no next colour, so the else branch uses the final entry. The second test also
                // keeps position + 1 inside the array if the adapter ever has more pages than
                // colours.
                if (position < (sliderAdapter.getCount() - 1) && position < (sliderColors.length - 1)) {
                    sliderPager.setBackgroundColor((Integer) colorEvaluator.evaluate(positionOffset, sliderColors[position], sliderColors[position + 1]));
                } else {
                    sliderPager.setBackgroundColor(sliderColors[sliderColors.length - 1]);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });


        // TrialPay is keyed to the account id as a string. The event named RewardEvent, created
        // next, is what the TrialPay row in OfferAdapter fires.
        Trialpay.initApp(this, OfferwallConfig.trialPayHash,  "" + App.getInstance().getAccountId());
        trialpayEvent = Trialpay.createEvent("RewardEvent");

        Trialpay.setRewardsListener(new Trialpay.RewardsListener() {
            @Override
            public void onRewardAvailable() {
                // Shows the TrialPay rewards as soon as the SDK reports them, with no tap from the
                // user.
                Trialpay.showRewards();
            }

            @Override
            public void onReward(String currencyName, int currencyQuantity) {
                // Credits the quantity in App under the TrialPay tag, mirrors it into
                // PointsManager and redraws the label. The currency name is ignored, so one unit
                // of any currency counts as one point.
                App.getInstance().addPoints(currencyQuantity, AppConfig.trialPayOfferWallTag);
                PointsManager.getInstance(HomeActivity.this).awardPoints(currencyQuantity);
                updatePointsText();
            }
        });

        ly.persona.sdk.a_2.a(getApplicationContext(), "b",  "" + App.getInstance().getAccountId());


        handler = new Handler();
        // Starts the countdown loop one second after creation; from then on timerUpdater
        // reschedules itself every second.
        handler.postDelayed(timerUpdater, 1000);

        SharedPreferences prefs = getSharedPreferences("MyApp_Settings", MODE_PRIVATE);
        // Reads the per-install id. On a first launch initMainViews has already stored a random
        // UUID, and SharedPreferences.apply updates the in-memory values at once, so this read
        // sees it. AppConfig.appKey is used only when no user_id is stored.
        String savedUUID = prefs.getString("user_id", AppConfig.appKey);
        String savedDate = prefs.getString("date", "0");

        // The IronSource app key and the stored user_id are the values passed to both the
        // rewarded-video init and the offerwall init below.
        String appId = OfferwallConfig.ironSourceAppKey;
        String userId = savedUUID;



        supersonicManager = q.a();
        com.supersonicads.sdk.a.a_2.a().a(HomeActivity.this);

        supersonicManager.a(this);
        supersonicManager.initRewardedVideo(this, appId, userId);
        supersonicManager.setOfferwallListener(this);
        // Client-side callbacks are switched on before initOfferwall runs, so the setting is
        // already in place for that call.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        supersonicManager.initOfferwall(this, appId, userId);
        // Asks for READ_PHONE_STATE at launch on Android 6.0 and later. The Adxmi row checks the
        // same permission again before opening its wall.
        checkPhonePermission();

        googleApiClient = new GoogleApiClient.a_2(this)
                .a(com.google.android.gms.a.b_2.a).b();

        ly.persona.sdk.a_2.a(getApplicationContext(), OfferwallConfig.personalyAppHash, "" + App.getInstance().getAccountId());

        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        // Connect options are passed as a Hashtable of strings; this entry turns on SDK logging,
        // alongside the debug mode set next.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        // Set Tapjoy Debug mode with Tapjoy.setDebugEnabled(true/false)
        Tapjoy.setDebugEnabled(true);

        // Connect with the Tapjoy server.
        Tapjoy.connect(HomeActivity.this, OfferwallConfig.tapjoySdkKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                initTapjoy();
            }

            @Override
            public void onConnectFailure() {
                onTapjoyFailed();
            }
        });

        WMManager.setRewardListener(new IRewardsListener() {
            @Override
            public void onRewarded(int i) {
                // WhiteMobi rewards only raise a toast with the credit count; nothing is added to
                // App or PointsManager here.
                Toast.makeText(HomeActivity.this, "Got Credits: " + i, Toast.LENGTH_LONG).show();
            }
        });

        com.offertoro.sdk.c_2.a().a(OfferwallConfig.offerToroAppId,OfferwallConfig.offerToroSecretKey, "" + App.getInstance().getAccountId());
        com.offertoro.sdk.sdk.a_2.a().a(this);
        com.wannads.sdk.c_2.a().a(getApplicationContext(),OfferwallConfig.wannadsApiKey,"" + App.getInstance().getAccountId());

        rubickoManager = new OfferWallLauncher(); /* Creating a new instance for the OfferWall launcher*/
        // The launcher gets the account id and both keys once here, and the Rubicko row later
        // calls show on this same instance.
        rubickoManager.init("" + App.getInstance().getAccountId(),OfferwallConfig.rubickoAppKey, OfferwallConfig.rubickoPubKey);
    }

    /**
     * Runs from onConnectSuccess. It ties Tapjoy to the account id, builds a listener that fetches
     * content again after a failed request and after content is dismissed, then creates the
     * RewardPlacement and asks for its first content. Because of those re-requests, content is
     * usually loading or ready by the time the Tapjoy row is tapped.
     */
    public void initTapjoy(){

        Log.d("msg", "Tapjoy SDK connected");

        Tapjoy.setUserID("" + App.getInstance().getAccountId());

        // Create placement listener
        this.tapjoyListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.d("msg", "onRequestSuccess for placement " + placement.getName());
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.d("msg", "Offerwall error: " + error.message);
                // Requests again right away, so the next tap on the Tapjoy row has a fresh attempt
                // behind it.
                requestTapjoyContent();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                TapjoyLog.i(logTag, "onContentReady for placement " + placement.getName());
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i(logTag, "onContentShow for placement " + placement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i(logTag, "onContentDismiss for placement " + placement.getName());
                requestTapjoyContent();
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String id) {
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String id, int quantity) {
                // Only logs; this callback credits no points.
                TapjoyLog.i("msg", "onRewardRequest for placement " + placement.getName());
            }

        };
        tapjoyPlacement = new TJPlacement(this, "RewardPlacement", tapjoyListener);
        requestTapjoyContent();
    }

    /**
     * Does nothing unless Tapjoy reports a connection and initTapjoy has already created the
     * placement.
     */
    private void requestTapjoyContent() {
        if (Tapjoy.isConnected()) {
            if (tapjoyPlacement != null) {
                tapjoyPlacement.requestContent();
            }
        }
    }

    /**
     * Shows the placement if its content has loaded. Otherwise it starts a load and asks the user
     * to wait, so a second tap after loading finishes opens the wall.
     */
    private void showTapjoyContent() {
        if (Tapjoy.isConnected()) {
            if (tapjoyPlacement != null) {
                if (tapjoyPlacement.isContentReady()) {
                    tapjoyPlacement.showContent();
                } else {
                    tapjoyPlacement.requestContent();
                    Toast.makeText(activity,"Please wait for a while it will take some moments",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void onTapjoyFailed() {
        Log.e("MainActivity", "Tapjoy connect call failed");
    }

     @Override
    protected void onStart() {
        super.onStart();
        // onStart, onResume, onPause, onStop and onDestroy all redraw the points label, so it
        // shows App's current count whenever the screen returns, for example after coming back
        // from an offerwall.
        updatePointsText();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume with the Fyber app id, the account id and the security token, and
        // hands fyberListener over together with this activity. That listener is what sets or
        // clears offerIntent, so the Fyber row follows the latest resume.
        com.fyber.a_2.a(OfferwallConfig.fyberAppId, this)
                .a("" +  App.getInstance().getAccountId()).b(OfferwallConfig.fyberSecurityToken).b();
        com.fyber.h.b_2.a(fyberListener)
                .a(this);
        updatePointsText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updatePointsText();
    }

    @Override
    protected void onStop() {
        super.onStop();
        updatePointsText();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        updatePointsText();
        // Pending timerUpdater runs are dropped before the handler is nulled, because timerUpdater
        // calls handler.postDelayed. The slider Timer is cancelled so its thread stops posting to
        // the pager.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        sliderTimer.cancel();
    }

    private void initMainViews(){

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
        String date = simpleDateformat.format(calendar.getTime());

        dailyReward = new DailyRewardPrefs(this);
        // On the first launch a random UUID is saved as user_id in MyApp_Settings and the
        // first-run flag is cleared, so later launches keep the same id. onCreate passes this id
        // to the IronSource init calls.
        if (dailyReward.isFirstRun()) {
            UUID uuid = UUID.fromString(AppConfig.appKey);

            String uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = getSharedPreferences("MyApp_Settings", MODE_PRIVATE).edit();
            editor.putString("user_id", uniqueID);
            editor.apply();
            dailyReward.setFirstRun(false);
        }

        SharedPreferences prefs = getSharedPreferences("MyApp_Settings", MODE_PRIVATE);
        String savedUUID = prefs.getString("user_id", AppConfig.appKey);
        String savedDate = prefs.getString("date", "0");

        String appId = OfferwallConfig.ironSourceAppKey;

        // pointsView is assigned here; updatePointsText depends on it, so this lookup has to
        // happen before any code that refreshes the points.
        pointsView= (TextView)findViewById(R.id.textView_points_activity_home);
        timerText=(TextView)findViewById(R.id.tvTimer);
        offerList=(RecyclerView)findViewById(R.id.rv_offerList);



        topLayout = (FrameLayout) findViewById(R.id.fl_top);

        refreshImage=(ImageView)findViewById(R.id.imageRefresh);

        dailyRewardLayout=(LinearLayout)findViewById(R.id.ll_daily_reward);
        luckyWheelLayout=(LinearLayout)findViewById(R.id.ll_lucky_wheel);


        offersLayout=(RelativeLayout)findViewById(R.id.offersLayout);
        videosLayout=(RelativeLayout)findViewById(R.id.videosLayout);
        referLayout=(RelativeLayout)  findViewById(R.id.referLayout);
        redeemLayout=(RelativeLayout) findViewById(R.id.redeemLayout);
        contactLayout=(RelativeLayout) findViewById(R.id.contactLayout);
        shareLayout=(RelativeLayout) findViewById(R.id.shareLayout);
        exitLayout=(RelativeLayout) findViewById(R.id.exitLayout);

        refreshImage.setOnClickListener(this);
        offersLayout.setOnClickListener(this);
        referLayout.setOnClickListener(this);
        luckyWheelLayout.setOnClickListener(this);
        dailyRewardLayout.setOnClickListener(this);
        redeemLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);

        // Each dashboard tile is hidden when its ShowFlags entry is false. A hidden tile keeps its
        // click listener but cannot be tapped.
        if (!ShowFlags.showOffers){
            offersLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showLuckyWheel){
            luckyWheelLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showRefer){
             referLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showRedeem){
             redeemLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showContact){
            contactLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showShare){
             shareLayout.setVisibility(View.GONE);
        }
        if (!ShowFlags.showExit){
             exitLayout.setVisibility(View.GONE);
        }

        // Only an upward swipe on the top area does anything: it opens the videos screen. The
        // other three directions are left empty.
        topLayout.setOnTouchListener(new com.Garvetec.android.utils.SwipeTouchListener(SurveyWallActivity.g()) {
            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeTop() {
                openVideos();
            }
        });


        // Every row uses the same item layout, so the list is marked fixed-size. The adapter
        // receives the name, image and subtitle arrays from OfferwallConfig.
        offerList.setHasFixedSize(true);
        offerLayoutManager= new LinearLayoutManager(this);
        offerList.setLayoutManager(offerLayoutManager);

        offerAdapter=new OfferAdapter(this,OfferwallConfig.offerNames,OfferwallConfig.offerCardImages,OfferwallConfig.offerDescriptions);
        offerList.setAdapter(offerAdapter);


    }


    /**
     * Shows one card per offerwall from three parallel arrays indexed by position: images, names
     * and subtitle string resource ids. A click is dispatched by the text shown in the row's
     * title, so each entry in OfferwallConfig.offerNames must match one of the literal names in
     * onBindViewHolder exactly, including case and spaces, or its row opens nothing.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

        private Context context;
        private int[] images;
        private String values[];
        private int subtitles[];

        public OfferAdapter(HomeActivity mainActivity, String[] names, int[] photos, int[] subtitles) {

                this.context = mainActivity;
                this.images = photos;
                this.values = names;
                this.subtitles = subtitles;

        }

        @Override
        public OfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // Inflates items_offers against the parent without attaching it, as RecyclerView
                // expects; the holder then caches the three child views.
                View v = inflater.inflate(R.layout.items_offers, viewGroup, false);
                return new OfferViewHolder(v);

        }

        @Override
        public void onBindViewHolder(final OfferViewHolder holder, int position) {

                // images, values and subtitles are all read at the same position, so they must
                // line up entry for entry.
                holder.icon.setImageResource(images[position]);
                holder.title.setText(values[position]);
                // Opens the offerwall matching the row title
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                // The checks are separate if statements rather than else-ifs. A
                                // title can equal at most one literal, so at most one branch runs
                                // per tap.
                                if (holder.title.getText().equals("Fyber"))
                                {
                                    if (offerIntent != null) {
                                        context.startActivity(offerIntent);
                                    }
                                }

                                if (holder.title.getText().equals("TrialPay"))
                                {
                                    trialpayEvent.fire();
                                }

                                if (holder.title.getText().equals("Tapjoy"))
                                {
                                    showTapjoyContent();
                                }

                                if (holder.title.getText().equals("Persona.ly"))
                                {
                                    ly.persona.sdk.a_2.h();
                                }

                                if (holder.title.getText().equals("IronSource"))
                                {
                                    // IronSource opens its wall only once the SDK reports it
                                    // available; otherwise a short toast asks the user to try
                                    // again later.
                                    if (supersonicManager.isOfferwallAvailable()) {
                        supersonicManager.showOfferwall();
                                    } else {
                                        Toast.makeText(context, "Loading....Try after Sometime !", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                if (holder.title.getText().equals("Adxmi"))
                                {
                                    // Adxmi needs READ_PHONE_STATE. With it the wall opens;
                                    // without it the permission request is shown, and the user has
                                    // to tap the row again after granting.
                                    if(hasPhonePermission())
                                    {
                                        OffersManager.getInstance(context).showOffersWall();
                                    }
                                    else{
                                        requestPhonePermission();
                                    }
                                }

                                if (holder.title.getText().equals("SuperRewards"))
                                {
                                    e_2 superrewardsManager = new e_2(getResources(), "com.Garvetec.android");
                                    superrewardsManager.a((Activity) context,OfferwallConfig.superRewardsAppHash,"" + App.getInstance().getAccountId());
                                }

                                if (holder.title.getText().equals("WhiteMobi"))
                                {
                                    WMManager.showOfferWall(OfferwallConfig.whiteMobiApiKey, "" + App.getInstance().getAccountId());
                                }

                                if (holder.title.getText().equals("Adscend Media"))
                                {
                                    Intent intent = OffersActivity.a(context, OfferwallConfig.adscendPublisherId, OfferwallConfig.adscendAdwallId,"" + App.getInstance().getAccountId());
                                    context.startActivity(intent);
                                }

                                if (holder.title.getText().equals("OfferToro"))
                                {
                                    com.offertoro.sdk.sdk.a_2.a().b((Activity)context);
                                }

                                if (holder.title.getText().equals("Rubicko"))
                                {
                                    rubickoManager.show((Activity) context);
                                }

                                if (holder.title.getText().equals("Wannads"))
                                {
                                    com.wannads.sdk.c_2.a().c();
                                }

                                if (holder.title.getText().equals("Kiwi Wall"))
                                {
                                    com.torbetia.sdk.TorbeTiaLauncher.show((Activity) context, OfferwallConfig.kiwiWallAppKey,"" + App.getInstance().getAccountId());
                                }

                    }
                });
                // subtitles holds string resource ids, so this call uses the setText(int)
                // overload, which looks up the resource.
                holder.subtitle.setText(subtitles[position]);

        }

        @Override
        public int getItemCount() {
                // The count is fixed at 13, so each of the three arrays must hold at least 13
                // entries. A shorter array throws ArrayIndexOutOfBoundsException when that row
                // binds, and entries past 13 are never shown.
                return 13;
        }

        public class OfferViewHolder extends RecyclerView.ViewHolder {

                ImageView icon;
                TextView title, subtitle;

                public OfferViewHolder(View view) {

                    super(view);

                    icon = (ImageView) view.findViewById(R.id.imageView);
                    title = (TextView) view.findViewById(R.id.textView);
                    subtitle = (TextView) view.findViewById(R.id.textView2);

                }
        }
    }


    // Refreshes the daily reward countdown every second
    Runnable timerUpdater = new Runnable() {


        @Override
        public void run() {

            // The text comes from App. When it equals the exact ready message, the daily reward is
            // marked available, which is the flag the daily reward tile checks on click. Any other
            // text is shown as a countdown.
            String remDayTime = App.getInstance().getNextRewardText();
            if (remDayTime.equals("Collect Daily Reward Now!")) {
                dailyReward.setRewardAvailable(true);
            }
            timerText.setText(remDayTime);
            // Reschedules itself, giving one update per second until onDestroy removes it.
            handler.postDelayed(timerUpdater, 1000);
        }
    };


    /**
     * Posts the stored credentials to authorizeUrl through App's Volley queue. If App accepts the
     * response and getState returns 0, only the points label is refreshed. Any other state, or a
     * rejected response, logs out, opens LoginActivity and calls finishAffinity, which finishes
     * this activity and those below it in the task with the same affinity. Network errors are
     * ignored, so the user stays on the home screen.
     */
    public void requestAccountValidation() {
        JsonRequest jsObjRequest = new JsonRequest(Request.Method.POST, ApiEndpoints.authorizeUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("MORGANN-" + response);
                if (App.getInstance().parseAccountResponse(response)) {
                    if(App.getInstance().getState()==0) {
                        updatePointsText();                    }
                      else {
                        App.getInstance().logout();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {
                    Toast.makeText(activity, "Token expired, please login again", Toast.LENGTH_SHORT).show();
                    App.getInstance().logout();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body carries clientId as the constant 1, the account id in decimal and the
                // access token. Only the key names are printed, not their values.
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", "1");
                params.put("accountId", Long.toString(App.getInstance().getAccountId()));
                params.put("accessToken", App.getInstance().getAccessToken());
                System.out.println("MORGANN-" + params.keySet());
                return params;
            }
        };
        App.getInstance().addToRequestQueue(jsObjRequest);
    }

    private void setImmersiveMode() {
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Builds the list-style bottom sheet only when its toggle is on and no sheet exists yet. Every
     * item gets this activity as click listener, so the list ids in onClick decide what happens,
     * and items whose FeatureToggles entry is false are hidden. termsListLayout has no toggle in
     * this method, so it stays visible in the list sheet.
     */
    private void initBottomListMenu(){

        if(FeatureToggles.isBottomListEnabled) {
            if (bottomSheet == null) {
                // Inflated with a null parent because the view goes to the dialog's setContentView
                // rather than into an existing view group.
                View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_list, null);

                contactListLayout = (LinearLayout) sheetView.findViewById(R.id.contactListLayout);
                shareListLayout = (LinearLayout) sheetView.findViewById(R.id.shareListLayout);
                exitListLayout = (LinearLayout) sheetView.findViewById(R.id.exitListLayout);
                faqListLayout = (LinearLayout) sheetView.findViewById(R.id.faqListLayout);
                termsListLayout = (LinearLayout) sheetView.findViewById(R.id.termsListLayout);
                privacyListLayout = (LinearLayout) sheetView.findViewById(R.id.privacyListLayout);
                quickListLayout = (LinearLayout) sheetView.findViewById(R.id.quickListLayout);
                tutorialListLayout = (LinearLayout) sheetView.findViewById(R.id.tutorialListLayout);


                contactListLayout.setOnClickListener(this);
                shareListLayout.setOnClickListener(this);
                exitListLayout.setOnClickListener(this);
                faqListLayout.setOnClickListener(this);
                termsListLayout.setOnClickListener(this);
                privacyListLayout.setOnClickListener(this);
                quickListLayout.setOnClickListener(this);
                tutorialListLayout.setOnClickListener(this);

                bottomSheet = new android.support.design.widget.BottomSheetDialog(this);
                bottomSheet.setContentView(sheetView);

               if (!FeatureToggles.isPrivacyListed){
                 privacyListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isFaqListed){
                faqListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isQuickTourListed){
                quickListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isTutorialListed){
                tutorialListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isContactListed){
                contactListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isShareListed){
                shareListLayout.setVisibility(View.GONE);
               }

               if (!FeatureToggles.isExitListed){
                exitListLayout.setVisibility(View.GONE);
               }

            }
        }
    }

    /**
     * Works like the list builder but uses the grid layout and the InGrid toggles, which here
     * include one for terms. It does nothing if the list builder has already created bottomSheet.
     */
    private void initBottomGridMenu() {

        if(FeatureToggles.isBottomGridEnabled) {
            if (bottomSheet == null) {
                View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_grid, null);

                contactGridLayout = (RelativeLayout) sheetView.findViewById(R.id.contactGridLayout);
                shareGridLayout = (RelativeLayout) sheetView.findViewById(R.id.shareGridLayout);
                exitGridLayout = (RelativeLayout) sheetView.findViewById(R.id.exitGridLayout);
                faqGridLayout = (RelativeLayout) sheetView.findViewById(R.id.faqGridLayout);
                termsGridLayout = (RelativeLayout) sheetView.findViewById(R.id.termsGridLayout);
                privacyGridLayout = (RelativeLayout) sheetView.findViewById(R.id.privacyGridLayout);
                quickGridLayout = (RelativeLayout) sheetView.findViewById(R.id.quickGridLayout);
                tutorialGridLayout = (RelativeLayout) sheetView.findViewById(R.id.tutorialGridLayout);


                contactGridLayout.setOnClickListener(this);
                shareGridLayout.setOnClickListener(this);
                exitGridLayout.setOnClickListener(this);
                faqGridLayout.setOnClickListener(this);
                termsGridLayout.setOnClickListener(this);
                privacyGridLayout.setOnClickListener(this);
                quickGridLayout.setOnClickListener(this);
                tutorialGridLayout.setOnClickListener(this);

                bottomSheet= new android.support.design.widget.BottomSheetDialog(this);
                bottomSheet.setContentView(sheetView);

                if (!FeatureToggles.isPrivacyInGrid){
                 privacyGridLayout.setVisibility(View.GONE);
                }

                if (!FeatureToggles.isTermsInGrid){
                termsGridLayout.setVisibility(View.GONE);
                }

                if (!FeatureToggles.isFaqInGrid){
                faqGridLayout.setVisibility(View.GONE);
                }

               if (!FeatureToggles.isQuickTourInGrid){
                quickGridLayout.setVisibility(View.GONE);
               }

              if (!FeatureToggles.isTutorialInGrid){
                tutorialGridLayout.setVisibility(View.GONE);
              }

              if (!FeatureToggles.isContactInGrid){
                contactGridLayout.setVisibility(View.GONE);
              }

              if (!FeatureToggles.isShareInGrid){
               shareGridLayout.setVisibility(View.GONE);
              }

              if (!FeatureToggles.isExitInGrid){
               exitGridLayout.setVisibility(View.GONE);
              }

            }
        }
    }

    /**
     * Shows whichever sheet was built. bottomSheet is null when neither bottom-menu toggle is on,
     * so this expects one of them to be enabled.
     */
    public void showDialog(View view)
    {
        bottomSheet.show();
    }

    @Override
    public void onClick(View view) {

        // Routes by view id. The list, grid and dashboard copies of an action share case labels,
        // so a new entry point for an existing action only needs its id added to the right group.
        switch (view.getId()) {
            case R.id.redeemLayout:
                openRedeem();
                break;

            case R.id.referLayout:
                openRefer();
                break;

            case R.id.ll_lucky_wheel:
                openLuckyWheel();
                break;

            case R.id.offersLayout:
                openOffers();
                break;

            case R.id.imageRefresh:
                // Asks App to refresh the points, redraws the label with the value App holds at
                // that moment, and plays the rotate animation on the refresh icon.
                App.getInstance().refreshPoints();
                updatePointsText();
                findViewById(R.id.imageRefresh).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
                break;

            case R.id.contactListLayout:
            case R.id.contactLayout:
            case R.id.contactGridLayout:
                contactSupport();
                break;

            case R.id.shareGridLayout:
            case R.id.shareListLayout:
            case R.id.shareLayout:
                shareApp();
                break;

            case R.id.exitListLayout:
            case R.id.exitGridLayout:
            case R.id.exitLayout:
                exitApp();
                break;

            case R.id.faqListLayout:
            case R.id.faqGridLayout:
                openFaq();
                break;

            case R.id.termsListLayout:
            case R.id.termsGridLayout:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
                        builder1.setTitle(getResources().getString(R.string.logout));
                        builder1.setMessage(getResources().getString(R.string.logout_info));
                        builder1.setPositiveButton(
                        getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
                        App app=App.getInstance();
                        app.logout();
                        startActivity(intent);
                        finishAffinity();
                        }
                        });
                        builder1.setNegativeButton(
                        getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                        break;

            case R.id.privacyListLayout:
            case R.id.privacyGridLayout:
                openPrivacyPolicy();
                break;

            case R.id.quickListLayout:
            case R.id.quickGridLayout:
                startQuickTour();
                break;

            case R.id.tutorialListLayout:
            case R.id.tutorialGridLayout:
                // The two flags are checked independently; if both are true, both intro screens
                // are started, the default one last.
                if (IntroFlags.showIntroNormal) {
                   openIntroNormal();
                }
                if (IntroFlags.showIntroDefault) {
                    openIntroDefault();
                }
                break;

            case R.id.ll_daily_reward:
                final Dialog dialog;

                dailyReward=new DailyRewardPrefs(activity);
                // When the reward is available, this stores today's day of month under date (07 on
                // the 7th, for example), clears the flag so a second tap reaches the else branch,
                // credits AppConfig.dailyRewardPoints in App and PointsManager, and shows the
                // bonus dialog. In this class the flag is set again only by timerUpdater, once it
                // sees the ready text.
                if(dailyReward.isRewardAvailable()){

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                    String date = simpleDateformat.format(calendar.getTime());

                    SharedPreferences.Editor editor = getSharedPreferences("MyApp_Settings", MODE_PRIVATE).edit();
                    editor.putString("date", date);
                    editor.apply();

                    dailyReward.setRewardAvailable(false);

                    int dailyPoints = AppConfig.dailyRewardPoints;
                    App.getInstance().addPoints(dailyPoints, AppConfig.dailyRewardTag);
                    PointsManager.getInstance(activity).awardPoints(dailyPoints);
                    updatePointsText();

                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_daily_bonus);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    // The success dialog swaps to the second title and shows a message such as 100
                    // Points Received when dailyRewardPoints is 100.
                    dialog.findViewById(R.id.tvTitle).setVisibility(View.GONE);
                    dialog.findViewById(R.id.tvTitle_2).setVisibility(View.VISIBLE);

                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText(dailyPoints + " Points Received");


                    dialog.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updatePointsText();
                            dialog.dismiss();
                        }
                    });
                    // Touches outside the dialog do not close it, so the user leaves it with OK or
                    // Back.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else{

                    // Already collected: the same layout is reused with the second icon and fixed
                    // texts, and the points are not changed.
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_daily_bonus);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    (dialog.findViewById(R.id.imgIcon)).setVisibility(View.GONE);
                    (dialog.findViewById(R.id.imgIcon_2)).setVisibility(View.VISIBLE);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Already Rewarded");
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText("Come back Later");
                    dialog.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                }
                break;
        }
    }

    /**
     * Turns App's point total into text for pointsView. pointsView is assigned in initMainViews,
     * so this must run after that; every caller in this class runs once onCreate has passed that
     * point.
     */
    public void updatePointsText() {

        String pointsText = App.getInstance().getPoints()+"";
        pointsView.setText(pointsText);
    }

    private void checkPhonePermission() {

        // Runtime permission requests apply only from Android 6.0 (API 23) on; older versions
        // grant manifest permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPhonePermission()) {
                requestPhonePermission();
            }
        }
    }


    private boolean hasPhonePermission() {

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    private void requestPhonePermission() {

        Toast.makeText(this, "Only grant the permission, can you start the mission!",
                Toast.LENGTH_SHORT).show();

        // Request code 1 ties this request to the check in onRequestPermissionsResult.
        android.support.v4.app.ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            try {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read; that case falls into the not-granted message.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The Permission has granted,you can get your mission now",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Not get the permission,so you cannot get your mission",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A second Back within 1500 ms of the first finishes the activity. The first press only
        // sets the flag and builds and shows the exit prompt, and a delayed runnable clears the
        // flag again.
        if (backPressedOnce) {
            finish();
            return;
        }
        this.backPressedOnce = true;

        c.a.a.b_2.a(this,
                "Please click BACK again to exit",
                Toast.LENGTH_SHORT,
                true).show();

            // This is a separate Handler from the handler field, so onDestroy's
            // removeCallbacksAndMessages does not cancel this reset.
            new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
                    }
                }, 1500);


    }

    /**
     * The Offers tile opens MainActivity, while the offerwall list on this screen launches the SDK
     * walls directly.
     */
    public void openOffers(){
        startActivity(new Intent(activity,MainActivity.class));
    }

    public void openVideos(){
        startActivity(new Intent(activity,VideosActivity.class));
    }

    public void openLuckyWheel(){
        startActivity(new Intent(activity,WheelActivity.class));
    }

    public void openRefer(){
        startActivity(new Intent(activity,ReferActivity.class));
    }

    public void openRedeem(){
        startActivity(new Intent(activity,RedeemActivity.class));
    }

    public void contactSupport(){
        // ACTION_SENDTO takes the support address as its data Uri, so only apps that handle that
        // Uri scheme are offered. AppConfig.supportEmail therefore has to be a full Uri, such as a
        // mailto: address.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(AppConfig.supportEmail));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.button_contact)));
    }

    public void shareApp(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        String shareMessage= "\n"+ getResources().getString(R.string.msg_let_me_recommend_you_this_application) + "\n\n";
        // In debug mode the share text carries AppConfig.shareUrl; otherwise it carries the Play
        // Store page for this package. The message is a newline, the recommendation string, a
        // blank line, then the link followed by another blank line.
        if(AppConfig.debugMode) {

            shareMessage = shareMessage + AppConfig.shareUrl + "\n\n";
        }else
        {
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.Garvetec.android"+ "\n\n";
        }

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareMessage);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.msg_choose_one)));
    }

    public void exitApp() {

             // Moves the whole task to the background before finishing, so the home screen comes
             // forward rather than whatever activity lies below in the task.
             moveTaskToBack(true);
             finish();

    }

    public void openFaq() {

        startActivity(new Intent(activity,FaqActivity.class));
    }

    public void openPrivacyPolicy() {

        startActivity(new Intent(activity,PrivacyPolicy.class));
    }


    /**
     * Calls g.a.a.a.g_2.a with this activity and the string 1, the same string the showcase
     * sequence is created with, then builds and starts the sequence.
     */
    public void startQuickTour(){
        g.a.a.a.g_2.a(this, "1");
        showTutorialShowcase();
    }

    public void openIntroNormal(){

        startActivity(new Intent(activity,IntroNormal.class));
    }

    public void openIntroDefault(){
        startActivity(new Intent(activity,IntroDefault.class));
    }

    /**
     * Builds a sequence over nine dashboard views in a fixed order: offers, videos, lucky wheel,
     * refer, redeem, contact, share, exit and daily reward. Each step gets the same dismiss and
     * skip labels, its own desc_quick_view string (001 to 009 in that order) and a mask colour of
     * alpha 150 out of 255, about 59 percent opaque black.
     */
    private void showTutorialShowcase() {

        j config = new j();
        config.a(400);

        f_2 sequence = new f_2(this, "1");

        sequence.a(new f_2.b_2() {
            @Override
            public void a(g_2 showcaseView, int itemPosition) {

                }

        });

        sequence.a(config);
        sequence
                .a(new g_2.a_2(this)
                        .a(offersLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_001))
                        .a(Color.argb(150, 0, 0, 0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(videosLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_002))
                        .a(Color.argb(150,0,0,0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(luckyWheelLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_003))
                        .a(Color.argb(150,0,0,0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(referLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_004))
                        .a(Color.argb(150,0,0,0))
                        .a());
        sequence
                .a(new g_2.a_2(this)
                        .a(redeemLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_005))
                        .a(Color.argb(150,0,0,0))
                        .a());
        sequence
                .a(new g_2.a_2(this)
                        .a(contactLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_006))
                        .a(Color.argb(150,0,0,0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(shareLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_007))
                        .a(Color.argb(150,0,0,0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(exitLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_008))
                        .a(Color.argb(150,0,0,0))
                        .a());
         sequence
                .a(new g_2.a_2(this)
                        .a(dailyRewardLayout)
                        .a(getResources().getString(R.string.showcase_button_dismiss))
                        .b(getResources().getString(R.string.showcase_button_skip))
                        .c(getResources().getString(R.string.desc_quick_view_009))
                        .a(true)
                        .a(Color.argb(150,0,0,0))
                        .a());

        sequence.b();

    }

    /**
     * Wires the floating action menu. A full-screen layer collapses it on outside touches, and
     * each mini button runs the same action as its dashboard or sheet counterpart. FeatureToggles
     * can hide the whole menu or the logout, share and redeem buttons; exit and refer have no
     * toggle here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initFabMenu(){

        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab) ;
        outsideClickLayout = (FrameLayout) findViewById(R.id.clickafuera) ;

        // Touching outside collapses the expanded menu
        outsideClickLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when it closed an expanded menu; otherwise false is
                // returned and the touch passes on to the views underneath.
                if(fabMenu.isExpanded()){
                    fabMenu.collapse();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.button_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout asks for confirmation first. Confirming clears the session in App, opens
                // LoginActivity and finishes the task's activities, while No only dismisses the
                // dialog.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
                builder1.setTitle(getResources().getString(R.string.logout));
                builder1.setMessage(getResources().getString(R.string.logout_info));
                builder1.setPositiveButton(
                        getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
                                App app=App.getInstance();
                                app.logout();
                                startActivity(intent);
                                finishAffinity();

                            }
                        });
                builder1.setNegativeButton(
                        getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });

        findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        findViewById(R.id.button_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedeem();
            }
        });

        findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        findViewById(R.id.button_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefer();
            }
        });


        if(!FeatureToggles.isFloatingMenuEnabled){
            fabMenu.setVisibility(View.GONE);
        }

        if(!FeatureToggles.isLogoutButtonEnabled){
            findViewById(R.id.button_logout).setVisibility(View.GONE);
        }

        if(!FeatureToggles.isShareButtonEnabled){
            findViewById(R.id.button_share).setVisibility(View.GONE);
        }

        if(!FeatureToggles.isRedeemButtonEnabled){
            findViewById(R.id.button_redeem).setVisibility(View.GONE);
        }

    }

    private void initBanner() {

        // The banner is requested whatever the flag says, and the container is then hidden when
        // banners are turned off.
        BannerAdHelper.addBannerAd(this, admobBannerLayout);
        if(!AdConfig.bannerEnabled){
            admobBannerLayout.setVisibility(View.GONE);
        }
    }

    private void initInterstitialAd() {

        // Loads one interstitial when the activity is created. The listener shows it as soon as it
        // loads, so with homeInterstitialEnabled on it appears over the home screen after each
        // onCreate.
        interstitialAd = new InterstitialAd(HomeActivity.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        com.google.android.gms.ads.AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    public void showInterstitial()
    {
        if(AdConfig.homeInterstitialEnabled) {
            // Both the home flag and a finished load are required before show is called.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Hides the bottom-bar containers whose menus are turned off; the sheets themselves are
     * handled by the two builders.
     */
    public void applyMenuVisibility(){
        if(!FeatureToggles.isBottomListEnabled){
            bottomListMenuLayout.setVisibility(View.GONE);
        }

        if(!FeatureToggles.isBottomGridEnabled){
            bottomGridMenuLayout.setVisibility(View.GONE);
        }

    }

    // Closes the app when an up network interface looks like a VPN tunnel
    public boolean detectVpn() {
        // Runs only when LaunchFlags.vpnDetectionEnabled is true. It walks the interface list,
        // keeping the name of the most recent interface that is up, and tests that name for the
        // substrings tun, ppp or pptp, so names like tun0 or ppp0 match. A match shows the
        // vpn_detected toast, moves the task back, finishes and returns true. A SocketException
        // while listing interfaces is printed and the method returns false.
        if (LaunchFlags.vpnDetectionEnabled) {
            String interfaceName = "";
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp()) {
                        interfaceName = networkInterface.getName();
                    }
                    if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                        Toast.makeText(this, getString(R.string.vpn_detected), Toast.LENGTH_LONG).show();
                        moveTaskToBack(true);
                        finish();
                        return true;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // ================== Fyber Offerwall =========================================

    com.fyber.h.c_2 fyberListener = new com.fyber.h.c_2() {

        @Override
        public void a(Intent intent) {

            // Keeps the offers Intent that Fyber delivers; the Fyber row starts it later.
            offerIntent = intent;
            Log.d(logTag, "Offers are available");
        }

        @Override
        public void a(com.fyber.h.d_2 error) {

            // Clearing the intent on error keeps the Fyber row from opening an older result.
            offerIntent = null;
            Log.d(logTag, "Something went wrong with the request: " + error.a());

        }
    };


    // ================== Supersonic SDK =======================================

    @Override
    public void a(boolean b) {

    }

    @Override
    public void a(com.supersonic.c.c.g_2 placement) {

    }

    @Override
    public void a(com.supersonic.c.d.i error) {

    }

    @Override
    public void b(com.supersonic.c.c.g_2 placement) {

    }

    @Override
    public void c(com.supersonic.c.c.g_2 placement) {

    }

    @Override
    public void d(com.supersonic.c.c.g_2 placement) {

    }

    @Override
    public void e(com.supersonic.c.c.g_2 placement) {

    }

    @Override
    public void v() {

    }

    @Override
    public void w() {

    }

    @Override
    public void x() {

    }

    @Override
    public void y() {

    }

    @Override
    public void z() {

    }

    /**
     * Returns false for every call whatever counts are passed, and credits no points.
     */
    @Override
    public boolean a(int credits, int totalCredits, boolean totalCreditsFlag) {
        return false;
    }

    @Override
    public void A() {

    }

}
