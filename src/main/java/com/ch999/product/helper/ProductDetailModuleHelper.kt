/*
 * Binds product-detail sections from entity data: an ad image, a deposit step bar, promotion chips
 * with a coupon summary, and the product name with a leading tag image. Each list binder clears
 * its container and then adds one child view per item, so binding again replaces the content
 * instead of appending to it. Whether a section is shown depends on whether its input is empty.
 * The product-name binder passes the name to ProductNameTarget, which sets the text once the tag
 * image load succeeds or fails.
 */
package com.ch999.product.helper

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.util.DividerUtils
import com.ch999.jiujibase.util.ValueUtils
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.jiujibase.view.RoundButton
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.databinding.LayoutReservationInfoBinding
import com.ch999.product.databinding.LayoutSubsidyStyleBinding
import com.scorpio.mylib.utils.ImageLoader

/**
 * A null or empty link skips loading, so the view keeps whatever image it already had.
 */
inline fun ImageView.loadAdImage(adLink: String?) {
    if (!adLink.isNullOrEmpty()) ImageLoader.loadImage(adLink, this)
}

inline fun ItemProductDetailAppointmentBinding.bindDepositBars(
    barItems: List<DetailNoCacheEntity.CityStockBean.DepositBar.BarItem>?,
) {
    // The section is hidden first so that an empty or null list leaves it hidden even if an
    // earlier bind showed it.
    layoutReservation.isVisible = false
    if (barItems.isNullOrEmpty())
        return

    layoutReservation.isVisible = true

    // The container is cleared because each bind adds one step view per item.
    llReservation.removeAllViews()
    val backgroundDrawable = GradientCornerDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(Color.parseColor("#0AFF6404"), Color.parseColor("#0AF21C1C"))
    ).apply {
        val corner = SizeUtils.dp2px(4f)
        setCorners(corner, corner, corner, corner)
    }
    layoutReservation.background = backgroundDrawable
    // The last selected item wins; without a selection the first one is used
    var selectedIndex = 0
    barItems.forEachIndexed { index, item ->
        if (item.isSelected) {
            selectedIndex = index
        }
    }
    var depositBarText: CharSequence? = null

    // Passing true to inflate attaches each step view to llReservation, so no addView call is
    // needed.
    barItems.forEachIndexed { index, item ->
        val myBinding = LayoutReservationInfoBinding.inflate(
            LayoutInflater.from(llReservation.context),
            llReservation,
            true
        )
        myBinding.tvStep.text = item.text

        if (item.isSelected) {
            // When several items are selected, the info of the last one is kept, which matches the
            // index rule above.
            depositBarText = item.info
        }
        val myColor = ColorUtils.getColor(if (item.isSelected) R.color.color_fe6316 else R.color.color_80FE6316)
        myBinding.stepFrame.setStrokeColors(myColor)
        myBinding.tvStep.setTextColor(myColor)

        // The first step has no incoming connector and the last step has no outgoing one.
        myBinding.leftLine.isVisible = index != 0
        if (index == barItems.lastIndex) {
            myBinding.rightLine.isGone = true
        }
        // Connectors leading up to the selected step are drawn in full colour. For example, with
        // four items and index 2 selected, the right lines of items 0 and 1 are full, item 2's
        // left line is full, and all other lines are faded.
        myBinding.rightLine.setBackgroundColor(
            ColorUtils.getColor(
                if (selectedIndex > index) {
                    R.color.color_fe6316
                } else
                    R.color.color_80FE6316
            )
        )

        myBinding.leftLine.setBackgroundColor(
            ColorUtils.getColor(
                if (selectedIndex == index) {
                    R.color.color_fe6316
                } else
                    R.color.color_80FE6316
            )
        )

    }
    // The info line is shown only when the selected item has non-empty info.
    tvReservationInfo.isVisible = !depositBarText.isNullOrEmpty()

    if (!depositBarText.isNullOrEmpty()) {
        tvReservationInfo.text = depositBarText
    }
}


inline fun ItemProductDetailPromotionBinding.bindPromotions(
    promotions: List<ProCityDetailEntity.PromotionsBean>,
) {
    llPromotions.removeAllViews()
    val promotionList = arrayListOf<ProCityDetailEntity.PromotionsBean>()
    promotionList.addAll(promotions)

    // With an empty list the loop never runs, so tvCoupon keeps its earlier text while the section
    // is hidden.
    root.isGone = promotionList.isEmpty()
    val isDark = DividerUtils.isDarkMode(root.context)
    val promotionBgColor = ColorUtils.string2Int(if (isDark) "#402D2D" else "#1AF21C1C")
    var canShowPromotion: ProCityDetailEntity.PromotionsBean? = null

    promotionList.forEach {
        // Types 3 and 10 use the inflated subsidy layout. The price is put before the title only
        // when it parses above zero, so a price of "0" shows just the title.
        if (it.promotionType == 3 || it.promotionType == 10) {
            val myBinding = LayoutSubsidyStyleBinding.inflate(
                LayoutInflater.from(llPromotions.context),
                llPromotions,
                true
            )
            val text = if (!it.price.isNullOrEmpty() && ValueUtils.parseDouble(it.price) > 0) {
                ValueUtils.formatPrice(it.price) + it.title
            } else {
                it.title
            }
            myBinding.tvSubsidy.text = text
            myBinding.tvSubsidy.setBackgroundColor(promotionBgColor)
        } else {
            val promotionView = RoundButton(llPromotions.context).apply {
                val horSpace = SizeUtils.dp2px(4f)
                val verSpace = SizeUtils.dp2px(0f)
                text = it.title
                setBackgroundColor(promotionBgColor)
                setRadius(SizeUtils.dp2px(3f))
                setPadding(horSpace, verSpace, horSpace, verSpace)
                setTextColor(ColorUtils.getColor(R.color.es_red1))
                textSize = 12f
                gravity = Gravity.CENTER
            }
            llPromotions.addView(promotionView)
            (promotionView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                setMargins(SizeUtils.dp2px(10f), 0, 0, 0)
            }
            // Among types 7 and 13, the item with the largest parsed price is kept; on a tie the
            // earlier item stays.
            if (it.promotionType == 7 || it.promotionType == 13) {
                if (canShowPromotion == null || ValueUtils.parseDouble(it.price) > ValueUtils.parseDouble(canShowPromotion!!.price)) {
                    canShowPromotion = it
                }
            }
        }

        // This is reassigned on every pass, so the final text reflects the best coupon across all
        // items. It falls back to the fixed activity label when there is no candidate or its price
        // is not above zero.
        tvCoupon.text = if (canShowPromotion != null && ValueUtils.parseDouble(canShowPromotion!!.price) > 0)
            "领${ValueUtils.formatPrice(canShowPromotion!!.price)}元券"
        else "查看活动"
    }
}

/**
 * The text is set later by the target, after the tag image load finishes or fails.
 */
inline fun ItemProductDetailProductNameBinding.showProductName(productName: String?, tagImgLink: String?) {
    ImageLoader.loadDrawable(
        tagImgLink,
        ProductNameTarget(
            productName,
            this
        )
    )
}
