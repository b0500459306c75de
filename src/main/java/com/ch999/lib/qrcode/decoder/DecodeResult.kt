/*
 * Holds one decode outcome, either a zxing Result with its format and points or plain text from
 * czxing, and gives one view over both.
 */
package com.ch999.lib.qrcode.decoder

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultPoint

internal class DecodeResult(
    val source: Result?,
    val decoderType: Int = DECODE_TYPE_CZXING,
    //czxing结果
    private val decodeText: String? = null
) {
    companion object {
        const val DECODE_TYPE_ZXING = 1
        const val DECODE_TYPE_CZXING = 0
    }

    constructor(result: String?) : this(null, DECODE_TYPE_CZXING, result)

    fun getBarcodeFormat(): BarcodeFormat? {
        return source?.barcodeFormat
    }

    fun getResultPoints(): Array<ResultPoint> {
        return source?.resultPoints ?: emptyArray()
    }

    fun getText(): String? {
        // A zxing text wins over decodeText when both exist.
        return source?.text ?: decodeText
    }

    fun hasZxingPoints() = decoderType == DECODE_TYPE_ZXING && getResultPoints().isNotEmpty()

    val isSuccess: Boolean
        get() = getText().isNullOrEmpty().not() || hasZxingPoints()
}
