package com.ch999.jiujibase.util;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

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

    /** The text with the characters from start to end (exclusive) in the colour. */
    public static SpannableString getColoredText(String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The text with the characters from start to end (exclusive) highlighted: red, at sizeSp. */
    public static SpannableString highlightText(String text, int sizeSp, int start, int end) {
        SpannableString spannable = getColoredText(text, 0xFFF21C1C, start, end);
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
