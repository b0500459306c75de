/*
 * Feeds bitmaps and camera frames to a shared czxing BarcodeReader and reports results
 * asynchronously instead of through return values. Call init first, because the reader stays null
 * until then and every call before it does nothing. startReading attaches a ResultListener. Its
 * callback drops empty text and then, on TaskExecutor, passes the text to the ParamProvider
 * delegate and may send finder points. stopReading stops the reader and detaches the listener.
 */
package com.ch999.lib.qrcode.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.ch999.lib.qrcode.executor.TaskExecutor
import qrcode.extensions.log
import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.code.CodeResult

internal class CzxingDecoder(private val paramProvider: ParamProvider?) : Decoder {

    private var reader: BarcodeReader? = null

    /**
     * Returns null every time; a decoded result arrives later through onReadCodeResult, and only
     * while startReading's listener is attached.
     */
    override fun decode(bitmap: Bitmap): DecodeResult? {
        reader?.read(bitmap)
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
    ): DecodeResult? {
        // Argument order differs from this method's own signature: the crop rectangle comes before
        // the full frame size.
        reader?.read(data, left, top, width, height, dataWidth, dataHeight)
        return null
    }

    override fun startReading() {
        reader?.setReadCodeListener(ResultListener())
    }

    override fun stopReading() {
        reader?.stopRead()
        reader?.setReadCodeListener(null)
    }

    override fun init(context: Context) {
        // getInstance suggests a shared reader, so enabling CV detection and preparing here
        // affects that reader.
        reader = BarcodeReader.getInstance().also {
            it.enableCVDetect(true)
            it.prepareRead()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private inner class ResultListener : BarcodeReader.ReadCodeListener {

        override fun onReadCodeResult(result: CodeResult?) {
            // The simple name of the outer CzxingDecoder, not of this listener.
            val tag = this@CzxingDecoder.javaClass.simpleName
            val text = result?.text?.let {
                if (it.isNotEmpty()) {
                    "$tag$it".log()
                    return@let it
                }
                return@let null
            }
            // Null text covers both a null result and an empty string, so "" is logged and never
            // sent to the delegate.
            if (text == null) {
                "$tag 解析结果为 空".log()
                return
            }
            TaskExecutor.execute {
                paramProvider?.delegate?.onScanQRCodeSuccess(text)
                // Runs after the success callback, inside the same task.
                result?.let { result -> notifyFinderPoints(result) }
            }
        }

        private fun notifyFinderPoints(result: CodeResult) {
            val points: FloatArray = result.points
            // The array must hold at least four floats, the x and y of two points, before indices
            // 0 to 3 are read.
            if (points.size > 3) {
                //czxing 暂时只支持二维们定位
                if (result.format == BarcodeFormat.QR_CODE) {
                    paramProvider?.let { provider ->
                        if (provider.needFinderPoints()) {
                            // Only the first two points are sent, for example [10f, 20f, 30f, 40f]
                            // gives (10,20) and (30,40).
                            provider.onFinderPoints(
                                arrayOf(
                                    PointF(points[0], points[1]),
                                    PointF(points[2], points[3])
                                )
                            )
                        }
                    }
                }
            }
        }

        override fun onAnalysisBrightness(isDark: Boolean) {

        }

        override fun onFocus() {

        }
    }
}
