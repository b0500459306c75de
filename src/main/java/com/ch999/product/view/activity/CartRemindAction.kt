/*
 * Callback that pushes the cart remind state from the activity's cached entities into its detail
 * fragment.
 */
package com.ch999.product.view.activity

class CartRemindAction(private val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        // The arguments are evaluated only when the fragment is non-null, and then the code throws
        // if either entity is null.
        activity.detailFragment?.updateCartRemind(activity.noCacheEntity!!.cityStock.isRemind, activity.staticEntity!!.isCar)
    }
}
