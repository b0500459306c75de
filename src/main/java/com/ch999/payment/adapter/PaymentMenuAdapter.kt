/*
 * Lists payment methods, each with its icon, description, interest-free tag, check mark and
 * selected sub-option title. updatePaymentList stores clickItem and isClickable and then rebinds
 * through setList, and every convert reads those two fields to choose the check mark. When rows
 * are clickable, a clickItem other than -1 overrides each bean's isSelected. Every row drawn as
 * checked reports its bean to the listener, so the callback fires on each rebind of that row, not
 * only after a tap.
 */
package com.ch999.payment.adapter

import android.view.View
import androidx.core.content.ContextCompat

import com.ch999.payment.R
import com.ch999.payment.databinding.ItemPayMethodBinding
import com.ch999.payment.model.bean.PaymentDetailData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class PaymentMenuAdapter : BaseQuickAdapter<PaymentDetailData.NewPaymentBean, BaseViewHolder>(
    R.layout.item_pay_method
) {
    private var listener: PaymentSelectListener? = null
    /**
     * -1 means no position has been picked, and each bean's isSelected decides instead.
     */
    private var clickItem = -1
    /**
     * When false, every row is drawn unchecked whatever clickItem or isSelected say, and the
     * listener is never called.
     */
    private var isClickable = true

    interface PaymentSelectListener {
        fun onPaymentSelected(selectedItem: PaymentDetailData.NewPaymentBean)
    }

    fun setListener(listener: PaymentSelectListener?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PaymentDetailData.NewPaymentBean) {
        val itemPayMethodBinding = ItemPayMethodBinding.bind(helper.itemView)
        // Compared with clickItem, so clickItem has to be an adapter position: clickItem 2 checks
        // only the third row.
        val position = helper.absoluteAdapterPosition
        if(item.isInterestFreeFlag) itemPayMethodBinding.interestFreeTag.visibility = View.VISIBLE else itemPayMethodBinding.interestFreeTag.visibility = View.GONE
        itemPayMethodBinding.tvPayTypeDesc.text = item.payTypeDesc
        ImageLoader.loadImage(item.icon, itemPayMethodBinding.ivPayIcon)
        if (isClickable) {
            if (clickItem != -1) {
                if (position == clickItem) {
                    itemPayMethodBinding.cbPayMethod.isChecked = true
                    itemPayMethodBinding.cbPayMethod.background =
                        ContextCompat.getDrawable(context, R.mipmap.ic_check_red)
                    listener?.onPaymentSelected(item)
                } else {
                    itemPayMethodBinding.cbPayMethod.isChecked = false
                    itemPayMethodBinding.cbPayMethod.background =
                        ContextCompat.getDrawable(context, R.mipmap.icon_check_false_cart)
                }
            } else {
                // isSelected is nullable and compared with true, so null counts as unselected.
                if (item.isSelected == true) {
                    itemPayMethodBinding.cbPayMethod.isChecked = true
                    itemPayMethodBinding.cbPayMethod.background =
                        ContextCompat.getDrawable(context, R.mipmap.ic_check_red)
                    listener?.onPaymentSelected(item)
                } else {
                    itemPayMethodBinding.cbPayMethod.isChecked = false
                    itemPayMethodBinding.cbPayMethod.background =
                        ContextCompat.getDrawable(context, R.mipmap.icon_check_false_cart)
                }
            }
        } else {
            itemPayMethodBinding.cbPayMethod.isChecked = false
            itemPayMethodBinding.cbPayMethod.background =
                ContextCompat.getDrawable(context, R.mipmap.icon_check_false_cart)
        }
        // INVISIBLE rather than GONE, so unchecked rows keep the same layout space.
        itemPayMethodBinding.tvSelectedOption.visibility =
            if (itemPayMethodBinding.cbPayMethod.isChecked) View.VISIBLE else View.INVISIBLE

        val option = item.option
        itemPayMethodBinding.tvSelectedOption.text = ""
        if (option != null && option.item != null && option.item.size > 0) {
            // The loop does not stop at the first match, so if several children are selected the
            // last one's title is shown; with none, the text stays empty.
            for (child in option.item) {
                if (child.isSelected == true) {
                    itemPayMethodBinding.tvSelectedOption.text = child.title
                }
            }
        }

        // Hidden on the last row: with itemCount 5, position 4 is invisible.
        itemPayMethodBinding.lineDivider.visibility =
            if (position >= itemCount - 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Both fields are assigned before setList, so the rows rebound by that call read the new
     * selection mode.
     */
    fun updatePaymentList(
        newPaymentBeans: List<PaymentDetailData.NewPaymentBean>?,
        clickItem: Int,
        isClickable: Boolean
    ) {
        this.clickItem = clickItem
        this.isClickable = isClickable
        setList(newPaymentBeans)
    }

}
