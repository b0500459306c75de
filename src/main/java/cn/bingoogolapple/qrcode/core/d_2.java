package cn.bingoogolapple.qrcode.core;

/**
 * Scan screen state shared by the scan views: a is true when the surroundings are dark, b while the torch is on.
 */
public class d_2 {
    public static boolean a;
    public static boolean b;
}
