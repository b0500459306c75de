package com.ch999.product.data

/** The product's cacheable detail. */
class DetailStaticEntity {
    var name: String? = null
    /** The link of the tag picture shown before the name. */
    var tagImg: String? = null
    var adImg: String? = null
    /** Whether the product can go in the cart. */
    var isCar: Boolean = false
    var spec: ProductSpecEntity? = null
}
