/*
 * Callback that forwards action code 2 to the activity's detail fragment, if present.
 */
package com.ch999.product.view.activity

class BuyNowAction(private val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.detailFragment?.selectAction(2, "chosen_buy_now")
    }
}
