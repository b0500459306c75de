/*
 * Supplies a fresh ProductModel instance each time the factory object is invoked.
 */
package com.ch999.product.helper

import com.ch999.product.model.ProductModel

internal object ProductModelFactory : () -> ProductModel {
    override fun invoke(): ProductModel = ProductModel()
}
