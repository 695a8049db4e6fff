// Stand-in for Volley's RequestQueue under its obfuscated name: hands requests on to the real queue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class o {

    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
