package com.ch999.product.data

/** A store's stock of the product. */
class ProDetailStockStore {
    var ppid: String? = null
}
