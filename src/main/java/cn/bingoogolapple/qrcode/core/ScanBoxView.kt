package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.view.View

/**
 * The scan box over the camera preview: a centred square for QR codes or a wide strip for barcodes. While the
 * surroundings are dark or the torch is on, the box offers a light switch: tapping it reports the wanted torch state.
 */
class ScanBoxView(context: Context) : View(context) {
    fun interface OnFlashLightStateChangeListener {
        fun onStateChanged(enabled: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var barcodeStyle = false
    private var finderPoints: Array<PointF> = emptyArray()
    private var flashListener: OnFlashLightStateChangeListener? = null

    init {
        setOnClickListener {
            if (ScanState.isDark || ScanState.isFlashOn) flashListener?.onStateChanged(!ScanState.isFlashOn)
        }
    }

    fun setOnFlashLightStateChangeListener(listener: OnFlashLightStateChangeListener?) {
        flashListener = listener
    }

    fun setBarcodeStyle(barcode: Boolean) {
        barcodeStyle = barcode
        invalidate()
    }

    fun setFinderPoints(points: Array<PointF>) {
        finderPoints = points
        invalidate()
    }

    /** The box in this view's coordinates. */
    fun boxRect(): Rect {
        val boxWidth = if (barcodeStyle) width * 4 / 5 else minOf(width, height) * 13 / 20
        val boxHeight = if (barcodeStyle) boxWidth / 3 else boxWidth
        val left = (width - boxWidth) / 2
        val top = (height - boxHeight) / 2
        return Rect(left, top, left + boxWidth, top + boxHeight)
    }

    /** The box in an upright picture of the preview that is pictureHeight pixels high. */
    fun scaledBoxRect(pictureHeight: Int): Rect {
        val box = boxRect()
        val scale = pictureHeight.toFloat() / height
        return Rect((box.left * scale).toInt(), (box.top * scale).toInt(), (box.right * scale).toInt(), (box.bottom * scale).toInt())
    }

    /** The box to crop from an upright picture of the preview that is pictureHeight pixels high. */
    fun cropRect(pictureHeight: Int): Rect = scaledBoxRect(pictureHeight)

    override fun onDraw(canvas: Canvas) {
        paint.color = if (ScanState.isFlashOn) Color.YELLOW else Color.WHITE
        canvas.drawRect(boxRect(), paint)
        paint.color = Color.GREEN
        finderPoints.forEach { canvas.drawCircle(it.x, it.y, paint.strokeWidth * 2, paint) }
    }
}
