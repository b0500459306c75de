package com.ch999.order.widget

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Wraps items into lines and shows at most its line limit of them; once each layout is over it tells whether
 * lines were cut off.
 */
class MaxLineFlexboxLayoutManager(context: Context, private val onExpandVisible: (Boolean) -> Unit) :
    FlexboxLayoutManager(context) {
    private var lineLimit = 2

    /** The line limit; flexbox itself keeps wrapping every line so that the cut can be seen. */
    override fun setMaxLine(maxLine: Int) {
        lineLimit = maxLine
        requestLayout()
    }

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        if (flexLines.size > lineLimit) {
            childrenBounds.bottom = childrenBounds.top + flexLines.take(lineLimit).sumOf { it.crossSize }
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Reported once this layout pass is over, so that a size change it causes is laid out again.
        val cut = flexLines.size > lineLimit
        Handler(Looper.getMainLooper()).post { onExpandVisible(cut) }
    }
}
