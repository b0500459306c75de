package com.ch999.lib.qrcode.decoder

import android.graphics.PointF
import cn.bingoogolapple.qrcode.core.QRCodeView

/** What a decoder needs from its scan view: where results go, and whether it wants the code's finder points. */
interface ParamProvider {
    val delegate: QRCodeView.Delegate?

    fun needFinderPoints(): Boolean

    /** Finder points in the decoded frame's crop. */
    fun onFinderPoints(points: Array<PointF>)
}
