package com.ch999.commonUI;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
