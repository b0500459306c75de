package cn.bingoogolapple.qrcode.core;

import android.util.Log;

/**
 * Debug log of the scan library.
 */
public class QRCodeLog {
    public static void log(String message) {
        Log.d("QRCode", message);
    }
}
