package com.lorvinia.rubicko;

/**
 * Resource ids under the names the activities and the fragment use; the same values as R.
 */
public final class R2 {

    public static final class Layout {
        public static final int activity_web_view = R.layout.activity_web_view;
        public static final int offerwall_activity = R.layout.offerwall_activity;
        public static final int offerwall_fragment = R.layout.offerwall_fragment;
    }

    public static final class Id {
        public static final int frameLayout = R.id.frameLayout;
        public static final int imageViewBack = R.id.imageViewBack;
        public static final int linearLayoutRoot = R.id.linearLayoutRoot;
        public static final int linear_down = R.id.linear_down;
        public static final int progressBar = R.id.progressBar;
        public static final int webVIew = R.id.webVIew;
    }
}
