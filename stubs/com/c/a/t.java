// Stand-in for Picasso under its obfuscated name: a(ctx).a(url).a(placeholder).b(error).a(w,h).a(imageView) loads the image for real.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class t {

    private static t instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // The latest request for each view, so a late reply for a recycled row is dropped.
    private final Map<ImageView, RequestCreator> targets = new WeakHashMap<ImageView, RequestCreator>();

    public static synchronized t a(Context context) {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }

    public RequestCreator a(String url) {
        return new RequestCreator(url);
    }

    public class RequestCreator {

        private final String url;
        private int placeholderResId;
        private int errorResId;
        private int targetWidth;
        private int targetHeight;

        RequestCreator(String url) {
            this.url = url;
        }

        public RequestCreator a(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public RequestCreator b(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public RequestCreator a(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            return this;
        }

        public void a(final ImageView target) {
            targets.put(target, this);
            target.setImageResource(placeholderResId);
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bitmap = load();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (targets.get(target) != RequestCreator.this) {
                                return;
                            }
                            targets.remove(target);
                            if (bitmap != null) {
                                target.setImageBitmap(bitmap);
                            } else if (errorResId != 0) {
                                target.setImageResource(errorResId);
                            }
                        }
                    });
                }
            }.start();
        }

        private Bitmap load() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                if (bitmap != null && targetWidth > 0 && targetHeight > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                }
                return bitmap;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
