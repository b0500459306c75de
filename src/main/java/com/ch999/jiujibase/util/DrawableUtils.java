package com.ch999.jiujibase.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawables and styled texts built in code.
 */
public class DrawableUtils {
    /** A gradient through the colours in the given direction, with rounded corners of radius px. */
    public static GradientDrawable createGradientDrawable(int radius, GradientDrawable.Orientation orientation, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
