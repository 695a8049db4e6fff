/*
 * Runs the offer wall as a chain of three POSTs to one endpoint, each carrying the user and keys
 * stored by init: getSettings, then on success getOffers, then getSurveys. Replies are parsed and
 * pushed into the view built by getOfferWallView, which points the callback at this manager;
 * clearCallback stops later replies from touching that view. Settings are saved to preferences,
 * offers and surveys fill two RecyclerViews, and a failed or unreadable reply shows an error
 * message. getInstance shares one instance per application context.
 */
package com.lorvinia.rubicko;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvinia.rubicko.adapter.OfferAdapter;
import com.lorvinia.rubicko.adapter.SurveyAdapter;
import com.lorvinia.rubicko.callback.OfferCallback;
import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.rubicko.model.Payout;
import com.lorvinia.rubicko.response.offers.OffersResponse;
import com.lorvinia.rubicko.response.survey.SurveyResponse;
import com.lorvinia.util.AppLogger;
import com.lorvinia.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offer wall: loads the wall's settings, then its offers, then its surveys from the Rubicko
 * server, and shows them in the view it makes.
 */
public class OfferWallManager implements OfferCallback {

    private static final String TAG = "OfferWallManager";
    private static final String API_URL = "https://offers.example/api/main.php";
    /**
     * Shown when a request fails, when a failed reply carries no message, or when a reply cannot
     * be parsed.
     */
    private static final String NETWORK_ERROR = "Could not load the offers. Please check your connection and try again.";

    /**
     * Replaced whenever getInstance receives a different application context.
     */
    private static OfferWallManager instance;

    private final Context context;
    private final PreferenceStore prefs;
    private final RequestHelper requestHelper;
    private final Gson gson = new Gson();

    /**
     * Gets the replies while the wall's view is shown; null once it is gone.
     */
    private OfferCallback callback;
    /**
     * Passed to each new OfferAdapter as the color for offer descriptions, so setOfferDescColor
     * affects only adapters built after the call.
     */
    private String offerDescColor = "#2196F3";
    /**
     * Records whether getOffers produced any offers, so the surveys step knows whether to show the
     * reply's message.
     */
    private boolean offersShown;

    /**
     * These views are created by getOfferWallView, and the show methods assume it has already run.
     */
    private ProgressBar progressBar;
    private TextView messageView;
    private RecyclerView offerList;
    private RecyclerView surveyList;

    private OfferWallManager(Context context) {
        this.context = context;
        prefs = PreferenceStore.getInstance(context);
        requestHelper = new RequestHelper(context);
    }

