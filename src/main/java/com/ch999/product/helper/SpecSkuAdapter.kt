/*
 * Builds one selectable chip view per SKU spec value for the product chooser dialog, and handles
 * taps on those chips. Each chip's state comes from one of two sources. In color mode it comes
 * from a status map computed by ItemSpecSkuColorAdapter. Otherwise it comes from a stock lookup
 * plus the item's own enable and tips fields. Each built chip's clickable child is stored in the
 * shared views array, so a later tap can clear selection on sibling chips. Taps in color mode are
 * handed entirely to the helper; other taps update the list's selected flags, the helper's SKU
 * selection and an analytics event.
 */
package com.ch999.product.helper

import android.view.View
import androidx.core.content.ContextCompat
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.DrawableUtils
import com.ch999.product.R
import com.ch999.product.adapter.ItemSpecSkuColorAdapter
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.databinding.ItemTipsBinding
import com.ch999.lib.statistics.StatisticsAgent
import com.example.library.b_2
import com.scorpio.mylib.Tools.StringUtils

/**
 * views must be at least as long as list, since each built item is stored at its own index and the
 * click handler walks the whole array.
 */
class SpecSkuAdapter(
    private val list: List<ProductSpecEntity.SkuBean.ListBeanX>,
    private val helper: ProductChosenDialogHelper,
    private val skuList: List<ProductSkusBean>,
    private val entity: DetailNoCacheEntity,
    private val views: Array<View?>,
    private val title: String
) : b_2<ProductSpecEntity.SkuBean.ListBeanX>(list) {
    /**
     * Works out back-order, enabled and tips state for the item at index, then styles the label,
     * tags, rank badge and text color from that state.
     */
    override fun c(index: Int): View {
        val binding = ItemTipsBinding.inflate(helper.layoutInflater)
        val x = list[index]
        val rank = x.rank
        // value is the displayed label and may gain tips text below, while x.value stays the raw
        // spec name used as the highlight offset.
        var value: String = x.value ?: ""
        var isBackOrder = false
        var isEnable = false
        var tips: String? = null

        if (helper.isSpecColor) {
            val colorSkuInfo = ItemSpecSkuColorAdapter.buildSkuStatusMap(
                helper.specList,
                helper.skuType,
                skuList,
                x.standId,
                x.detailId,
                x.tipsList
            )
            // When the map is null the defaults stand: not back-ordered, disabled and no tips, so
            // the chip is drawn as disabled.
            if (colorSkuInfo != null) {
                isBackOrder = colorSkuInfo["isBackOrder"] as Boolean
                isEnable = colorSkuInfo["isEnable"] as Boolean
                tips = colorSkuInfo["tips"] as String
            }
        } else {
            isBackOrder = ItemSpecSkuColorAdapter.isOutOfStock(skuList, x.ppid)
            isEnable = x.enable
            // Non-empty tips get a leading space here; in this mode they are shown only on the
            // selected chip.
            tips = if (x.tips.isNullOrEmpty()) "" else " " + x.tips
        }

        // Back-order state is captured now, at build time, and handed to the click handler with
        // the item.
        binding.itemClick.setOnClickListener { view ->
            onSkuItemClick(
                helper,
                list,
                index,
                views,
                title,
                isBackOrder,
                x,
                view
            )
        }

        // 直接更新标签容器的可见性
        binding.tagContainer.setVisibility(if (isBackOrder) View.VISIBLE else View.GONE)
        binding.tagLeft.setVisibility(if (isBackOrder) View.VISIBLE else View.GONE)
        binding.tagRight.setVisibility(if (isBackOrder) View.VISIBLE else View.GONE)

        // Selected chips always show their tips, while unselected chips show them only in color
        // mode; for example, color mode with value "Red" and tips "Low" gives the label "Red Low".
        if (x.selected) {
            binding.itemClick.isSelected = true
            if (!tips.isNullOrEmpty()) {
                value = x.value + " " + tips
            }
            binding.tvLabel.background =
                ContextCompat.getDrawable(helper.context, R.drawable.product_spec_selected)
            if (isBackOrder) {
                binding.tagLeft.setImageResource(R.drawable.bg_product_sku_tag_left_selected)
                binding.tagRight.setImageResource(R.mipmap.bg_product_sku_tag_right_selected)
            }
        } else {
            if (helper.isSpecColor && !tips.isNullOrEmpty()) {
                value = x.value + " " + tips
            }
            // Disabled chips are made unclickable on itemClick, so onSkuItemClick never runs for
            // them.
            if (!isEnable) {
                binding.root.isEnabled = false
                binding.tvLabel.isEnabled = false
                binding.itemClick.isClickable = false
                binding.tvLabel.setBackgroundResource(R.drawable.product_spec_normal)
            } else {
                binding.root.isEnabled = true
                binding.tvLabel.isEnabled = true
                binding.itemClick.isClickable = true
                binding.tvLabel.background =
                    ContextCompat.getDrawable(helper.context, R.drawable.product_spec_normal)
            }
            if (isBackOrder) {
                binding.tagLeft.setImageResource(R.drawable.bg_product_sku_tag_left_backorder)
                binding.tagRight.setImageResource(R.mipmap.bg_product_sku_tag_right_backorder)
            }
        }

        // getSkuTips returns a pair: first is appended to the label text, second fills tvTips.
        val skuTips = helper.getSkuTips(value, entity)
        if (StringUtils.isEmpty(skuTips.first)) {
            // Without extra tips, the highlight range runs from the end of the raw spec name to
            // the end of the label, covering any appended tips; for "Red Low" that is 3 to 7.
            binding.tvLabel.text = DrawableUtils.highlightText(
                value, 11,
                x.value.length, value.length
            )
        } else {
            // With extra tips, the range starts after value, so only the getSkuTips text is
            // covered; "Red Low" plus "+1" gives 7 to 9.
            val valueTemp = value + skuTips.first
            binding.tvLabel.text = DrawableUtils.highlightText(
                valueTemp,
                10,
                value.length,
                valueTemp.length
            )
        }

        if (StringUtils.isEmpty(skuTips.second)) {
            binding.tvTips.visibility = View.GONE
        } else {
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = skuTips.second
        }

        // A rank of 0 hides the badge, but INVISIBLE keeps its layout space; any other rank shows
        // as, for example, "No.3" for rank 3.
        if (rank != 0) {
            binding.tvRank.setVisibility(View.VISIBLE)
            binding.tvRank.text = "No." + rank
        } else {
            binding.tvRank.setVisibility(View.INVISIBLE)
        }

        // Selection takes priority over the disabled color, and a chip that is neither selected
        // nor disabled uses the default dark text.
        binding.tvLabel.setTextColor(
            ContextCompat.getColor(
                helper.context,
                if (binding.itemClick.isSelected) R.color.es_red1 else if (!isEnable) R.color.gray_999999 else R.color.font_dark
            )
        )

        // Stored so that a tap on any sibling chip can deselect this one.
        views[index] = binding.itemClick
        return binding.getRoot()
    }

    companion object {
        private fun onSkuItemClick(
            helper: ProductChosenDialogHelper,
            list: List<ProductSpecEntity.SkuBean.ListBeanX>,
            index: Int,
            views: Array<View?>,
            title: String,
            isBackOrder: Boolean,
            listBean: ProductSpecEntity.SkuBean.ListBeanX,
            view: View
        ) {
            // Color mode skips the local state updates and the analytics call below, because the
            // helper handles the whole selection.
            if (helper.isSpecColor) {
                helper.onSkuSelected(list, index, view, views, title, isBackOrder)
                return
            }

            // Outside color mode, tapping an already selected chip does nothing.
            if (!listBean.getSelected()) {
                helper.setViewSelected(view, true)
                views.forEachIndexed { i, v ->
                    if (i != index) helper.setViewSelected(v, false)
                }
                // 更新所有按钮的选中状态
                list.forEachIndexed { i, bean -> bean.selected = i == index }
                // 更新规格信息
                helper.updateSkuSelection(
                    listBean.ppid.toString(),
                    true,
                    listBean.diy
                )

                // 埋点
                val pageCode = listBean.ppid.toString()
                // For title "Storage" and value "256GB" the event code is "Storage-256GB", and the
                // ppid serves as the page code.
                val eventCode = String.format("%s-%s", title, listBean.value)
                StatisticsAgent.trackEvent("changeSku", pageCode, eventCode, params = mutableMapOf(
                    "outOfStock" to isBackOrder
                ))
            }
        }
    }
}
