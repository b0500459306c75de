package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * A camera preview with the scan box drawn over it; what it finds goes to its delegate.
 */
abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String)

        fun onCameraAmbientBrightnessChanged(isDark: Boolean)

        fun onScanQRCodeOpenCameraError()

        /** The status bar's height in pixels, for the screen to leave room for it. */
        fun onStatusBarHeight(height: Int)
    }

    protected val surfaceView = SurfaceView(context)
    val scanBoxView = ScanBoxView(context)
    var delegate: Delegate? = null

    init {
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(scanBoxView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        delegate?.onStatusBarHeight(if (id > 0) resources.getDimensionPixelSize(id) else 0)
    }
}
