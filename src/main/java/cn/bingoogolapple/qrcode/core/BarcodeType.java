package cn.bingoogolapple.qrcode.core;

/**
 * Which codes a scan view looks for.
 */
public enum BarcodeType {
    ALL
}
