/*
 * Sends HTTP requests and reads device network details, keeping the application context and a
 * cached TelephonyManager in static fields that every method shares. get hands query parameters
 * built from a path to request, which adds them to a base path, sends a GET when there is no body
 * or a JSON POST otherwise, follows 301 redirects and wraps the final connection in an
 * HttpResponse. sendInBackground runs request on a new thread, and head sends a HEAD request.
 * Until getInstance has stored a context, getNetworkType returns an empty string and
 * getOperatorName returns null.
 */
package com.belvovik.mobileads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkClient {

    static final String TAG = "s";

    /**
     * Overwritten on every getInstance call, so the context passed most recently is the one the
     * static helpers use.
     */
    private static Context appContext;

    private static TelephonyManager telephonyManager;

    private static NetworkClient instance;

    private NetworkClient(Context context) {
        appContext = context;
    }

    public static NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        // Reassigned even when the instance already exists, so a later caller's context replaces
        // the earlier one.
        appContext = context;
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static HttpResponse get(String path)
            throws IOException, JSONException {
        return request("https://sdk.cash", PathEncoder.buildQueryParams(path), null, true);
    }

    /**
     * The thread calls request with url as the path, no query parameters, no body and no trailing
     * slash, so it sends a GET; any exception leaves the response null.
     */
    public static void sendInBackground(final String url) {
        new Thread() {
            final String path;
            final Map queryParams;
            final JSONObject body;
            final ResponseListener listener;
            final Handler handler;

            @Override
            public final void run() {
                HttpResponse response;
                try {
                    response = NetworkClient.request(path, queryParams, body, false);
                } catch (Exception e) {
                    response = null;
                    String tag = NetworkClient.TAG;
                }
                // The initializer below sets listener and handler to null, so the thread returns
                // here without posting anything.
                if (listener == null || handler == null) {
                    return;
                }
                final HttpResponse result = response;
                handler.post(new Runnable() {
                    final HttpResponse response = result;

                    @Override
                    public final void run() {
                    }
                });
            }

            {
                path = url;
                queryParams = null;
                body = null;
                listener = null;
                handler = null;
            }
        }.start();
    }

    public static HttpResponse request(String path, Map<String, String> queryParams, JSONObject body, boolean appendSlash) throws IOException {
        BufferedWriter bufferedWriter = null;
        try {
            // With appendSlash true, "api" becomes "api/"; a path already ending in "/" is left as
            // is.
            if (!path.endsWith("/") && appendSlash) {
                path = path + "/";
            }
            // encodedPath takes the string without re-encoding it, while appendQueryParameter
            // encodes each key and value before build() joins them as "?k=v&k2=v2".
            Uri.Builder uriBuilder = new Uri.Builder().encodedPath(path);
            if (queryParams != null) {
                for (Map.Entry<String,String> entry : queryParams.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            URL url = new URL(uriBuilder.build().toString());
            // An empty JSONObject serialises as "{}", so any non-null body leads to a POST.
            String json = body != null ? body.toString() : null;
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 10 s to read and 15 s to connect.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestProperty("charset", "utf-8");
            httpURLConnection.setDoInput(true);
            if (json == null || json.isEmpty()) {
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
            } else {
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                BufferedWriter bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                bufferedWriter2.write(json);
                bufferedWriter2.flush();
                // The writer is kept so the finally block closes it after the response code is
                // read; errors from closing are ignored.
                bufferedWriter = bufferedWriter2;
            }
            // Follow permanent redirects, carrying over the cookie
            while (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                // The new connection is opened by getResponseCode in the loop condition, and it is
                // a plain GET without the original body.
                String location = httpURLConnection.getHeaderField("Location");
                // If the response has no Set-Cookie header this is null, and that null is set as
                // the Cookie value on the next request.
                String cookie = httpURLConnection.getHeaderField("Set-Cookie");
                httpURLConnection = (HttpURLConnection) new URL(location).openConnection();
                httpURLConnection.setRequestProperty("Cookie", cookie);
            }
            return new HttpResponse(httpURLConnection);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Uses the same timeouts as request, but unlike request it does not follow redirects.
     */
    public static HttpResponse head(URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setRequestProperty("charset", "utf-8");
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestMethod("HEAD");
        httpURLConnection.connect();
        return new HttpResponse(httpURLConnection);
    }

    public interface ResponseListener {
    }

    static String getNetworkType() {
        try {
            // Returns "2" when the active network is Wi-Fi and "3" for any other active
            // type. Returns "" without the permission, or when the context or active network is
            // null.
            return PermissionChecker.hasPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") ? ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? "2" : "3" : "";
        } catch (NullPointerException ignored) {
            return "";
        }
    }

    /**
     * On a CDMA phone whose SIM is ready, the SIM operator is returned instead of the network
     * operator.
     */
    static String getOperatorName() {
        try {
            // getTelephonyManager is called first so the static field is filled before the next
            // line reads it directly.
            String networkOperator = getTelephonyManager().getNetworkOperator();
            return (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) ? telephonyManager.getSimOperator() : networkOperator;
        } catch (NullPointerException ignored) {
            // Reached when no context has been stored or the telephony service is unavailable.
            return null;
        }
    }

    static TelephonyManager getTelephonyManager() {
        // Created once from whichever context is stored at first use; a later context does not
        // replace it.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }
}
