package cn.bingoogolapple.qrcode.core;

import android.util.Log;

/**
 * Debug log of the scan library.
 */
public class a_2 {
    public static void e(String message) {
        Log.d("QRCode", message);
    }
}
