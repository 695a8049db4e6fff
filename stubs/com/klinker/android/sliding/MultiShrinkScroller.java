// Stand-in for the sliding-activity library's MultiShrinkScroller: a scrolling page of a coloured header above the activity's content.
package com.klinker.android.sliding;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MultiShrinkScroller extends ScrollView {

    final View header;
    final FrameLayout content;
    private float headerRatio;

    MultiShrinkScroller(Context context) {
        super(context);
        setFillViewport(true);
        header = new View(context);
        header.setBackgroundColor(Color.DKGRAY);
        content = new FrameLayout(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(header);
        page.addView(content);
        addView(page);
    }

    /** The header is this share of the page's width tall. */
    public void setIntermediateHeaderHeightRatio(float ratio) {
        headerRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        header.getLayoutParams().height = (int) (MeasureSpec.getSize(widthMeasureSpec) * headerRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
