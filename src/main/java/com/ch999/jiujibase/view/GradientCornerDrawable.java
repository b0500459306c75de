/*
 * A GradientDrawable whose four corner radii are set one by one, in pixels.
 */
package com.ch999.jiujibase.view;

import android.graphics.drawable.GradientDrawable;

/**
 * A gradient with its own radius at each corner.
 */
public class GradientCornerDrawable extends GradientDrawable {
    public GradientCornerDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }

    public void setCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each radius fills both an x and a y slot, going clockwise from top left; for example,
        // setCorners(8, 8, 0, 0) rounds only the top corners.
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
