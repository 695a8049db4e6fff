// Stand-in for okhttp3.ResponseBody (obfuscated members): d() reads the text, close() ends the connection.
package okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ResponseBody {

    private final HttpURLConnection connection;

    ResponseBody(HttpURLConnection connection) {
        this.connection = connection;
    }

    public String d() throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
    }

    public void close() {
        connection.disconnect();
    }
}
