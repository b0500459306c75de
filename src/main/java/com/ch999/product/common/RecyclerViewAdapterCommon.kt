package com.ch999.product.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of one or more styles, each style with its own layout; subclasses give the layouts in initItemLayouts, a
 * row's style in getItemStyle, and bind rows in bindView and bindListener.
 */
abstract class RecyclerViewAdapterCommon<T>(private var data: ArrayList<T>) : RecyclerView.Adapter<RecyclerViewHolderCommon>() {
    private val layouts = HashMap<Int, Int>()

    constructor() : this(ArrayList())

    /** Gives the layouts through addItemType or setItemLayout; called before the first row is made. */
    protected abstract fun initItemLayouts()

    protected abstract fun bindView(holder: RecyclerViewHolderCommon, bean: T, position: Int)

    protected open fun bindListener(holder: RecyclerViewHolderCommon, bean: T, position: Int) {}

    /** The style of the row at position; one style unless overridden. */
    protected open fun getItemStyle(position: Int): Int = 0

    protected fun addItemType(style: Int, layout: Int) {
        layouts[style] = layout
    }

    /** The layout of every row, for an adapter of one style. */
    protected fun setItemLayout(layout: Int) = addItemType(0, layout)

    fun getData(): ArrayList<T> = data

    fun setData(list: ArrayList<T>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        if (layouts.isEmpty()) initItemLayouts()
        return getItemStyle(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolderCommon(LayoutInflater.from(parent.context).inflate(layouts.getValue(viewType), parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolderCommon, position: Int) {
        bindView(holder, data[position], position)
        bindListener(holder, data[position], position)
    }
}
