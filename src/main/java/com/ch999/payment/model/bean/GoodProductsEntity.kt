/*
 * Plain mutable holders with nullable defaults. orderRecord and address reuse OrderPayInfoEntity's
 * nested types, while products and pay info have their own classes.
 */
package com.ch999.payment.model.bean

/** A second-hand order's detail as the second-hand call returns it. */
class GoodProductsEntity {
    var orderRecord: OrderPayInfoEntity.OrderRecord? = null
    var address: OrderPayInfoEntity.Address? = null
    var productList: List<Product>? = null
    var payInfo: PayInfo? = null

    class Product {
        var image: String? = null
        var name: String? = null
        var specifications: String? = null
        var config: String? = null
        var price: String? = null
        /**
         * The only product field that is not text; it is 0 unless set.
         */
        var count: Int = 0
        var typeName: String? = null
    }

    class PayInfo {
        var totalPrice: String? = null
        var discountPrice: String? = null
        var integralDiscount: String? = null
        var payDescription: String? = null
    }
}
