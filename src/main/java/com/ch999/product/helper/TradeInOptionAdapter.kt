/*
 * Builds one label chip per trade-in option for the product chooser dialog, with no rank badge and
 * no click handling. A selected option gets the selected background and red text, and it pushes
 * its selection state to the shared helper. Grey text is used whenever anchorView is disabled.
 */
package com.ch999.product.helper

import android.view.View
import androidx.core.content.ContextCompat
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.databinding.ItemTipsBinding
import com.example.library.b_2

class TradeInOptionAdapter(
    private val options: List<DetailNoCacheEntity.TradeInBean.tradeInOptionBean.selectRecoverBean>,
    private val helper: ProductChosenDialogHelper,
    private val anchorView: View,
    private val views: Array<View?>
) : b_2<DetailNoCacheEntity.TradeInBean.tradeInOptionBean.selectRecoverBean>(options) {
    override fun c(index: Int): View {
        val binding = ItemTipsBinding.inflate(helper.layoutInflater)
        binding.tvRank.setVisibility(View.GONE)
        val listX = options[index]

        binding.tvLabel.text = listX.label
        // Only selected options touch the helper, so its flags are set here but never cleared.
        if (listX.isSelected) {
            binding.root.isSelected = true
            binding.tvLabel.background =
                ContextCompat.getDrawable(helper.context, R.drawable.product_spec_selected)
            helper.setHasSelection(true)
            helper.setSelectedValueFlag(listX.isValue)
        }

        binding.tvLabel.setTextColor(
            ContextCompat.getColor(
                helper.context,
                if (binding.root.isSelected) R.color.es_red1 else if (!anchorView.isEnabled) R.color.es_gr4 else R.color.font_dark
            )
        )

        // Saved per index for the caller.
        views[index] = binding.itemClick
        return binding.getRoot()
    }
}
