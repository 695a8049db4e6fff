// Stand-in for okhttp3.Response (obfuscated members): b() is the status code, e() the body.
package okhttp3;

public final class Response {

    private final int code;
    private final ResponseBody body;

    Response(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int b() {
        return code;
    }

    public ResponseBody e() {
        return body;
    }
}
