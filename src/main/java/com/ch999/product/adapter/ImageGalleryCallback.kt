package com.ch999.product.adapter

import com.ch999.View.ImageGalleryActivity

/**
 * Brings the gallery's choice back to the colour grid as a pick: the chosen tile is tapped unless it is picked
 * already; a position outside the grid stands for the tile the gallery was opened on.
 */
class ImageGalleryCallback(private val index: Int, private val adapter: ItemSpecSkuColorAdapter) :
    ImageGalleryActivity.OnImageSelected {
    override fun onImageSelected(position: Int) {
        val chosen = if (position in adapter.data.indices) position else index
        if (!adapter.data[chosen].selected) adapter.recyclerView.findViewHolderForAdapterPosition(chosen)?.itemView?.performClick()
    }
}
