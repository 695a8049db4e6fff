// Stand-in for okhttp3.Call: enqueue runs the request with HttpURLConnection on a background thread.
package okhttp3;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Call {

    private final Request request;

    Call(Request request) {
        this.request = request;
    }

    public void enqueue(final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(Call.this, e);
                    return;
                }
                try {
                    callback.onResponse(Call.this, response);
                } catch (IOException e) {
                    Log.w("OkHttp", "Callback failure for " + request.url, e);
                }
            }
        }.start();
    }

    private Response execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        if (request.body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.body.contentType.toString());
            OutputStream out = connection.getOutputStream();
            out.write(request.body.content);
            out.close();
        }
        return new Response(connection.getResponseCode(), new ResponseBody(connection));
    }
}
