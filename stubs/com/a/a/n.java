// Stand-in for Volley's Request under its obfuscated name: a real com.android.volley.Request with b(tag) and a() form params.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class n<T> extends Request<T> {

    public n(int method, String url, final p.a_2 errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new u(error));
            }
        });
    }

    public n<?> b(Object tag) {
        setTag(tag);
        return this;
    }

    protected Map<String, String> a() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return a();
    }
}
