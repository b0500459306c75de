/*
 * Decodes camera frames by blocking on the shared czxing reader and wraps the text it returns in a
 * DecodeResult.
 */
package com.ch999.lib.qrcode.decoder

import android.content.Context
import android.graphics.Bitmap
import me.devilsen.czxing.code.BarcodeReader

internal class SyncDecoder : Decoder {

    private var reader: BarcodeReader? = null

    override fun decode(bitmap: Bitmap): DecodeResult? {
        // Bitmaps are not decoded here.
        return null
    }

    override fun decodeFrame(
        data: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int,
        top: Int,
        width: Int,
        height: Int
    ): DecodeResult {
        val text =reader?.readSync(data, left, top, width, height, dataWidth, dataHeight)
        // If init was not called, the reader is null and this becomes DecodeResult(null), whose
        // isSuccess is false.
        return DecodeResult(text)
    }

    override fun startReading() {
    }

    override fun stopReading() {
    }

    override fun init(context: Context) {
        // Unlike the asynchronous decoder, this does not prepare the reader or enable CV
        // detection.
        reader = BarcodeReader.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
