package com.ch999.jiujibase.model

/** The coupons of an order, as the coupon calls return them. */
class CouponBean {
    var list: List<ListBean> = emptyList()

    class ListBean {
        var price: String? = null
        var limitPriceStr: String? = null
        var type: Type = Type()
        var youHuiMaColorV1: Colors = Colors()
        var isUse: Boolean = false
        var code: String = ""
        var limit: List<String> = emptyList()
        var isEnable: Boolean = false
        var disableInfo: String? = null
        var isOverlay: Boolean = false
    }

    class Type {
        var name: String? = null
        var largeName: String? = null
    }

    /** Card colours as "#RRGGBB" or "#AARRGGBB" texts. */
    class Colors {
        var cardUpColor: String? = null
        var cardDownColor: String? = null
        var subLabelColor: String? = null
        var labelColor: String? = null
        var borderLineColor: String? = null
    }
}
