// Stand-in for okhttp3.Request (obfuscated builder members): Builder a(url) (null throws, as okhttp's does), a(body) for POST, a() builds.
package okhttp3;

public final class Request {

    final String url;
    final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.body = builder.body;
    }

    public static class Builder {

        private String url;
        private RequestBody body;

        public Builder a(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder a(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request a() {
            return new Request(this);
        }
    }
}
