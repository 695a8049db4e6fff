// Stand-in for okhttp3.OkHttpClient: newCall(request) gives a Call that runs over HttpURLConnection.
package okhttp3;

public class OkHttpClient {

    public Call newCall(Request request) {
        return new Call(request);
    }
}
