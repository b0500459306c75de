/*
 * Shows a list of coupons as cards and tracks which ones are selected, in a map keyed by coupon
 * code. The constructor only copies the list and sets up the empty view. Cards appear once
 * applySelection or updateCoupons rebuilds the selection from each item's isUse flag and passes
 * the copy to setList. convert draws each card from its colour and limit fields and picks its
 * check state from the selection. Taps change the selection under a stacking rule, rebind every
 * card and hand the map to the listener.
 */
package com.ch999.jiujibase.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.commonUI.DensityUtils
import com.ch999.commonUI.ToastUtils
import com.ch999.jiujibase.R
import com.ch999.jiujibase.databinding.ItemCouponsNewListBinding
import com.ch999.jiujibase.databinding.LayoutCouponListEmptyBinding
import com.ch999.jiujibase.model.CouponBean
import com.ch999.jiujibase.util.DividerUtils
import com.ch999.jiujibase.util.DrawableUtils
import com.ch999.jiujibase.util.ValueUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Tools.StringUtils
import grayscale.GrayUtils

class NewCouponsListAdapter(context: Context, list: List<CouponBean.ListBean>?, canUse: Boolean) : BaseQuickAdapter<CouponBean.ListBean,BaseViewHolder>(R.layout.item_coupons_new_list) {

    private var canUse:Boolean
    /**
     * Backing copy of the coupons, kept apart from the adapter's displayed data and rebuilt by
     * updateCoupons.
     */
    private var list  = arrayListOf<CouponBean.ListBean>()

   init {
       // A null list leaves the copy empty.
       list?.let { this.list.addAll(it) }
        this.canUse = canUse
       val headerBinding = LayoutCouponListEmptyBinding.inflate(LayoutInflater.from(context))
       headerBinding.root.gravity = Gravity.CENTER_HORIZONTAL
       (headerBinding.ivEmpty.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DensityUtils.dip2px(context,109f)
       }
       // The empty text follows canUse as given here; later calls to applySelection store a new
       // canUse but do not change this text.
       headerBinding.tvEmpty.text = if (canUse) "暂无可用优惠券" else "暂无相关优惠券"
       setEmptyView(headerBinding.root)

   }

    /**
     * Selection keyed by code, so two coupons sharing a code count as one entry.
     */
    private val selectData: HashMap<String, CouponBean.ListBean> = HashMap()

    /**
     * Clears the shown data and the selection, then reselects every backing item flagged isUse and
     * sums their prices. Example: flagged prices "10" and "5.5" return 15.5 and leave both codes
     * selected.
     */
    fun applySelection(canUse: Boolean): Double {
        this.canUse = canUse
        data.clear()
        selectData.clear()
        var temp = 0.0
        for(item in this.list){
            if(item.isUse){
                temp += ValueUtils.toDouble(item.price)
                selectData[item.code] = item
            }
        }
        setList(this.list)
        return temp
    }
    /**
     * Counts isUse flags in the backing list, not selectData, so selections made by tapping do not
     * change this count.
     */
    fun selectCount() :Int{
        var count = 0
        for(item in this.list){
            if(item.isUse){
                count++
            }
        }
        return count
    }
    private val borderColor = Color.parseColor("#FFE5E5")
    private val accentColor: Int = Color.parseColor("#F21C1C")
    /**
     * Receives the live selection map itself, not a snapshot.
     */
    private var itemClickListener:  (( HashMap<String, CouponBean.ListBean>) -> Unit)?  =  null

    fun setItemClickListener(itemClickListener:  ((  HashMap<String, CouponBean.ListBean>) -> Unit)?){
        this.itemClickListener = itemClickListener
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CouponBean.ListBean) {
        val binding = ItemCouponsNewListBinding.bind(holder.itemView)
        binding.tvPrice.text = String.format("%s", item.price)
        binding.tvLimitPrice.text = item.limitPriceStr
        binding.tvTypeName.text = item.type.name
        if(!StringUtils.isEmpty(item.type.largeName)){
            binding.tvLargeName.visibility = View.VISIBLE
            binding.tvLargeName.text =item.type.largeName
        }
        else{
            binding.tvLargeName.visibility = View.GONE
        }
        // Each colour falls back to a default when the item's value cannot be parsed: white for
        // the card, the accent red for labels.
        val cardDownColor = ValueUtils.parseColor(item.youHuiMaColorV1.cardDownColor, Color.WHITE)
        var subLabelColor =
            ValueUtils.parseColor(item.youHuiMaColorV1.subLabelColor, accentColor)
        val labelColor =
            ValueUtils.parseColor(item.youHuiMaColorV1.labelColor, accentColor)
        binding.tvLargeName.setBackgroundColor(labelColor)
        // The type label uses its own colour at 10% alpha as background behind text in the full
        // colour.
        binding.tvTypeName.setBackgroundColor(ValueUtils.alphaColor(subLabelColor,0.10f))
        binding.tvTypeName.setTextColor(subLabelColor)
        binding.layoutCardHead.apply {
            background = DrawableUtils.createGradientDrawable(0, GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(ValueUtils.parseColor(item.youHuiMaColorV1.cardUpColor, Color.WHITE), cardDownColor)
            )
        }
        binding.dividerView.apply {
            DividerUtils.setupDivider(this)
            setBgColor(
                 ValueUtils.parseColor(
                    item.youHuiMaColorV1.borderLineColor,
                    borderColor
                )
            )
        }
        binding.layoutCoupon.setBackgroundColor(cardDownColor)
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the last position gets a bottom margin: with five items, positions 0 to 3 get 0
            // and position 4 gets 10dp.
            bottomMargin = if(holder.absoluteAdapterPosition < itemCount-1){
                0
            }else{
                DensityUtils.dip2px(context,10f)
            }
        }

