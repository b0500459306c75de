package com.ch999.jiujibase.data

/** A SKU's stock: stockStatus 5 is sold out. */
class ProductSkusBean {
    var ppid: Int = 0
    var stockStatus: Int = 0
    var title: String? = null
}
