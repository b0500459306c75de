package com.ch999.jiujibase.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
