/*
 * Volley request that decodes the reply body into a JSONObject and hands it to the listener on
 * success. Volley calls parseNetworkResponse on a worker thread and then deliverResponse with the
 * parsed object. A decoding failure or a JSON failure becomes a ParseError, which goes to the
 * error listener.
 */
package com.Garvetec.android.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose reply is a JSON object. A POST sends the form parameters of {@code getParams()}; the
 * callers pass no JSON body (null).
 */
public class JsonRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public JsonRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache entry built from the response headers lets Volley cache this reply.
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
