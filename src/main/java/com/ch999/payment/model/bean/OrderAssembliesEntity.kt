package com.ch999.payment.model.bean

/** What the pay page shows of an order: contact line, address, QR code, product rows and pay-info rows. */
class OrderAssembliesEntity {
    var orderId: String? = null
    var qrCode: String? = null
    var contactPerson: String? = null
    var address: String? = null
    var productList: List<ProductInfoBean>? = null
    var orderPayInfo: MutableList<PayInfoBean>? = null

    /** A row with a title and its content; a row with no title is a plain description. */
    class PayInfoBean {
        var title: String? = null
        var content: String? = null
    }

    class ProductInfoBean {
        var productImg: String? = null
        var productName: String? = null
        var productDescriptions: String? = null
        var productPrice: String? = null
        var productNumbes: String? = null
        var typeName: String? = null
        var afterSaleWarranty: String? = null
        /** True on the last product, which draws the list's closing line. */
        var line: Boolean = false
    }
}