    public static synchronized OfferWallManager getInstance(Context context) {
        // Keying on the application context keeps the singleton from holding on to an activity.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new OfferWallManager(appContext);
        }
        return instance;
    }

    /**
     * Saves the user and keys under the short keys that sendRequest reads, then starts the chain.
     * A reply that arrives while no view is registered is dropped, and that also ends the chain.
     */
    public void init(String userId, String appKey, String pubKey) {
        prefs.setString("ui", userId);
        prefs.setString("ak", appKey);
        prefs.setString("pk", pubKey);
        // Reset so that a previous load does not affect the surveys step of this one.
        offersShown = false;
        sendRequest("getSettings");
    }

    public void setOfferDescColor(String hexColor) {
        offerDescColor = hexColor;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Builds the wall's layout in code: a spinner, a message line, the offer list and the survey
     * list, with the two lists sharing the remaining height.
     */
    public View getOfferWallView() {
        LinearLayout wallView = new LinearLayout(context);
        wallView.setOrientation(LinearLayout.VERTICAL);
        wallView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        wallView.addView(progressBar, progressParams);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(24, 24, 24, 24);
        wallView.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        offerList = new RecyclerView(context, null);
        offerList.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 2 against the survey list's weight 1 gives the offer list two
        // thirds of the leftover height.
        wallView.addView(offerList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));

        surveyList = new RecyclerView(context, null);
        surveyList.setLayoutManager(new LinearLayoutManager(context));
        wallView.addView(surveyList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Registering here lets replies reach the views; before this, onReply drops them.
        callback = this;
        showLoading();
        return wallView;
    }

    /**
     * Posts one action of the wall's protocol with the user and keys of init.
     */
    private void sendRequest(final String action) {
        // The map is captured by getParams, which Volley calls to form-encode the POST body.
        final Map<String, String> params = new HashMap<>();
        params.put("tag", action);
        // Empty strings are sent for any value that init has not stored.
        params.put("ui", prefs.getString("ui", ""));
        params.put("ak", prefs.getString("ak", ""));
        params.put("pk", prefs.getString("pk", ""));

        StringRequest request = new StringRequest(Request.Method.POST, API_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onReply(action, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure does not continue the chain, so the later steps are never
                // requested.
                AppLogger.debug(TAG, action + " failed: " + error.getLocalizedMessage());
                if (callback != null) {
                    callback.showError(NETWORK_ERROR);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // The shared tag lets all wall requests be cancelled together through the queue.
        requestHelper.addRequestWithTag(request, TAG);
    }

    /**
     * Checks the common reply envelope, then handles the reply according to the action that
     * produced it and requests the next step.
     */
    private void onReply(String action, String response) {
        // With no view to update, the reply is dropped and no further request is sent.
        if (callback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String message = json.optString("message", "");
            // Anything other than success 1, including a missing field, counts as a failure, and
            // the server's message is shown when it has one.
            if (json.optInt("success", 0) != 1) {
                callback.showError(message.isEmpty() ? NETWORK_ERROR : message);
                return;
            }

            if ("getSettings".equals(action)) {
                // Each setting falls back to a fixed default when the reply omits it.
                prefs.setString("tag_cr_key", json.optString("tag_cr_key", "1"));
                prefs.setString("tag_cv_key", json.optString("tag_cv_key", "INR"));
                prefs.setString("tag_my_key_key", json.optString("tag_my_key_key", ""));
                prefs.setString("tag_ar_ob_key", json.optString("tag_ar_ob_key", ""));
                // Offers are requested only after the settings reply has succeeded.
                sendRequest("getOffers");

            } else if ("getOffers".equals(action)) {
                // Gson maps the same body again, this time into typed offer lists.
                OffersResponse offersResponse = gson.fromJson(response, OffersResponse.class);
                List<Offer> offers = new ArrayList<>();
                // Either list may be absent; the getCprOffers list comes before the getCpiOffers
                // list in the combined result.
                if (offersResponse.getCprOffers() != null) {
                    offers.addAll(offersResponse.getCprOffers());
                }
                if (offersResponse.getCpiOffers() != null) {
                    offers.addAll(offersResponse.getCpiOffers());
                }
                offersShown = !offers.isEmpty();
                if (offersShown) {
                    callback.showOffers(offers);
                } else {
                    // With no offers, the reply's message is shown instead, even if it is empty.
                    callback.showMessage(message);
                }
                // Surveys are requested whether or not any offers were found.
                sendRequest("getSurveys");

            } else {
                SurveyResponse surveyResponse = gson.fromJson(response, SurveyResponse.class);
                List<Payout> surveys = surveyResponse.getSurveys();
                if (surveys != null && !surveys.isEmpty()) {
                    callback.showPayouts(surveys);
                } else if (offersShown) {
                    // with no offers either, the offers' message stays
                    callback.showMessage(message);
                }
            }
        } catch (JSONException | JsonSyntaxException e) {
            // Covers both a body that is not JSON and one whose shape Gson cannot map.
            AppLogger.debug(TAG, action + " reply not understood: " + e.getLocalizedMessage());
            callback.showError(NETWORK_ERROR);
        }
    }

    @Override
    public void showLoading() {
        // Only the spinner stays visible while the chain runs.
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        offerList.setVisibility(View.GONE);
        surveyList.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Hides both lists, so an error that arrives after offers appeared replaces them.
        progressBar.setVisibility(View.GONE);
        offerList.setVisibility(View.GONE);
        surveyList.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOffers(List<Offer> offers) {
        // Leaves the message and survey views untouched, so offers and surveys can be shown
        // together.
        progressBar.setVisibility(View.GONE);
        offerList.setAdapter(new OfferAdapter(context, offers, offerDescColor));
        offerList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayouts(List<Payout> surveys) {
        progressBar.setVisibility(View.GONE);
        surveyList.setAdapter(new SurveyAdapter(context, surveys));
        surveyList.setVisibility(View.VISIBLE);
    }
}
