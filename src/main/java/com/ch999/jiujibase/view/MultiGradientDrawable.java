package com.ch999.jiujibase.view;

import android.graphics.drawable.GradientDrawable;

/**
 * A left-to-right gradient through any number of colours.
 */
public class MultiGradientDrawable extends GradientDrawable {
    public MultiGradientDrawable() {
        setOrientation(Orientation.LEFT_RIGHT);
    }

    public void setGradientColors(int[] colors) {
        setColors(colors);
    }
}
