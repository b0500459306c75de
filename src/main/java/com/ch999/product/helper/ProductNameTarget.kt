/*
 * Acts as an image-load target that shows a product name with a small rounded tag image in front
 * of it, in the same TextView. On success the drawable is sized to 32dp wide by the text height
 * and turned into a bitmap so its corners can be rounded by 2dp. It is then set as a vertically
 * centred span over a placeholder word. On failure only the plain name is shown.
 */
package com.ch999.product.helper

import android.graphics.drawable.Drawable
import android.text.SpannableString
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.transition.Transition
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.util.CenterAlignImageSpan
import com.scorpio.mylib.utils.ImageLoader

class ProductNameTarget(
    private val productName: String?,
    private val binding: ItemProductDetailProductNameBinding,
) : ImageLoader.ImageTarget<Drawable>() {

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        val spannableString = SpannableString("image $productName")
        val textSize = binding.root.textSize.toInt()
        drawable.setBounds(0, 0, SizeUtils.dp2px(32f), textSize)
        val verticalDrawable = ImageUtils.bitmap2Drawable(
            ImageUtils.toRoundCorner(ImageUtils.drawable2Bitmap(drawable), SizeUtils.dp2px(2f).toFloat())
        )
        // The rounded copy is a new drawable, so its bounds must be set again before the span uses
        // them.
        verticalDrawable.setBounds(0, 0, SizeUtils.dp2px(32f), textSize)
        val verticalImageSpan = CenterAlignImageSpan(verticalDrawable)

        // The image replaces the "image" placeholder at the start of the text
        spannableString.setSpan(verticalImageSpan, 0, 5, 1)

        binding.root.setText(spannableString)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        binding.root.setText(productName)
    }
}
