package com.ch999.product.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.view.fragment.ProductDetailFragment

/**
 * The product page of the ppid in the intent ("ppid"). Its fragment loads the product and keeps the loaded
 * entities here; once both are loaded, the bottom button follows the stock.
 */
class ProductDetailActivity : AppCompatActivity() {
    var detailFragment: ProductDetailFragment? = null
    var staticEntity: DetailStaticEntity? = null
    var noCacheEntity: DetailNoCacheEntity? = null

    val ppid: String
        get() = intent.getStringExtra("ppid") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        detailFragment = supportFragmentManager.findFragmentById(R.id.product_container) as? ProductDetailFragment
            ?: ProductDetailFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.product_container, it).commitNow()
            }
    }

    /** Called as each entity loads. */
    fun onEntityLoaded() {
        if (staticEntity != null && noCacheEntity != null) CartRemindAction(this)()
    }
}
