package com.ch999.product.adapter

import com.ch999.View.ImageGalleryActivity

/** Brings the gallery's choice back to the colour grid, as a tap on the chosen tile. */
class ImageGalleryCallback(private val index: Int, private val adapter: ItemSpecSkuColorAdapter) :
    ImageGalleryActivity.OnImageSelected {
    override fun onImageSelected(position: Int) {
        if (position != index) {
            adapter.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
        }
    }
}
