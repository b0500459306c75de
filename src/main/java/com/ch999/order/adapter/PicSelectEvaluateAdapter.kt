/*
 * Shows review pictures as thumbnails loaded with Glide, each with a delete button. Any list set
 * here is cut to its first maxPicCount entries. A delete tap only reports the picture through
 * onRemove; this adapter's own list is left as it is.
 */
package com.ch999.order.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ch999.order.R
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Thumbnails of a review's pictures, at most GoodsEvaluateAdapter.maxPicCount; a picture's delete button hands it
 * to the callback.
 */
class PicSelectEvaluateAdapter(
    context: Context,
    recyclerView: RecyclerView,
    files: List<PicSelectEvaluateBean>,
    private val onRemove: (PicSelectEvaluateBean) -> Unit
) : BaseQuickAdapter<PicSelectEvaluateBean, BaseViewHolder>(R.layout.item_pic_select_evaluate) {

    init {
        // This goes through the overridden setList, so the cap also applies to the first list.
        setList(files)
    }

    override fun setList(list: Collection<PicSelectEvaluateBean>?) {
        super.setList(list?.take(GoodsEvaluateAdapter.maxPicCount))
    }

    override fun convert(holder: BaseViewHolder, item: PicSelectEvaluateBean) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_pic))
        holder.getView<ImageView>(R.id.iv_delete).setOnClickListener { onRemove(item) }
    }
}