        val limit = item.limit
        binding.tvLastLimit.visibility = View.GONE
        // Every limit but the last is joined with commas, and the last is shown on its own. For
        // ["A","B","C"], tvLimit shows "A,B" and tvLastLimit shows "C"; the substring drops the
        // trailing comma.
        if(limit.size>1){
            binding.tvLastLimit.visibility = View.VISIBLE
            binding.tvLastLimit.text = limit[limit.size-1]
            val builder = StringBuilder()
            for(item in limit.subList(0,limit.size-1)){
                builder.append(item).append(",")
            }
            binding.tvLimit.text = builder.substring(0,builder.length -1 )
        }else if(limit.size == 1){
            binding.tvLimit.text = limit[0]
        }else if(item.isEnable){
            binding.tvLimit.text = ""
        }else{
            binding.tvLimit.text = item.disableInfo
        }
        holder.itemView.setOnClickListener {
            // isOnlyClick is shared by the whole adapter, so for 500ms after a tap, taps on any
            // card are ignored.
            if(itemClickListener != null && isOnlyClick){
                // 0.5 alpha is the marker set below for cards blocked by the current selection; it
                // is read back here to reject the tap.
                if(binding.layoutCoupon.alpha == 0.5f){
                    ToastUtils.showToast(context,"该优惠券不可与其他优惠券叠加使用")
                    return@setOnClickListener
                }
                isOnlyClick = false
                holder.itemView.isEnabled = false
                holder.itemView.postDelayed({
                    resetClickState(holder,this@NewCouponsListAdapter)
                },500)
                // Tapping a selected coupon deselects it. Otherwise the coupon is added when it
                // and every selected coupon can stack; if not, it replaces the selection. Example:
                // with {A} stackable, tapping stackable B gives {A,B}, and then tapping
                // non-stackable C gives {C}.
                if(selectData.containsKey(item.code)){
                    selectData.remove(item.code)
                }
                else{
                    if(isAllOverlaySelected() && item.isOverlay){
                        selectData[item.code] = item
                    }else{
                        selectData.clear()
                        selectData[item.code] = item
                    }
                }
                // A full rebind is needed because one tap can change the check state and dimming
                // of every other card.
                notifyDataSetChanged()
                itemClickListener?.invoke(selectData)
            }
        }
        if(item.isEnable){
            GrayUtils.unGray(binding.layoutCoupon)
            binding.layoutCoupon.alpha = 1f
            binding.ivCheck.visibility = View.VISIBLE
            // The check is ticked if the coupon is selected, and shown empty if nothing is
            // selected or it can stack with a fully stackable selection. Otherwise the card is
            // dimmed to 0.5.
            if(selectData.containsKey(item.code)){
                binding.ivCheck.setImageResource(R.mipmap.icon_check_true_cart)
            }else if(selectData.size <= 0 || (isAllOverlaySelected() && item.isOverlay)){
                binding.ivCheck.setImageResource(R.drawable.bg_circle_uncheck_999)
            }else{
                binding.layoutCoupon.alpha = 0.5f
                binding.ivCheck.setImageResource(R.mipmap.icon_check_uncheck_cart)
            }
        }else{
            // Disabled cards are greyed at 0.6 with no check and no click listener.
            GrayUtils.gray(binding.layoutCoupon)
            binding.ivCheck.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            binding.layoutCoupon.alpha = 0.6f

        }
    }
    private var isOnlyClick = true

    private fun resetClickState(holder: BaseViewHolder, adapter: NewCouponsListAdapter) {
        holder.itemView.isEnabled = true
        adapter.isOnlyClick = true
    }

    // True when something is selected and every selected coupon can be stacked
    private fun isAllOverlaySelected(): Boolean {
        // An empty selection gives false, so convert checks for that case separately.
        return if (selectData.size > 0) {
            val iterator = selectData.values.iterator()
            while (iterator.hasNext()) {
                val dataBean = iterator.next()
                if (!dataBean.isOverlay) {
                    return false
                }
            }
            return true
        } else {
            false
        }
    }

    /**
     * Joins the selected codes with commas, in HashMap order, which is not defined; an empty
     * selection gives an empty string.
     */
    fun getSelectedCodes(): String {
        val selectedCodes = selectData.keys
        val temp = StringBuilder()
        for (t in selectedCodes) {
            if (temp.isEmpty()) {
                temp.append(t)
            } else {
                temp.append(",$t")
            }
        }
        return temp.toString()
    }


    /**
     * A null argument empties the backing list. The stored canUse is reused, and the return value
     * is the summed price of the flagged coupons.
     */
    fun updateCoupons(coupons: List<CouponBean.ListBean>?): Double {
        list.clear()
        coupons?.let {  list.addAll(it)}

        return applySelection(canUse)
    }

}
