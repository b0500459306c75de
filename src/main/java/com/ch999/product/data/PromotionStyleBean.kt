package com.ch999.product.data

/** A row of the promotion dialog: its style and what it shows. */
class PromotionStyleBean(var style: Int = 0, var `object`: Any? = null)
