/*
 * Holds the status code and the full body of one finished HttpURLConnection. The constructor reads
 * both eagerly and then disconnects the connection.
 */
package com.belvovik.mobileads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponse {

    private final int code;
    private final String body;

    HttpResponse(HttpURLConnection connection) throws IOException {
        code = connection.getResponseCode();
        // Codes of 400 and above carry their body on the error stream, and getInputStream would
        // throw for them.
        InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The error stream can be null when the server sent no body, which leaves the body empty.
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        body = out.toString("UTF-8");
        connection.disconnect();
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return code + " " + body;
    }
}
