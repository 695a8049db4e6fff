/*
 * Holds one Volley queue per process, shared by every instance and rebuilt when a different
 * application context is passed in. Requests are tagged and queued, and fetchJsonSync blocks the
 * caller on a future until a JSON object arrives or 15 seconds pass.
 */
package com.lorvinia.rubicko;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * One Volley queue for the whole wall.
 */
public class RequestHelper {

    private static final long SYNC_TIMEOUT_SECONDS = 15;

    private static RequestQueue requestQueue;
    private static Context queueContext;

    public RequestHelper(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (RequestHelper.class) {
            // When a different application context arrives, the old queue is stopped before the
            // new one replaces it.
            if (requestQueue == null || queueContext != appContext) {
                if (requestQueue != null) {
                    requestQueue.stop();
                }
                requestQueue = Volley.newRequestQueue(appContext);
                queueContext = appContext;
            }
        }
    }

    public void addRequestWithTag(Request<?> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * GETs a JSON object and waits for it. Call it off the main thread: replies are delivered there.
     */
    public JSONObject fetchJsonSync(String url, String tag) throws Exception {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        addRequestWithTag(new JsonObjectRequest(url, future, future), tag);
        // Throws a TimeoutException after 15 seconds, or an ExecutionException that wraps the
        // Volley error.
        return future.get(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
