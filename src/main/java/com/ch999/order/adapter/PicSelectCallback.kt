package com.ch999.order.adapter

import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductCommentBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Removes a picture from the item's files and refreshes the pictures of its row. */
class PicSelectCallback(
    private val item: ProductCommentBean,
    private val adapter: GoodsEvaluateAdapter,
    private val holder: BaseViewHolder
) : (PicSelectEvaluateBean) -> Unit {
    override fun invoke(file: PicSelectEvaluateBean) {
        item.files.remove(file)
        adapter.notifyItemChanged(holder.absoluteAdapterPosition, file)
    }
}
