package com.torbetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to retrieve offers from server.
 */
class OffersClient {

    /**
     * Single shared instance, so loaded offers and paging state outlive any one wall screen.
     */
    private static OffersClient instance = null;

    /**
     * Held weakly so the client does not keep a closed screen's listener alive.
     */
    private WeakReference<OffersListener> listener;

    private OkHttpClient client;

    private Callback callback;

    private List<Offer> offers;
    private String currencyLabel;

    /**
     * URL of the next page to request, the first page until a response names another. Null once
     * the server sends no next page, which makes loadNextPage do nothing.
     */
    private String nextPageUrl = "https://www.sdk-host.example/ajax-get-wall";

    private String apiKey = null;

    private String userId = null;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * True while a request is in flight. Further fetch requests are dropped rather than queued.
     */
    private boolean loading;

    static OffersClient getInstance() {
        if (instance == null) {
            synchronized (TorbeTiaLauncher.class) {
                if (instance == null) {
                    instance = new OffersClient();
                }
            }
        }
        return instance;
    }

    /**
     * Use static {@link #getInstance()} method.
     */
    private OffersClient() {
        client = new OkHttpClient();
        callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OffersClient.this.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    OffersClient.this.onResponse(response);
                } catch (IOException e) {
                    // the body could not be read
                    OffersClient.this.onFailure(e);
                }
            }
        };
    }

    /**
     * Stores the credentials and returns this so launch can be chained. The values are checked
     * only in launch and WallActivity.onCreate.
     */
    OffersClient init(String apiKey, String userId) {
        this.apiKey = apiKey;
        this.userId = userId;
        // the api key itself is not written to the log
        Log.i("Offers Client", String.format("setting values: api key - %s, user id - %s",
                this.apiKey != null ? "***" : null, this.userId));
        return this;
    }

    static String getVersion() {
        return "1.0.5";
    }

    String getApiKey() {
        return apiKey;
    }

    String getUserId() {
        return userId;
    }

    /**
     * Every launch clears the cached offers and restarts paging at the first page, so the wall
     * always opens on a fresh list.
     */
    void launch(Activity activity) {
        if (apiKey == null || apiKey.trim().length() == 0
                || userId == null || userId.trim().length() == 0) {
            throw new IllegalStateException(String.format(
                    "Must init api key and user id (api key: %s, user: %s)", this.apiKey, this.userId
            ));
        }
        offers = null;
        currencyLabel = null;
        loading = false;
        nextPageUrl = "https://www.sdk-host.example/ajax-get-wall";

        Intent intent = new Intent(activity, TorbeTiaActivity.class);
        // kept with the screen, so WallActivity can init a new client after the process restarts
        intent.putExtra("api_key", apiKey).putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * Null detaches the current listener. A non-null listener first gets any cached offers as both
     * all and new, so a restarted screen can rebuild its list; an empty list too once there is no
     * next page. Otherwise the next page is fetched unless a request is already running.
     */
    void setListener(OffersListener listener) {
        this.listener = new WeakReference<OffersListener>(listener);
        if (listener != null) {
            // if we already have data, fill it into listener before doing anything
            if (offers != null && (offers.size() != 0 || nextPageUrl == null)) {
                int status = OffersListener.STATUS_OK;
                if (offers == null) {
                    status = OffersListener.STATUS_NETWORK_ERROR;
                } else if (offers.size() == 0) {
                    status = OffersListener.STATUS_EMPTY;
                }

                listener.onOffersUpdated(offers, offers, currencyLabel, status);
            } else if (!loading) {
                // load data from server
                fetchOffers(nextPageUrl);
            }

        }
    }

    void loadNextPage() {
        if (nextPageUrl != null) {
            fetchOffers(nextPageUrl);
        }
    }

    /**
     * Posts the credentials as a JSON body and completes asynchronously through callback. If
     * building the JSON fails, loading is cleared so later fetches can still start.
     */
    private void fetchOffers(String url) {
        if (!loading) {
            loading = true;

            try {
                JSONObject json = new JSONObject();
                json.put("hash", getApiKey());
                json.put("sub_id", getUserId());
                json.put("platform", 1);
                json.put("version", getVersion());

                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(callback);

            } catch (JSONException e) {
                e.printStackTrace();
                loading = false;
            }
        }

    }

    /**
     * Keeps the offers already loaded. newOffers is null, so the screen adds no rows.
     */
    private void onFailure(IOException e) {
        loading = false;
        Log.e("Offers Client", "onFailure: failure while fetching offers - ", e);
        if (listener != null) {
            OffersListener l = listener.get();
            if (l != null) {
                l.onOffersUpdated(offers, null, currencyLabel, OffersListener.STATUS_NETWORK_ERROR);
            }
        }
    }

    /**
     * Appends the received page to offers and then notifies the listener. Status is OK when the
     * page had at least one offer, EMPTY for a 200 with none, and NETWORK_ERROR for any other
     * code or a body that does not parse. A parse error keeps the offers read before it.
     */
    private void onResponse(Response response) throws IOException {
        int status;
        List<Offer> newOffers = null;

        if (HttpURLConnection.HTTP_OK == response.code()) {
            if (offers == null) {
                // Created only on the first 200 response, so allOffers stays null until then and
                // the screen shows the network message.
                offers = new LinkedList<>();
            }
            status = OffersListener.STATUS_EMPTY;

            ResponseBody responseBody = response.body();
            String body = responseBody.string();
            responseBody.close();

            try {
                JSONObject json = new JSONObject(body);

                // currency format
                String currencyFormat = JsonUtils.optString(json, "currency", null);
                if (currencyFormat != null) {
                    // A currency of "coins" gives "{$AMOUNT} coins". The adapter fills in the
                    // amount for each offer.
                    currencyLabel = JsonUtils.replace("{$AMOUNT} {$COIN}", "{$COIN}", currencyFormat);
                }

                // parse offers
                JSONObject offersJson = json.getJSONObject("offers");
                if (offersJson != null) {
                    // next page url
                    nextPageUrl = JsonUtils.optString(offersJson, "next_page_url", null);

                    JSONArray offersArray = offersJson.getJSONArray("data");
                    if (offersArray != null) {
                        Offer offer;
                        newOffers = new LinkedList<>();

                        for (int i = 0; i < offersArray.length(); i++) {
                            offer = new Offer(offersArray.getJSONObject(i));
                            newOffers.add(offer);
                            offers.add(offer);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = OffersListener.STATUS_NETWORK_ERROR;
            }
        } else {
            status = OffersListener.STATUS_NETWORK_ERROR;
            response.body().close();
        }

        if (newOffers != null) {
            Log.i("Offers Client", "onResponse: number of offers received - " + newOffers.size());
        } else {
            Log.i("Offers Client", "onResponse: no offers");
        }

        if (listener != null) {
            OffersListener l = listener.get();
            if (l != null) {
                l.onOffersUpdated(offers,
                        newOffers,
                        currencyLabel,
                        newOffers != null && newOffers.size() > 0 // if new offers has some data show OK
                                ? OffersListener.STATUS_OK
                                : status);
            }
        }

        loading = false;
    }

}
