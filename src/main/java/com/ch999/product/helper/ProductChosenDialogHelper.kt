package com.ch999.product.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.adapter.ItemSpecSkuColorAdapter
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProductSpecEntity
import com.example.library.TagFlowLayout

/**
 * The spec chooser: each spec group's options and the trade-in options, in a dialog, with the confirm button last.
 * In colour mode the options are picked by their combinations, the colour group as picture tiles, and the chosen
 * SKU is the one made of the picked options; otherwise each option names its SKU.
 */
class ProductChosenDialogHelper(
    val context: Context,
    private val spec: ProductSpecEntity,
    private val noCache: DetailNoCacheEntity,
    private val skus: List<ProductSkusBean>
) : ItemSpecSkuColorAdapter.SkuClickCallback {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    val isSpecColor = spec.isSpecColor
    val specList: MutableList<ProductSpecEntity.SkuBean> = spec.sku
    val skuType: MutableList<ProductSpecEntity.SkuStandDetailsBean>? = spec.skuStandDetails
    val confirmButton = TextView(context)
    val dialog = Dialog(context)
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val colourGroup = spec.sku.firstOrNull { group -> group.list.any { !it.imagePath.isNullOrEmpty() } }

    /** The chosen SKU's ppid, null while none is chosen. */
    var chosenPpid: String? = null
        private set
    var chosenDiy: String? = null
        private set

    /** A trade-in option is selected, and whether it is one with a value. */
    @JvmField
    var hasSelection = false
    @JvmField
    var selectedValueFlag = false

    init {
        val padding = context.resources.displayMetrics.density.toInt() * 16
        content.setPadding(padding, padding, padding, padding)
        render()
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        // As wide as the screen, without the default inset, so that a row of colour tiles fits.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show() = dialog.show()

    /** Lays out every group again, so that each option shows what the current picks make of it. */
    private fun render() {
        content.removeAllViews()
        specList.forEach { group ->
            val title = group.title ?: ""
            content.addView(TextView(context).apply { text = title })
            if (isSpecColor && group === colourGroup) {
                content.addView(RecyclerView(context).apply {
                    layoutManager = GridLayoutManager(context, 3)
                    adapter = ItemSpecSkuColorAdapter(title, true, group.list, specList, skus, skuType, this@ProductChosenDialogHelper)
                })
            } else {
                content.addView(TagFlowLayout(context).apply {
                    setAdapter(SpecSkuAdapter(group.list, this@ProductChosenDialogHelper, skus, noCache, arrayOfNulls(group.list.size), title))
                })
            }
        }
        noCache.tradeIn?.tradeInOption?.selectRecover?.takeIf { it.isNotEmpty() }?.let { options ->
            content.addView(TextView(context).apply { text = context.getString(R.string.trade_in) })
            val views = arrayOfNulls<View>(options.size)
            content.addView(TagFlowLayout(context).apply {
                setAdapter(TradeInOptionAdapter(options, this@ProductChosenDialogHelper, confirmButton, views))
            })
            // A tap picks that option alone; laid out again, the adapter marks it and sets the flags from it.
            views.forEachIndexed { index, view ->
                view?.setOnClickListener {
                    options.forEachIndexed { i, option -> option.isSelected = i == index }
                    render()
                }
            }
        }
        (confirmButton.parent as? LinearLayout)?.removeView(confirmButton)
        content.addView(confirmButton)
    }

    fun setViewSelected(view: View?, selected: Boolean) {
        view ?: return
        view.isSelected = selected
        view.findViewById<TextView>(R.id.tv_label)?.apply {
            setBackgroundResource(if (selected) R.drawable.product_spec_selected else R.drawable.product_spec_normal)
            // An option that can't be picked keeps its disabled colour.
            setTextColor(ContextCompat.getColor(context, if (selected) R.color.es_red1 else if (!isEnabled) R.color.gray_999999 else R.color.font_dark))
        }
    }

    fun updateSkuSelection(ppid: String, selected: Boolean, diy: String?) {
        chosenPpid = if (selected) ppid else null
        chosenDiy = if (selected) diy else null
    }

    /** For the option's value: the label added after it, and the tip shown below it. */
    fun getSkuTips(value: String, entity: DetailNoCacheEntity): Pair<String?, String?> =
        entity.skuTips?.firstOrNull { it.value == value }?.let { it.label to it.tips } ?: (null to null)

    fun setHasSelection(selected: Boolean) {
        hasSelection = selected
    }

    fun setSelectedValueFlag(flag: Boolean) {
        selectedValueFlag = flag
    }

    /** A tap on an option in colour mode: picks it alone in its group, or clears it when it was picked. */
    fun onSkuSelected(
        list: List<ProductSpecEntity.SkuBean.ListBeanX>, index: Int, view: View, views: Array<View?>, title: String,
        isBackOrder: Boolean
    ) {
        val picked = !list[index].selected
        list.forEachIndexed { i, bean -> bean.selected = picked && i == index }
        views.forEachIndexed { i, v -> setViewSelected(v, picked && i == index) }
        track(list[index], title, isBackOrder)
        chooseByCombination()
    }

    override fun onSkuChecked(isBackOrder: Boolean, isSelected: Boolean, skuBean: ProductSpecEntity.SkuBean.ListBeanX) {
        track(skuBean, colourGroup?.title ?: "", isBackOrder)
        chooseByCombination()
    }

    override fun onSkuClick(skuBean: ProductSpecEntity.SkuBean.ListBeanX) {
        updateSkuSelection(skuBean.ppid.toString(), true, skuBean.diy)
    }

    private fun track(bean: ProductSpecEntity.SkuBean.ListBeanX, title: String, isBackOrder: Boolean) {
        StatisticsAgent.trackEvent("changeSku", bean.ppid.toString(), "$title-${bean.value}", params = mapOf("outOfStock" to isBackOrder))
    }

    /** The SKU made of the picked options, once every group has one picked. */
    private fun chooseByCombination() {
        val picked = specList.mapNotNull { group -> group.list.firstOrNull { it.selected }?.detailId }
        val sku = skuType?.takeIf { picked.size == specList.size }
            ?.firstOrNull { it.standDetailIds.toSet() == picked.toSet() }
        updateSkuSelection(sku?.ppid?.toString() ?: "", sku != null, null)
        render()
    }
}
