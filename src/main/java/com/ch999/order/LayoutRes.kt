package com.ch999.order

/** Row layouts of the review adapters. */
object LayoutRes {
    const val tagItem = R.layout.flex_box_evaluate_item
    const val evaluateGoodsItem = R.layout.fragment_evaluate_goods_item
}
