package com.ch999.product.data

/**
 * Has no members, so its instances carry no information.
 */
class ProductLiveAddress
