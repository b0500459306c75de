package com.ch999.jiujibase.util;

import android.content.Context;
import android.content.res.Configuration;

import com.ch999.jiujibase.view.DividerView;

/**
 * Divider colours that follow the day or night theme.
 */
public class DividerUtils {
    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Gives the divider the theme's line colour. */
    public static void setupDivider(DividerView divider) {
        divider.setBgColor(isDarkMode(divider.getContext()) ? 0xFF3A3A3A : 0xFFE5E5E5);
    }
}
