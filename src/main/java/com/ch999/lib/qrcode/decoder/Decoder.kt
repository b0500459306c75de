/*
 * Sets the common decoder contract; every method has a no-op default, so an implementation
 * overrides only what it uses.
 */
package com.ch999.lib.qrcode.decoder

import android.content.Context
import android.graphics.Bitmap
import cn.bingoogolapple.qrcode.core.BarcodeType
import com.google.zxing.DecodeHintType

internal interface Decoder {


    /**
     * Null means no result is available now; asynchronous decoders deliver theirs another way.
     */
    fun decode(bitmap: Bitmap): DecodeResult? {
        return null
    }


    /**
     * The default ignores the barcode type and hints.
     */
    fun setHints(barcodeType: BarcodeType?, hintMap: Map<DecodeHintType, Any>?) {
    }

    fun decodeFrame(
        data: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int,
        top: Int,
        width: Int,
        height: Int
    ): DecodeResult? {
        return null
    }


    fun startReading() {

    }

    fun stopReading() {

    }

    fun init(context: Context) {
    }


    fun onDestroy() {
    }

}
