package com.ch999.commonUI;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages and confirmation dialogs.
 */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
