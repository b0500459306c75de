/*
 * Nested mutable holders for a coupon promotion. The list and type fields start as empty objects
 * rather than null, so couponList, limit and type can be read without null checks.
 */
package com.ch999.product.data

/** A coupon promotion of the product and its coupons. */
class PromotionCouponBean {
    var promotionId: String? = null
    var promotionType: Int = 0
    var tag: String? = null
    var isFirst: Boolean = false
    var couponList: List<CouponListEntity> = ArrayList()

    class CouponListEntity {
        var code: String? = null
        var price: String? = null
        var limitPrice: String? = null
        var type: Type = Type()
        var limit: List<String> = ArrayList()
        var validTime: String? = null
        var isIsUserReceive: Boolean = false
        var integralCoupon: IntegralCoupon? = null
    }

    class Type {
        var name: String? = null
    }

    /** A coupon bought with points. */
    class IntegralCoupon {
        var id: String? = null
        /**
         * The points cost, which is 0 unless set.
         */
        var integral: Int = 0
    }
}
