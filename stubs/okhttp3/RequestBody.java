// Stand-in for okhttp3.RequestBody: a media type and the UTF-8 bytes to send.
package okhttp3;

import java.nio.charset.StandardCharsets;

public final class RequestBody {

    final MediaType contentType;
    final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}
