package com.lorvinia.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded, bordered background. Mode 1 fills it white; any other mode leaves the inside clear.
 */
public class RoundedDrawable extends GradientDrawable {

    public RoundedDrawable(int mode) {
        setColor(mode == 1 ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setBorderWidth(int width) {
        setStroke(width, Color.LTGRAY);
    }
}
