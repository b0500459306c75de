/*
 * Mirrors the order detail as nested mutable classes with nullable defaults. orderRecord carries
 * the QR code, and address leads to either shop or express contact data. payInfo and each product
 * hold prices as display text, and wxInfo holds a device's model, IMEI, warranty and price fields.
 */
package com.ch999.payment.model.bean

/** An order's detail as the order/detail call returns it: normal orders and repair orders (wxInfo). */
class OrderPayInfoEntity {
    var orderRecord: OrderRecord? = null
    var address: Address? = null
    var payInfo: PayInfo? = null
    /**
     * Zero until set; nothing here derives it from productList.
     */
    var totalCount: Int = 0
    var productList: List<Product>? = null
    var wxInfo: WxInfo? = null

    class OrderRecord {
        var qrCode: String? = null
        /**
         * Text here, unlike Address.delivery, which is an Int.
         */
        var delivery: String? = null
    }

    /** delivery 1 is pick-up at the shop; anything else is sent by express. */
    class Address {
        /**
         * Only the branch this value selects needs reading; both shop and express default to null.
         */
        var delivery: Int = 0
        var shop: Shop? = null
        var express: Express? = null
    }

    class Shop {
        var area: Area? = null
    }

    class Area {
        var areaName: String? = null
        var areaPhone: String? = null
        var areaAddress: String? = null
    }

    class Express {
        var consignee: String? = null
        var phone: String? = null
        var address: String? = null
    }

    class PayInfo {
        var totalPriceText: String? = null
        var recoverDiscountText: String? = null
        var discountPriceText: String? = null
        var integralDiscountText: String? = null
        var payDescription: String? = null
    }

    class Product {
        var image: String? = null
        var name: String? = null
        var specifications: String? = null
        var config: String? = null
        var priceText: String? = null
        var count: Int = 0
        var typeName: String? = null
        var afterSaleWarranty: String? = null
    }

    class WxInfo {
        var phoneModel: String? = null
        var image: String? = null
        var warrantyStatus: String? = null
        var imei: String? = null
        /**
         * Prices are strings, kept as given rather than parsed into numbers.
         */
        var totalPrice: String? = null
        var youhuiPrice: String? = null
        var servicePrice: String? = null
        var payDescription: String? = null
        var price: String? = null
    }
}
