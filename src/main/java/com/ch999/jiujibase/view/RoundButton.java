/*
 * Draws a TextView over a single GradientDrawable that it installs as its background, so the
 * colour, stroke and radius calls all change that one shape.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView on a rounded background with a stroke, whose fill, stroke colour and corner radius can be set.
 */
public class RoundButton extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();
    /**
     * The stroke is half the density, rounded, and at least 1 px; density 3 gives 2 px and density
     * 1 gives 1 px.
     */
    private final int strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2));

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 100 dp radius is drawn at most to half the shorter side, which gives fully round ends.
        shape.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
    }

    public void setStrokeColors(int color) {
        shape.setStroke(strokeWidth, color);
    }

    public void setRadius(int radius) {
        shape.setCornerRadius(radius);
    }
}
