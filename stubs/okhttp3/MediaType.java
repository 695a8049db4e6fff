// Stand-in for okhttp3.MediaType (obfuscated members): a(text) parses, toString gives the Content-Type.
package okhttp3;

public final class MediaType {

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType a(String value) {
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
