package com.ch999.jiujibase.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ch999.jiujibase.data.BaseInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Parses and formats the values that the server sends as text.
 */
public class ValueUtils {
    /** A missing or malformed number gives 0. */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A colour text such as "#F21C1C"; a missing or malformed one gives the fallback. */
    public static int parseColor(String text, int fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The colour with its alpha set to the given fraction, e.g. 0.1 gives alpha 26. */
    public static int alphaColor(int color, float alpha) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /** A price with two decimals, e.g. "0" gives "0.00" and "12.345" gives "12.35"; a missing or malformed one gives "". */
    public static String formatDoublePrice(String price) {
        if (price == null || price.trim().isEmpty()) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    /** A price with no trailing zeros, e.g. "20.00" gives "20" and "5.50" gives "5.5"; a malformed one gives "0". */
    public static String formatPrice(String price) {
        BigDecimal value = BigDecimal.valueOf(toDouble(price)).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /** Signed in: the stored user info has a user id. */
    public static boolean isLogin(Context context) {
        return !BaseInfo.getInstance(context).getInfo().getUserId().isEmpty();
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
