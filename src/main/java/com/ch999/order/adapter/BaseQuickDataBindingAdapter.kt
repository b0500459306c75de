package com.ch999.order.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.ch999.order.BR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Rows inflated from a data-binding layout; each bind sets the item on the row's binding and executes it.
 */
abstract class BaseQuickDataBindingAdapter<T>(@LayoutRes private val layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, BaseDataBindingHolder<ViewDataBinding>>(layoutResId, data) {

    /** The row layout; subclasses may pick another one. */
    open fun getLayoutId(): Int = layoutResId

    /** The layout variable that takes the item. */
    open fun getVariableId(): Int = BR.item

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<ViewDataBinding> =
        createBaseViewHolder(parent, getLayoutId())

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: T) {
        holder.dataBinding?.apply {
            setVariable(getVariableId(), item)
            executePendingBindings()
        }
    }
}
