/*
 * Renders one spec group's options as a grid of image-and-label cells and handles taps on them. On
 * each bind, convert works out whether an option is out of stock, selectable, has a tip or has a
 * replacement image. With newChangeSku set, these come from buildSkuStatusMap, which combines the
 * option with the picks in the other groups of mSkus and checks the combinations against
 * skuStandDetails and skusBeans; otherwise they come from the item and its ppid. Taps on a cell go
 * to onBackOrderClick, which rewrites the selected flags in data, refreshes the list and reports
 * through SkuClickCallback. Taps on the image open a gallery of every option's image.
 */
package com.ch999.product.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.ch999.View.ImageGalleryActivity
import com.ch999.commonUI.DensityUtils
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.ScreenUtil
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.databinding.ItemProductSpecColorBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Tools.Logger
import com.scorpio.mylib.utils.ImageLoader

/**
 * newChangeSku picks between combination-based status and per-item status in convert, and between
 * toggle and select-only handling in onBackOrderClick; mSkus holds all spec groups, each with its
 * own option list.
 */
class ItemSpecSkuColorAdapter(
    private val skuTitle: String,
    private val newChangeSku: Boolean,
    data: MutableList<ProductSpecEntity.SkuBean.ListBeanX>,
    private val mSkus: MutableList<ProductSpecEntity.SkuBean>,
    private val skusBeans: List<ProductSkusBean>?,
    private val skuStandDetails: MutableList<ProductSpecEntity.SkuStandDetailsBean>?,
    private val clickCallback: SkuClickCallback
) : BaseQuickAdapter<ProductSpecEntity.SkuBean.ListBeanX, BaseViewHolder>(
    R.layout.item_product_spec_color, data
) {
    companion object {

        /**
         * True when any skusBeans entry with this ppid has stockStatus 5; a null list or no
         * matching entry gives false.
         */
        fun isOutOfStock(skusBeans: List<ProductSkusBean>?, ppid: Int): Boolean {
            if (skusBeans != null) {
                for (bean in skusBeans) {
                    if (bean.ppid == ppid && bean.stockStatus == 5) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Fills allPossibleList with the Cartesian product of inputLists, taking one value from
         * each list in order and recursing one list deeper per level. Each branch copies
         * currentCombination before adding to it, so finished combinations never share a list. For
         * [[1,2],[3]] the result is [1,3] and [2,3]; an empty inputLists yields one empty
         * combination, and any empty inner list yields none.
         */
        private fun buildCombinations(
            inputLists: List<List<Int>>,
            currentCombination: MutableList<Int>,
            currentIndex: Int,
            allPossibleList: MutableList<MutableList<Int>>
        ) {
            if (currentIndex == inputLists.size) {
                allPossibleList.add(currentCombination)
                return
            }

            for (number in inputLists[currentIndex]) {
                val newCombination = ArrayList(currentCombination)
                newCombination.add(number)
                buildCombinations(inputLists, newCombination, currentIndex + 1, allPossibleList)
            }
        }

        /**
         * Compares id lists ignoring order: true when both hold the same number of distinct ids
         * and every id of list2 appears in list1, so [3,1] matches [1,3].
         */
        private fun isSameCombination(list1: MutableList<Int>, list2: MutableList<Int>): Boolean {
            val set1 = list1.toSet()
            val set2 = list2.toSet()

            return set1.size == set2.size && list1.containsAll(list2)
        }

        /**
         * Decides the state of option dId in group sId, given the options already picked in the
         * other groups. The picks plus the current option form one fixed combination, and every
         * unpicked group is expanded into all its detail ids to get each combination that could
         * include this option. isEnable turns true if any stock entry holds the fixed combination;
         * isBackOrder and tips are set only when every expanded combination is out of stock or has
         * a tip. The map's keys are read back by convert.
         */
        fun buildSkuStatusMap(
            mSkus: MutableList<ProductSpecEntity.SkuBean>,
            skuStandDetails: MutableList<ProductSpecEntity.SkuStandDetailsBean>?,
            skusBeans: List<ProductSkusBean>?,
            sId: Int,
            dId: Int,
            tipsList: MutableList<ProductSpecEntity.StandardsGroupBean.StandardsDetailBean.TipsBean>
        ): MutableMap<String, Any> {

            var isEnable = false
            // number of matching combinations that are out of stock
            var backOrderCount = 0
            // number of matching tips
            var tipsCount = 0
            var tips = ""
            var trnPic = ""
            val statusMap: MutableMap<String, Any> = LinkedHashMap()

            //组合sku列表
            val standDetailIdsListAll: MutableList<MutableList<Int>> = mutableListOf()
            val standDetailIdsListSelected: MutableList<MutableList<Int>> = mutableListOf()
            //所有的sku列表
            val allStandDetailIdsList: MutableMap<Int, MutableList<Int>> = mutableMapOf()
            //已选中的sku列表
            val selectStandDetailIdsList: MutableMap<Int, MutableList<Int>> = mutableMapOf()

            // Only the first selected option with a positive detailId counts per group, and group
            // sId is skipped so the current option stands in for its selection.
            for (sk in mSkus) {
                val itemInfo = sk.list.firstOrNull {
                    sId != it.standId && it.selected && it.detailId > 0
                }
                if (itemInfo != null) {  //保存其他已选中的sku
                    selectStandDetailIdsList[itemInfo.standId] =
                        mutableListOf(itemInfo.detailId)
                    allStandDetailIdsList[itemInfo.standId] =
                        mutableListOf(itemInfo.detailId)
                }
            }
            Logger.log("testSku:其他选中的sku列表->$allStandDetailIdsList")


            //保存当前选中sku
            selectStandDetailIdsList[sId] = mutableListOf(dId)
            allStandDetailIdsList[sId] = mutableListOf(dId)


            //判断其他规格是否有未选中的 其他规格未全选中  需要生成所有可能sku
            if (allStandDetailIdsList.size != mSkus.size) {
                // Runs only when some group has no pick. Each missing group is keyed by its first
                // option's standId and filled with all its detail ids; groups whose first standId
                // is 0 or less stay out of the combinations. Example: groups color {1,2} and size
                // {3,4}, binding color 1 with nothing picked, gives {color:[1], size:[3,4]}.
                for (it in mSkus) {
                    val itemInfo = it.list[0]
                    if (itemInfo.standId > 0 && !allStandDetailIdsList.containsKey(
                            itemInfo.standId
                        )
                    ) {
                        allStandDetailIdsList[itemInfo.standId] =
                            it.list.map { d -> d.detailId }.toMutableList()
                    }
                }
            }

            // Every combination of the expanded groups; in the example, [1,3] and [1,4].
            buildCombinations(
                ArrayList<MutableList<Int>>(allStandDetailIdsList.values),
                ArrayList(),
                0,
                standDetailIdsListAll
            )

            // Each selected list has one id, so this yields exactly one combination, [1] in the
            // example.
            buildCombinations(
                ArrayList<MutableList<Int>>(selectStandDetailIdsList.values),
                ArrayList(),
                0,
                standDetailIdsListSelected
            )

            Logger.log("testSku:所有组合sku列表->$standDetailIdsListAll")
            Logger.log("testSku:已选择组合sku列表->$standDetailIdsListSelected")

            skuStandDetails?.let {  //判断选中的sku是否全有库存
                for (skuStandDetail in it) {
                    for (selectStandDetailIds in standDetailIdsListSelected) {
                        // A stock entry whose ids include every picked id means the option can
                        // still form a real SKU with the current picks.
                        if (skuStandDetail.standDetailIds.containsAll(selectStandDetailIds)) {
                            isEnable = true
                        }
                    }
                    //查当前列表sku是否有组合库存
                    for (allStandDetailIds in standDetailIdsListAll) {
                        // Only stock entries matching an expanded combination exactly count toward
                        // out-of-stock and tips; the last match's trnPic becomes the image.
                        if (isSameCombination(
                                skuStandDetail.standDetailIds,
                                allStandDetailIds
                            )
                        ) {
                            if (isOutOfStock(skusBeans, skuStandDetail.ppid)) {
                                backOrderCount++
                            }
                            Logger.log("testSku:isBackorder->ppid/${skuStandDetail.ppid}" + "isBackorder:->false")
                            tipsList.forEach { tipItem ->
                                if (skuStandDetail.ppid == tipItem.ppid) {
                                    tips = tipItem.content
                                    tipsCount++
                                    Logger.log("testSku:tips->ppid/${skuStandDetail.ppid}" + "tips:->$tips")
                                }
                            }
                            trnPic = skuStandDetail.trnPic
                        }
                    }
                }
            }

            // Out of stock only when every expanded combination was counted; in the example, both
            // [1,3] and [1,4] must map to out-of-stock ppids.
            statusMap["isBackOrder"] = backOrderCount == standDetailIdsListAll.size
            statusMap["isEnable"] = isEnable
            statusMap["imagePath"] = trnPic
            // The tip shows only when the tip count equals the number of combinations, and the
            // text kept is the last one matched.
            statusMap["tips"] = if (tipsCount == standDetailIdsListAll.size) tips else ""

            return statusMap
        }

    }

    /**
     * Leaves exactly the option at index selected and redraws the whole list, so the previously
     * selected cell loses its highlight.
     */
    private fun commitSkuSelected(index: Int) {
        data.indices.forEach {
            data[it].selected = false
            if (it == index) {
                data[it].selected = true
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ProductSpecEntity.SkuBean.ListBeanX) {
        val binding = ItemProductSpecColorBinding.bind(holder.itemView)
        // Three cells per row; with more than six options, 72dp instead of 62dp is taken from the
        // screen width before dividing.
        if (data.size>6){
            binding.root.layoutParams.width = (ScreenUtil.getScreenWidth(context)- DensityUtils.dp2px(context, 72f))/3
        }else{
            binding.root.layoutParams.width = (ScreenUtil.getScreenWidth(context)- DensityUtils.dp2px(context, 62f))/3
        }

        val radius = DensityUtils.dp2px(context, 8f)
        // Without a label the image rounds all four corners; with a label only the top corners
        // round, because the label sits below the image.
        if (item.value.isNullOrEmpty()){
            binding.tvValue.setVisibility(View.GONE)
            binding.ivImage.setTopLeftRadius(radius)
            binding.ivImage.setTopRightRadius(radius)
            binding.ivImage.setBottomLeftRadius(radius)
            binding.ivImage.setBottomRightRadius(radius)
            binding.ivImage.setBackgroundResource(R.drawable.bg_ffffff_corner8)
        } else {
            binding.tvValue.setVisibility(View.VISIBLE)
            if (!item.enable) {
                binding.tvValue.setTextColor(ColorUtils.getColor(R.color.color_999))
            }
            binding.ivImage.setTopLeftRadius(radius)
            binding.ivImage.setTopRightRadius(radius)
            binding.ivImage.setBottomLeftRadius(0)
            binding.ivImage.setBottomRightRadius(0)
            binding.ivImage.setBackgroundResource(R.drawable.bg_top_radius_8)
        }
        binding.layoutImage.setOnClickListener {onSkuBoxClick(holder)}

        var isBackOrder = false
        var isEnable = false
        var tips: String? = null
        var imagePath: String? = null
        // Combination mode writes the computed enable back into the item, so onBackOrderClick
        // later sees the same state as the cell. Otherwise the stock check uses the item's own
        // ppid, and the tip and image come from the item.
        if (newChangeSku) {
            val skuStatusMap =
                buildSkuStatusMap(
                    mSkus,
                    skuStandDetails,
                    skusBeans,
                    item.standId,
                    item.detailId,
                    item.tipsList
                )
            skuStatusMap?.let {
                isBackOrder = it["isBackOrder"] as Boolean
                isEnable = it["isEnable"] as Boolean
                tips = it["tips"] as String
                imagePath = it["imagePath"] as String
                item.enable = isEnable
            }
        } else {
            isBackOrder = isOutOfStock(skusBeans, item.ppid)
            isEnable = item.enable
            tips = item.tips
        }

        // A trnPic from a matching stock entry overrides the option's image; an empty one falls
        // back to item.imagePath.
        val finalImagePath = if (imagePath.isNullOrEmpty()) {
            item.imagePath
        } else {
            imagePath
        }

        ImageLoader.displayImage(finalImagePath, binding.ivImage, R.mipmap.default_log)

        binding.tvBackOrder.setVisibility(if (isBackOrder) View.VISIBLE else View.GONE)
        binding.tvValue.setTextColor(if (isBackOrder) ColorUtils.getColor(R.color.color_999) else ColorUtils.getColor(R.color.es_b))
        // Options with detailId 0 stay fully opaque even when disabled; other disabled cells fade
        // to 0.6.
        binding.root.alpha =
            if (isEnable || item.detailId == 0) 1.0f else 0.6f
        binding.root.isEnabled = isEnable

        if (item.selected) {
            binding.root.background = ContextCompat.getDrawable(context, R.drawable.product_spec_selected_color)
            binding.tvValue.setTextColor(ColorUtils.getColor(R.color.es_red1))
            // The tip appears in full-width brackets only on the selected cell.
            binding.tvValue.text = if (!tips.isNullOrEmpty()) item.value + "（$tips）" else item.value
        } else {
            binding.root.setBackgroundResource(R.drawable.cornerbg_gray8)
            binding.tvValue.text = item.value
        }
        // The header shows only when some skusBeans entry with this ppid has a non-empty title;
        // otherwise the title and both side views are hidden.
        findSkuTitle(item.ppid)?.let {
            if (it.isNotEmpty()) {
                binding.tvTitle.text = it
                binding.tvTitle.visibility = View.VISIBLE
                binding.viewTitleStart.visibility = View.VISIBLE
                binding.viewTitleEnd.visibility = View.VISIBLE
            } else {
                binding.tvTitle.visibility = View.GONE
                binding.viewTitleStart.visibility = View.GONE
                binding.viewTitleEnd.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.tvTitle.visibility = View.GONE
            binding.viewTitleStart.visibility = View.GONE
            binding.viewTitleEnd.visibility = View.GONE
        }

        // The listener is attached only to enabled cells. The position is read at tap time, but
        // isBackOrder keeps its value from this bind.
        if (isEnable) {
            binding.root.setOnClickListener {
                onBackOrderClick(holder.absoluteAdapterPosition, isBackOrder)
            }
        }
    }

    // 打开图片浏览页面
    private fun onSkuBoxClick(h: BaseViewHolder) {
        // The position is read when the tap happens, so a moved row still opens the gallery at its
        // current index.
        val adapterPosition = h.absoluteAdapterPosition
        openImageGallery(adapterPosition)
    }

    private fun onBackOrderClick(adapterPosition: Int, isBackOrder: Boolean) {
        // Ignores positions outside data and options whose enable flag is false.
        if (adapterPosition < 0 || adapterPosition > data.size - 1) return
        if (!data[adapterPosition].enable) return
        // In combination mode a tap toggles: tapping the selected option clears it and leaves the
        // group with no pick. The callback then receives the new selected flag.
        if (newChangeSku) {
            if (data[adapterPosition].selected) {
                data[adapterPosition].selected = false
                notifyDataSetChanged()
            } else {
                commitSkuSelected(adapterPosition)
            }
            clickCallback.onSkuChecked(isBackOrder, data[adapterPosition].selected, data[adapterPosition])
        } else {
            //如果选中的是当前选项，则直接返回
            if (data[adapterPosition].selected) return
            // 清空其他 Item 的选中状态，设置当前 Item 为选中状态
            commitSkuSelected(adapterPosition)
            clickCallback.onSkuClick(data[adapterPosition])

            // Logs the change with the ppid, a title-value label and whether the option was out of
            // stock when bound.
            StatisticsAgent.onEvent(
                "changeSku",
                data[adapterPosition].ppid.toString(),
                String.format("%s-%s", skuTitle, data[adapterPosition].value),
                map = mutableMapOf<String, Any>().apply {
                    put("outOfStock", isBackOrder)
                }
            )
        }

    }

    /**
     * Returns the first non-empty title among skusBeans entries with this ppid, or null when the
     * list is null or no entry has one.
     */
    private fun findSkuTitle(ppid: Int): String? {
        skusBeans?.forEach {
            if (it.ppid == ppid) {
                if (!it.title.isNullOrEmpty()) return it.title
            }
        }
        return null
    }

    /**
     * Opens at index when it is a valid position, else at the first selected option; with neither,
     * nothing opens. Image paths and labels go in as parallel lists in data order, so gallery
     * indexes match adapter positions.
     */
    fun openImageGallery(index: Int? = null) {
        val selectedIndex = index?.takeIf { it in data.indices }
            ?: data.indexOfFirst { it.selected }.takeIf { it != -1 } ?: return

        // 构建图片和文本列表
        val imagePath = ArrayList(data.map { it.imagePath })
        val value = ArrayList(data.map { it.value })

        // 打开图片浏览页面
        ImageGalleryActivity.start(
            context,
            imagePath,
            value,
            2,
            selectedIndex,
            "",
            true,
            true,
            false,
            -1,
            ImageGalleryCallback(selectedIndex,this)
        )
    }

    /**
     * onSkuChecked fires in combination mode after every toggle, with the new selection state;
     * onSkuClick fires in the other mode only when a different option becomes selected.
     */
    interface SkuClickCallback {
        fun onSkuChecked(
            isBackOrder: Boolean,
            isSelected: Boolean,
            skuBean: ProductSpecEntity.SkuBean.ListBeanX
        )

        fun onSkuClick(skuBean: ProductSpecEntity.SkuBean.ListBeanX)
    }
}
