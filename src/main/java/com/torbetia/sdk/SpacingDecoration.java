package com.torbetia.sdk;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * Simple helper to set fixed sides spacing for {@link RecyclerView} items.
 */
class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int sideSpacing;
    private final int bottomSpacing;

    /**
     * Helper to set spacing for left, top and right
     * sides each item.
     *
     * @param res The device resources.
     * @param sideDp The value of the side spacing.
     * @param bottomDp The value of the bottom spacing.
     */
    SpacingDecoration(Resources res, int sideDp, int bottomDp) {
        // dp are converted to pixels once and truncated by the cast. 10dp gives 15px at density
        // 1.5 and 13px at 1.33.
        DisplayMetrics metrics = res.getDisplayMetrics();
        sideSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sideDp, metrics);
        bottomSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, bottomDp, metrics);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // vertical
        outRect.bottom = bottomSpacing;
        // Top also uses the side value, so adjacent items are separated by bottom plus top, 20 +
        // 10 dp by default.
        outRect.top = sideSpacing;
        // horizontal
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
    }

}
