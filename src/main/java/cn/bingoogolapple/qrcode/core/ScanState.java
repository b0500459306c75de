package cn.bingoogolapple.qrcode.core;

/**
 * Scan screen state shared by the scan views: isDark is true when the surroundings are dark, isFlashOn while the
 * torch is on.
 */
public class ScanState {
    public static boolean isDark;
    public static boolean isFlashOn;
}
