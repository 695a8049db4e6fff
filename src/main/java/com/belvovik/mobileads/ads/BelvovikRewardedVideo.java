/*
 * Loads one rewarded ad for an app id from the ad server and hands the reward to a listener.
 * loadAd fetches on a background thread and posts the outcome to the main thread, where the loaded
 * reward and tracking URL are stored. show then consumes them, firing the tracking URL and the
 * listener's open, reward and close callbacks in that order. destroy drops the listener, so load
 * results that arrive later are discarded.
 */
package com.belvovik.mobileads.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belvovik.mobileads.HttpResponse;
import com.belvovik.mobileads.NetworkClient;
import com.belvovik.mobileads.listeners.BelvovikRewardedListener;
import com.belvovik.mobileads.models.BelvovikError;
import com.belvovik.mobileads.models.BelvovikReward;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class BelvovikRewardedVideo {

    private final String appId;
    /**
     * Bound to the main looper, so listener calls and writes to the reward and URL fields from a
     * load happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BelvovikRewardedListener listener;
    private BelvovikReward reward;
    private String trackingUrl;

    public BelvovikRewardedVideo(String appId) {
        this.appId = appId;
    }

    public void setAdListener(BelvovikRewardedListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the ad server off the main thread; the listener hears the outcome on the main thread.
     * The server answers {"ad":{"reward":{"amount":..,"name":..},"trackingUrl":..}} or {"error":..}.
     */
    public void loadAd() {
        new Thread() {
            @Override
            public void run() {
                BelvovikReward loadedReward = null;
                String loadedUrl = null;
                String error;
                try {
                    HttpResponse response = NetworkClient.get("rewarded/" + appId);
                    JSONObject json = new JSONObject(response.getBody());
                    // An "error" field in the body takes priority over the status code.
                    error = json.optString("error", null);
                    // A non-200 reply without an error field still fails; for example, a 503
                    // reports "HTTP 503".
                    if (error == null && response.getCode() != HttpURLConnection.HTTP_OK) {
                        error = "HTTP " + response.getCode();
                    }
                    if (error == null) {
                        JSONObject ad = json.getJSONObject("ad");
                        JSONObject adReward = ad.getJSONObject("reward");
                        loadedReward = new BelvovikReward(adReward.getInt("amount"), adReward.getString("name"));
                        loadedUrl = ad.getString("trackingUrl");
                    }
                } catch (Exception e) {
                    // Any failure, including a body that is not JSON or lacks the reward fields,
                    // becomes the error text. A null message becomes "null" through
                    // String.valueOf.
                    error = String.valueOf(e.getMessage());
                }
                final BelvovikReward newReward = loadedReward;
                final String newUrl = loadedUrl;
                final String newError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After destroy the result is dropped, and the reward and URL are not
                        // kept.
                        if (listener == null) {
                            return;
                        }
                        if (newReward != null) {
                            reward = newReward;
                            trackingUrl = newUrl;
                            listener.onAdLoaded(newReward);
                        } else {
                            listener.onAdFailedToLoad(new BelvovikError(newError));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Plays the loaded ad, which shows nothing: opened, tracked, rewarded and closed at once.
     */
    public void show(Activity activity) {
        // The reward and URL are taken before the fields are cleared, so each load is consumed by
        // one show.
        BelvovikReward shownReward = reward;
        String shownUrl = trackingUrl;
        reward = null;
        trackingUrl = null;
        listener.onAdOpened();
        NetworkClient.sendInBackground(shownUrl);
        listener.onAdReward(shownReward);
        listener.onAdClosed();
    }

    public void destroy() {
        listener = null;
    }
}
