/*
 * Binds evaluation tags as chips whose colors follow each tag's select flag, and drives an expand
 * view held in the binding passed in. Once attached, the adapter installs a
 * MaxLineFlexboxLayoutManager, whose callback decides when the expand view shows. The expand view
 * is hidden by setting its height to zero. Tags can be toggled only while edit mode is on.
 */
package com.ch999.order.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ch999.commonUI.DensityUtils
import com.ch999.jiujibase.view.RoundButton
import com.ch999.order.LayoutRes
import com.ch999.order.R
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.TagsBean
import com.ch999.order.widget.MaxLineFlexboxLayoutManager
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class FlexBoxAdapter(private val expandBinding: ItemEvaluateTagExpandBinding) :
    BaseQuickDataBindingAdapter<TagsBean>(
        R.layout.flex_box_evaluate_item, ArrayList()
    ) {

    /**
     * Stays null until the adapter is attached, so an earlier expand click leaves the line limit
     * alone.
     */
    private var layoutManager: MaxLineFlexboxLayoutManager? = null
    private var mIsEdit: Boolean = false

    init {
        setExpandVisible(false)
        // Expanding lifts the line limit so that all tags are shown
        expandBinding.expandView.setOnClickListener {
            layoutManager?.setMaxLine(Int.MAX_VALUE)
            notifyDataSetChanged()
            setExpandVisible(false)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The callback's Boolean is passed straight through, so the layout manager alone decides
        // when the expand view appears.
        layoutManager = MaxLineFlexboxLayoutManager(context) {
            setExpandVisible(it)
        }
        recyclerView.layoutManager = layoutManager
    }

    override fun getLayoutId(): Int {
        return LayoutRes.tagItem
    }

    override fun setList(list: Collection<TagsBean>?) {
        // Each new list starts with the expand view hidden until the layout manager reports again.
        setExpandVisible(false)
        super.setList(list)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: TagsBean) {
        super.convert(holder, item)
        val roundButton = holder.getView<RoundButton>(R.id.rb_flex)
        if (item.select) {
            val redColor = ContextCompat.getColor(context, R.color.es_red1)
            roundButton.setBackgroundColor(Color.parseColor("#0FF21C1C"))
            roundButton.setTextColor(redColor)
            roundButton.setStrokeColors(redColor)
        } else {
            val grayColor = ContextCompat.getColor(context, R.color.c_bg_f5f5f5_day_night)
            roundButton.setBackgroundColor(grayColor)
            roundButton.setTextColor(ContextCompat.getColor(context, R.color.font_dark))
            roundButton.setStrokeColors(grayColor)
        }
        // Disabled chips ignore taps, so tags change only in edit mode.
        roundButton.setEnabled(mIsEdit)
        roundButton.setOnClickListener {
            // Changes the bean in place, then rebinds just this row so its colors follow the new
            // state.
            item.select = !item.select
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
    }

    fun setExpandVisible(visible: Boolean) {
        expandBinding.expandView.layoutParams = expandBinding.expandView.layoutParams.apply {
            // Zero height keeps the view in the layout while it takes no space.
            height = if (visible) DensityUtils.dp2px(context, 36f) else 0
        }
    }

    fun setEditMode(isEdit: Boolean) {
        // Every row is rebound because the enabled state is set only in convert.
        this.mIsEdit = isEdit
        notifyDataSetChanged()
    }
}
