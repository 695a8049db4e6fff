// Stand-in for the sliding-activity library's SlidingActivity: an activity whose content sits in a MultiShrinkScroller under a header.
package com.klinker.android.sliding;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class SlidingActivity extends AppCompatActivity {

    private MultiShrinkScroller scroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library, this page cannot be slid away to close the activity; it only
        // scrolls.
        scroller = new MultiShrinkScroller(this);
        setContentView(scroller);
        configureScroller(scroller);
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    protected void configureScroller(MultiShrinkScroller scroller) {
    }

    public void setContent(int layoutResId) {
        scroller.content.removeAllViews();
        getLayoutInflater().inflate(layoutResId, scroller.content, true);
    }

    public void disableHeader() {
        scroller.header.setVisibility(View.GONE);
    }
}
