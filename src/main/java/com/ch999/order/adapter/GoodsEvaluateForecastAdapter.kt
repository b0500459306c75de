/*
 * Shows each offered review tag as a RoundButton and records whether it has been picked in the
 * tag's isLocalSelected flag. A tap on an unpicked tag sets the flag, passes the tag to
 * onTagPicked and redraws that row in the picked colour.
 */
package com.ch999.order.adapter

import androidx.core.content.ContextCompat
import com.ch999.jiujibase.view.RoundButton
import com.ch999.order.R
import com.ch999.order.model.bean.TagsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The tags offered for a product review; tapping one that is not picked yet picks it and hands it to the callback.
 */
class GoodsEvaluateForecastAdapter(tags: MutableList<TagsBean>, private val onTagPicked: (TagsBean) -> Unit) :
    BaseQuickAdapter<TagsBean, BaseViewHolder>(R.layout.item_evaluate_forecast_tag, tags) {

    override fun convert(holder: BaseViewHolder, item: TagsBean) {
        // The row layout's root must be a RoundButton, or this cast fails.
        val button = holder.itemView as RoundButton
        button.text = item.name
        val color = ContextCompat.getColor(context, if (item.isLocalSelected) R.color.es_red1 else R.color.font_dark)
        button.setTextColor(color)
        button.setStrokeColors(color)
        button.setOnClickListener {
            if (!item.isLocalSelected) {
                item.isLocalSelected = true
                onTagPicked(item)
                // The position is read at click time, so it stays correct after rows have moved.
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }
    }
}
