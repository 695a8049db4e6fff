/*
 * Shows one offer, received through the starting intent, on a sliding detail screen and runs the
 * steps for claiming it. init reads the offer, works out the payout and currency label, fills the
 * views through showOfferInfo and builds the tracking URL. It then branches. App offers get
 * install and re-open buttons from updateRewardButtons. Any other offer gets a button that loads
 * the tracking URL in the embedded WebView. An app-offer click stores the offer's package, name
 * and id in preferences and calls registerClick, which posts device details and, once the server
 * returns an id, opens the app or the offer link. The WebView callbacks share firstPageLoad,
 * redirected and leftApp to follow redirects until a store or non-web link is handed to another
 * app.
 */
package com.lorvinia.rubicko.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvinia.rubicko.AppUtils;
import com.lorvinia.rubicko.Constants;
import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.RequestHelper;
import com.lorvinia.rubicko.data.AppOffer;
import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.util.AppLogger;
import com.lorvinia.util.DeviceInfo;
import com.lorvinia.util.PreferenceStore;
import com.klinker.android.sliding.MultiShrinkScroller;
import com.klinker.android.sliding.SlidingActivity;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends SlidingActivity {

    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView descriptionView;
    private TextView installView;
    private TextView notesView;
    private TextView rewardView;
    private Button getButton;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Assigned in init; the click handlers and registerClick read and write it, so it is only
     * usable after init has run.
     */
    PreferenceStore prefs = null;
    /**
     * firstPageLoad and redirected are set in shouldOverrideUrlLoading and cleared in
     * onPageFinished, so a navigation after the first page of a load is marked as a redirect.
     */
    boolean firstPageLoad = true;
    boolean redirected = false;
    private String currencyLabel;
    /**
     * The same map is refilled on each registerClick with the same keys, so it holds the latest
     * values; getParams hands it to Volley as the POST body.
     */
    Map<String,String> requestParams = new HashMap<>();
    //For http requests
    private RequestHelper requestManager;
    private Offer offer = null;
    /**
     * Starts as the offer payout; for an AppOffer it is multiplied by the stored rate, then
     * rounded with a scale of 2 in init.
     */
    private Float payout = 0.0f;
    /**
     * Stays null until buildTrackingUrl runs; the install button's click does nothing while it is
     * null.
     */
    private String trackingUrl = null;
    private Button creditButton;
    private String offerType;
    private AppOffer rewardOffer = null;
    /**
     * Set to true only in onPageStarted when a store, intent or other non-http link appears, and
     * never cleared here, so from then on the WebView stops following navigations for the life of
     * this activity.
     */
    private boolean leftApp=false;
    /**
     * Colour string from the "offerDescColor" extra; bindViews builds a pressed shade by putting
     * "80" after its first character, e.g. "#FF5722" becomes "#80FF5722", which Color.parseColor
     * reads as half alpha.
     */
    private String descColor=null;
    private LinearLayout topLayout;

    @Override
    protected void configureScroller(MultiShrinkScroller scroller) {
        super.configureScroller(scroller);
        scroller.setIntermediateHeaderHeightRatio(0.7f);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The layout must be set before bindViews, because findViewById only finds views in the
        // content already set.
        setContent(R.layout.activity_details);

        bindViews();

        requestManager = new RequestHelper(getApplicationContext());
        prefs = PreferenceStore.getInstance(getApplicationContext());

        // OfferViewHolder puts this Serializable extra under the same key; init dereferences it
        // without a null check, so the activity cannot start without it.
        offer = (Offer) getIntent().getSerializableExtra("offer_details");

        // offerType stays null when the offer has no type; "cpr".equalsIgnoreCase(null) is false,
        // so the credit button is then left hidden.
        if (offer.getOfferType() != null) {
            offerType = offer.getOfferType().getValue();
        }

        payout = offer.getPayout();

       // Only app offers use the rate stored under tag_cr_key, a string with default "1": payout
       // 2.5 with a stored "10" gives 25.0, and a non-numeric value makes Float.valueOf throw
       // NumberFormatException.
       if (offer instanceof AppOffer){
           payout = (Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1"))) *  payout;
       }

        payout = AppUtils.round(payout,2);
        // Any case of "inr", including the default, is replaced by the rupee string resource; any
        // other stored value is shown as it is.
        currencyLabel = PreferenceStore.getInstance(getApplicationContext()).getString("tag_cv_key","inr");
        currencyLabel = currencyLabel.equalsIgnoreCase("inr") ? getResources().getString(R.string.rupee) : currencyLabel;

        // showOfferInfo reads payout and currencyLabel, so both must be computed first; the
        // tracking URL is built before any button can be clicked.
        showOfferInfo();
        buildTrackingUrl();

        // rewardOffer is set only on this branch, and registerClick is only reachable from the
        // buttons set up here, so its use of rewardOffer always has a value.
        if (offer instanceof AppOffer)  {
            rewardOffer = (AppOffer) offer;
            updateRewardButtons();
        } else {
            setupInstallOffer();
        }

        disableHeader();

        setTitle(offer.getName());

    }

    /**
     * Looks up every view this screen uses, then applies the optional colour from the intent;
     * without the extra the layout's own colours stay.
     */
    private void bindViews() {
        topLayout = findViewById(R.id.linearLayoutTop);
        creditButton = findViewById(R.id.buttonGetCPR);
        webView = (WebView) findViewById(R.id.webView2);
        iconView = (ImageView) findViewById(R.id.imageViewIcon);
        sizeView = (TextView) findViewById(R.id.textViewSize);
        nameView = (TextView) findViewById(R.id.textViewAppName);
        descriptionView = (TextView) findViewById(R.id.textViewAppDescription);
        installView = (TextView) findViewById(R.id.textViewInstallDescription);
        notesView = (TextView) findViewById(R.id.textViewNotes);
        rewardView = (TextView) findViewById(R.id.textViewReward);
        getButton = (Button) findViewById(R.id.buttonGet);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        this.descColor = getIntent().getStringExtra("offerDescColor");

        if (this.descColor !=null) {
            topLayout.setBackgroundColor(Color.parseColor(this.descColor));
            getButton.setBackgroundColor(Color.parseColor(this.descColor));
            StateListDrawable states =  new StateListDrawable();
            // StateListDrawable picks the first state set that matches, and an empty set matches
            // every state, so the pressed entry must be added before the default one.
            states.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#80" + this.descColor.substring(1))));
            states.addState(new int[] {},
                    new ColorDrawable(Color.parseColor(this.descColor)));
            // Replaces the plain colour set a few lines above with the pressed and default pair.
            getButton.setBackgroundDrawable(states);

        }
    }

    /**
     * Sets up one of three states from the stored install flag and timestamp: not installed yet,
     * where the get button starts the claim; installed but still waiting, where both buttons are
     * disabled and show the hours left; and waiting over, where the credit button is enabled.
     * Every amount is multiplied by the tag_cr_key rate and rounded with a scale of 2.
     */
    private void updateRewardButtons() {

        sizeView.setText(rewardOffer.getSize() + " MB");

        // The credit button is made visible only for the "cpr" type; for other types its
        // visibility is left as the layout sets it.
        if ("cpr".equalsIgnoreCase(offerType)) {
            creditButton.setVisibility(View.VISIBLE);
        }

        if (rewardOffer.isCpiDone()) {

            getButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));

            // The current time is formatted as text so it can go into AppUtils.hoursBetween
            // together with the stored install timestamp.
            String currentTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            long totalHrsBtwTime = AppUtils.hoursBetween(rewardOffer.getCpiTimestamp(), currentTimeStamp, TimeUnit.HOURS);

            // Hours left are cprDays times 24 minus hours elapsed: 3 days with 50 hours gone gives
            // 72 − 50 = 22, and at 72 or more hours gone the result is zero or below and the
            // credit unlocks. The 24L literal makes the product a long.
            long remainingTime = (rewardOffer.getCprDays() * 24L) - totalHrsBtwTime;

            if (remainingTime <= 0) {

                Float creditAmount;

                creditAmount = Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1")) * rewardOffer.getCprAmount();

                creditAmount = AppUtils.round(creditAmount,2);

                creditButton.setText("Click top Open app Now To Earn : " + currencyLabel + " " + creditAmount);

                creditButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

                creditButton.setClickable(true);
                creditButton.setSelected(true);
                creditButton.setEnabled(true);

                creditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // Each tracking key is cleared and then rewritten with this offer's
                            // package, name and id; registerClick reads the offer id back from
                            // trackAppOfferIdKey, so these writes must come before it.
                            prefs.setString(Constants.trackAppNoSdkKey,"");

                            AppLogger.verbose("DetailsActivity", "clicked package : " + rewardOffer.getPackageName());
                            prefs.setString(Constants.trackAppOfferIdKey, "");
                            prefs.setString(Constants.trackAppNoSdkKey, rewardOffer.getPackageName());
                            prefs.setString(Constants.trackAppOfferNameKey, rewardOffer.getName());
                            prefs.setString(Constants.trackAppOfferIdKey,rewardOffer.getOfferId());

                            registerClick();

                        } catch (Exception e) {
                            // Any exception while storing the keys or starting the request ends up
                            // here, and only a toast is shown.
                            Toast.makeText(DetailsActivity.this, " Sorry !Not able to launch the app ", Toast.LENGTH_LONG).show();
                        }

                    }
                });

            } else {

                Float cpiAmount;

                cpiAmount =Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1")) * rewardOffer.getCpiAmount();

                cpiAmount = AppUtils.round(cpiAmount,2);

                // The install reward is already earned, so the get button is shown disabled with
                // that amount.
                getButton.setText("Congrats! Already you have earned "+currencyLabel+cpiAmount+" for installing this app.");
                getButton.setClickable(false);
                getButton.setSelected(false);
                getButton.setEnabled(false);


                Float crAmount;

                crAmount =Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1")) * rewardOffer.getCprAmount();

                crAmount = AppUtils.round(crAmount,2);

                // remainingTime is in hours, here always greater than zero.
                creditButton.setText("Re-open app after "+remainingTime+" hours To Earn : "+currencyLabel+" "+ crAmount);
                notesView.setText("Notes : To claim your remaining credtis re open the app after "+remainingTime+" hours");
                creditButton.setClickable(false);
                creditButton.setSelected(false);
                creditButton.setEnabled(false);

            }

        } else {

            Float cpiAmount;

            cpiAmount =Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1")) * rewardOffer.getCpiAmount();

            cpiAmount = AppUtils.round(cpiAmount,2);

            // Before install, the get button shows the install reward and the credit button shows
            // the re-open reward for later, disabled.
            getButton.setText("Install and open to get "+currencyLabel+" "+cpiAmount);

            Float crAmount;
            crAmount =Float.valueOf(PreferenceStore.getInstance(getApplicationContext()).getString("tag_cr_key","1")) * rewardOffer.getCprAmount();

            crAmount = AppUtils.round(crAmount, 2);
            creditButton.setText("Reopen after "+rewardOffer.getCprDays()+" days to get  "+currencyLabel+" "+crAmount);

            notesView.setText("Notes : After installing and opening the app once , reopen app credit button will be enabled");

            creditButton.setClickable(false);
            creditButton.setSelected(false);
            creditButton.setEnabled(false);

            // Stores the same tracking keys as the credit click; because isCpiDone is false here,
            // registerClick's success path opens the offer URL instead of launching the app.
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    prefs.setString(Constants.trackAppNoSdkKey,"");

                    AppLogger.verbose("DetailsActivity", "clicked package : " + rewardOffer.getPackageName());
                    prefs.setString(Constants.trackAppOfferIdKey, "");
                    prefs.setString(Constants.trackAppNoSdkKey, rewardOffer.getPackageName());
                    prefs.setString(Constants.trackAppOfferNameKey, rewardOffer.getName());
                    prefs.setString(Constants.trackAppOfferIdKey,rewardOffer.getOfferId());

                    registerClick();
                }
            });

        }

    }

    private void showOfferInfo() {
        // The placeholder is shown both while loading and when loading fails; the icon is resized
        // to 100 by 100 pixels.
        Picasso.with(this).load(offer.getImage()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).resize(100,100).into(iconView);

        nameView.setText(offer.getName());
        // Both descriptions are rendered from HTML markup through Html.fromHtml.
        descriptionView.setText(Html.fromHtml(offer.getAppDescription()));
        installView.setText(Html.fromHtml(offer.getInstallDescription()));
        // Default note; updateRewardButtons overwrites it for app offers.
        notesView.setText("Please follow the instruction carefully");
        rewardView.setText("Get "+currencyLabel+" "+payout);
    }

    /**
     * Used only for offers that are not AppOffer: the size is hidden and the button opens the
     * tracking URL in the WebView.
     */
    private void setupInstallOffer() {
        sizeView.setVisibility(View.GONE);

        rewardView.setText("Get "+currencyLabel+" "+payout);
        getButton.setText("Get "+currencyLabel+" "+payout);

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackingUrl != null) {
                    loadUrlInWebView(trackingUrl);
                }
            }
        });
    }

    private void buildTrackingUrl() {
        String ui = prefs.getString("ui", null);
        String ak = prefs.getString("ak", null);
        String pK = prefs.getString("pk", null);
        String ip = DeviceInfo.getLocalIpAddress();

        String imei = DeviceInfo.getDeviceId(getApplicationContext());

        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String android_id = AppUtils.getAndroidId(getApplicationContext());

        String os = String.valueOf(Build.VERSION.SDK_INT);
        String gaid = prefs.getGaid();



        // Each value is appended as "&name=value" after the offer URL. Only brand and model are
        // URI-encoded, a missing preference is joined as the text null, and the Android id is sent
        // under both android_id and device_id.
        trackingUrl = offer.getUrl()+
                "&ak="+ak+
                "&pk="+pK+
                "&ui=" + ui +
                "&imei=" + imei +
                "&gaid="+gaid+
                "&android_id="+android_id+
                "&device_id="+android_id+
                "&ip="+ip+
                "&os="+os+
                "&brand="+Uri.encode(brand)+
                "&model="+Uri.encode(model);
    }

    /**
     * Shows the progress bar, refills requestParams with the device details and the offer id
     * stored by the click handlers, and queues a POST through requestManager. On success the
     * server's id is saved as the click id before the app or offer link is opened.
     */
    private void registerClick(){
        progressBar.setVisibility(View.VISIBLE);

        requestParams.put("my_key",prefs.getString("tag_my_key_key",""));
        requestParams.put("tag","getClickId");

        // Read back from preferences, where the click handler has just written the offer id.
        requestParams.put("oid",prefs.getString(Constants.trackAppOfferIdKey,""));
        requestParams.put("imei", DeviceInfo.getDeviceId(getApplicationContext()));

        requestParams.put("gaid",prefs.getGaid());

        requestParams.put("android_id", AppUtils.getAndroidId(getApplicationContext()));

        requestParams.put("did",  AppUtils.getAndroidId(getApplicationContext()));

        requestParams.put("ip", DeviceInfo.getLocalIpAddress());

        requestParams.put("os",String.valueOf(Build.VERSION.SDK_INT));

        requestParams.put("brand",Build.MANUFACTURER);

        requestParams.put("gaid", prefs.getGaid());

        requestParams.put("model", Build.MODEL);

        String ui = PreferenceStore.getInstance(getApplicationContext()).getString("ui", null);
        String ak = PreferenceStore.getInstance(getApplicationContext()).getString("ak", null);
        String pK = PreferenceStore.getInstance(getApplicationContext()).getString("pk", null);

        requestParams.put("ak", ak);

        requestParams.put("pk", pK);

        requestParams.put("ui", ui);

        // Volley calls one of the two listeners; both hide the progress bar first.
        StringRequest request = new StringRequest(Request.Method.POST,"https://offers.example/api/main.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                AppLogger.debug("devtester", " response :" + response);

                if (response != null) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        // JSONObject.getString throws JSONException when "id" is missing, which
                        // goes to the catch below; an empty id instead shows the other toast.
                        if (jsonObject.getString("id") != null && !jsonObject.getString("id").isEmpty()) {

                            prefs.setString(Constants.trackAppClickIdKey, jsonObject.getString("id"));

                            // An installed app is launched by its package; otherwise the offer URL
                            // is opened with ACTION_VIEW so the user can install it.
                            if (rewardOffer.isCpiDone()) {

                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity, for example when it is not installed.
                                Intent intent = getPackageManager().getLaunchIntentForPackage(rewardOffer.getPackageName());
                                if (intent != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), " Sorry !Not able to launch the app ", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rewardOffer.getUrl())));
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Oops!Something bad has happened!.", Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Oops!Some issue try again little later.", Toast.LENGTH_LONG).show();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Oops!Some issue try again little later.", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                return requestParams;
            }
        };

        requestManager.addRequestWithTag(request, "surveyId");
    }

    /**
     * Loads the URL, enables JavaScript and installs a client that keeps each navigation inside
     * this WebView until leftApp is set. After that, navigations are consumed without loading
     * anything.
     */
    private void loadUrlInWebView(String url) {

        progressBar.setVisibility(View.VISIBLE);

        webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        if (!leftApp) {
                            if (!firstPageLoad) {
                                redirected = true;
                            }

                            firstPageLoad = false;

                            view.loadUrl(url);
                        }

                        return true;
                    }

                    // The WebResourceRequest overload is the one called from API 24; older
                    // versions call the String overload above, and both run the same logic.
                    @TargetApi(Build.VERSION_CODES.N)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                        if (!leftApp) {
                            if (!firstPageLoad) {
                                redirected = true;
                            }

                            firstPageLoad = false;

                            view.loadUrl(request.getUrl().toString());
                        }

                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        AppLogger.debug("devtester", "started url :  " + url);

                        if (url.contains("play.google.com") || url.contains("market://details") || (!url.startsWith("http:") && !url.startsWith("https:"))) {
                            progressBar.setVisibility(View.GONE);
                            leftApp = true;

                            if(url.startsWith("intent://")) {

                                try {
                                    Context context = view.getContext();
                                    Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);

                                    if (intent != null) {
                                        view.stopLoading();

                                        PackageManager packageManager = context.getPackageManager();
                                        // When no activity matches, the link's
                                        // browser_fallback_url extra, if it has one, is opened
                                        // instead; if it has none, nothing is started.
                                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        if (info != null) {
                                            context.startActivity(intent);
                                        } else {
                                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                            if (fallbackUrl != null) {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUrl)));
                                            }
                                        }

                                    }
                                } catch (URISyntaxException e) {
                                    AppLogger.debug("DetailsActivity","Can't resolve intent://" + e.getLocalizedMessage());
                                }

                            }else{

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);

                                finish();
                            }

                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (!redirected) {
                            firstPageLoad = true;
                        }

                        if (!(firstPageLoad && !redirected)) {
                            redirected = false;
                        }
                    }
                }
        );
    }

}
