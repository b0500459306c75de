package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.ch999.lib.qrcode.decoder.CzxingDecoder
import com.ch999.lib.qrcode.decoder.ParamProvider
import com.ch999.lib.qrcode.decoder.SyncDecoder
import com.google.zxing.DecodeHintType

/**
 * The camera scan view. While decoding is on, every preview frame is read inside the scan box in the background
 * and a code found goes to the delegate; while it is off, only frames asked for one at a time arrive, and each is
 * read at once. Preview frames also tell the delegate whether the surroundings are dark.
 */
@Suppress("DEPRECATION")
class ZXingView(context: Context, attrs: AttributeSet?) : QRCodeView(context, attrs), Camera.PreviewCallback,
    ParamProvider {
    private var camera: Camera? = null
    private val frameDecoder = CzxingDecoder(this)
    private val oneShotDecoder = SyncDecoder()
    private var spotting = false
    private var frameDecoding = true
    private var isDark: Boolean? = null
    private var frameCrop = Rect()
    /** The preview frames' size, read once when the camera opens. */
    private var frameWidth = 0
    private var frameHeight = 0

    init {
        frameDecoder.init(context)
        oneShotDecoder.init(context)
    }

    fun getCamera(): Camera? = camera

    fun setType(type: BarcodeType?, hints: Map<DecodeHintType, Any>?) {
        frameDecoder.setHints(type, hints)
        oneShotDecoder.setHints(type, hints)
    }

    /** Opens the back camera and starts its preview. */
    fun startCamera() {
        if (camera != null) return
        try {
            camera = Camera.open().apply {
                parameters = parameters.apply {
                    pictureFormat = ImageFormat.JPEG
                    frameWidth = previewSize.width
                    frameHeight = previewSize.height
                }
                setDisplayOrientation(90)
                setPreviewDisplay(surfaceView.holder)
                setPreviewCallback(if (frameDecoding) this@ZXingView else null)
                startPreview()
            }
        } catch (e: Exception) {
            camera = null
            delegate?.onScanQRCodeOpenCameraError()
        }
    }

    /** Starts reading preview frames. */
    fun startReading() {
        spotting = true
        frameDecoder.startReading()
        oneShotDecoder.startReading()
    }

    /** Stops the preview and releases the camera. */
    fun stopCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** Stops reading preview frames. */
    fun stopReading() {
        spotting = false
        frameDecoder.stopReading()
        oneShotDecoder.stopReading()
    }

    fun destroy() {
        stopReading()
        stopCamera()
        frameDecoder.onDestroy()
        oneShotDecoder.onDestroy()
    }

    /** The square box of QR codes. */
    fun showQRCodeBox() = scanBoxView.setBarcodeStyle(false)

    /** The wide box of barcodes. */
    fun showBarcodeBox() = scanBoxView.setBarcodeStyle(true)

    /** Turns the reading of every preview frame on or off. */
    fun setFrameDecoding(enabled: Boolean) {
        frameDecoding = enabled
        camera?.setPreviewCallback(if (enabled) this else null)
    }

    /** Shows the box and starts reading. */
    fun showBoxAndStartReading() {
        scanBoxView.visibility = VISIBLE
        startReading()
    }

    /** Shows the box and stops reading, as frames are then asked for one at a time. */
    fun showBoxAndStopReading() {
        scanBoxView.visibility = VISIBLE
        stopReading()
    }

    /** Torch on. */
    fun openFlashlight() = setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)

    /** Torch off. */
    fun closeFlashlight() = setFlashMode(Camera.Parameters.FLASH_MODE_OFF)

    private fun setFlashMode(mode: String) {
        camera?.apply { parameters = parameters.apply { flashMode = mode } }
    }

    /** The text of the code in the bitmap, or null. */
    fun decodeBitmap(bitmap: Bitmap?): String? = BitmapCodeReader(context).decode(bitmap)?.text

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        reportBrightness(data, frameWidth * frameHeight)
        // The sensor's frame lies rotated by 90 degrees to the upright screen, so the box's rows are its columns.
        val box = scanBoxView.cropRect(frameWidth)
        frameCrop = Rect(box.top, frameHeight - box.right, box.bottom, frameHeight - box.left)
        frameCrop.intersect(0, 0, frameWidth, frameHeight)
        if (frameDecoding) {
            if (spotting) {
                frameDecoder.decodeFrame(data, frameWidth, frameHeight, frameCrop.left, frameCrop.top, frameCrop.width(), frameCrop.height())
            }
        } else {
            val text = oneShotDecoder.decodeFrame(data, frameWidth, frameHeight, frameCrop.left, frameCrop.top, frameCrop.width(), frameCrop.height()).getText()
            if (!text.isNullOrEmpty()) delegate?.onScanQRCodeSuccess(text)
        }
    }

    private fun reportBrightness(data: ByteArray, lumaSize: Int) {
        var sum = 0L
        var count = 0
        for (i in 0 until minOf(lumaSize, data.size) step 64) {
            sum += data[i].toInt() and 0xFF
            count++
        }
        val dark = count > 0 && sum / count < 60
        if (dark != isDark) {
            isDark = dark
            delegate?.onCameraAmbientBrightnessChanged(dark)
        }
    }

    override fun needFinderPoints() = scanBoxView.visibility == VISIBLE

    /** Marks the points on the box, turned from the sensor's frame to the upright view. */
    override fun onFinderPoints(points: Array<PointF>) {
        val scale = frameWidth.toFloat() / scanBoxView.height
        scanBoxView.setFinderPoints(points.map {
            PointF((frameHeight - frameCrop.top - it.y) / scale, (frameCrop.left + it.x) / scale)
        }.toTypedArray())
    }
}
