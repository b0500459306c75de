package com.ch999.product.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row whose views are found by id. */
class RecyclerViewHolderCommon(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row's view with the id, or null when the row's layout has none. */
    fun <T : View> getView(id: Int): T? = itemView.findViewById(id)

    fun getConvertView(): View = itemView
}
