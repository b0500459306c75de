package com.ch999.payment.model.bean

/** The payment methods offered for an order. */
class PaymentDetailData {
    class NewPaymentBean {
        var isInterestFreeFlag: Boolean = false
        var payTypeDesc: String? = null
        var icon: String? = null
        var isSelected: Boolean? = null
        var option: Option? = null
    }

    /** A method's sub-options, e.g. instalment plans. */
    class Option(val item: List<Item>? = null)

    class Item {
        var title: String? = null
        var isSelected: Boolean? = null
    }
}
