/*
 * Checks ProductDetailFragmentViewModel's loaders against replies registered on the test server,
 * and checks the product page's cart button as the stock changes. Each test instance starts its
 * own server, and stop() shuts it down after the test. The first test fires every loader at once,
 * then waits on the LiveData fields they publish and compares their values and the recorded
 * request parameters; analytics calls are read back from log lines tagged StatisticsAgent. The
 * second test reloads stock through the fragment's view model, then applies CartRemindAction to
 * update the button text.
 */
package com.ch999.product.viewmodel

import android.content.Intent
import com.ch999.product.R
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.view.activity.CartRemindAction
import com.ch999.product.view.activity.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testutil.await
import testutil.startShop
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class ProductDetailFragmentViewModelTest {
    /**
     * JUnit builds one instance per test, so each test gets a fresh server, which stop() closes
     * afterwards.
     */
    private val shop = startShop()
    private val context = RuntimeEnvironment.getApplication()
    private val product = mapOf("ppid" to "1001")

    @After
    fun stop() = shop.stop()

    /**
     * Messages logged under StatisticsAgent, in logging order, so last() is the newest.
     */
    private fun events() = ShadowLog.getLogsForTag("StatisticsAgent").map { it.msg }

    @Test
    fun loadsPublishAndTrack() {
        val vm = ProductDetailFragmentViewModel()
        shop.put("/product/detail/v1", product, mapOf("name" to "Phone", "isCar" to true, "spec" to mapOf("isSpecColor" to true)))
        shop.put("/product/shopStock/v1", product, mapOf("cityStock" to mapOf("isRemind" to true)))
        shop.put("/product/staff/wholeStock/v1", product, emptyMap<String, Any>())
        // The transfer reply is keyed on the product plus targetAreaId 7, the last argument passed
        // to transferStock below.
        shop.put("/product/staff/transfer/v1", product + ("targetAreaId" to "7"), true)
        shop.put("/product/skuStock/v1", product, listOf(mapOf("ppid" to 1002, "stockStatus" to 5)))
        shop.put("/cart/add/v1", product, "ok")
        shop.put("/product/coupons/v1", product, listOf(mapOf("promotionId" to "P1")))

        // The requests run at once and their results come back on the main looper, which the
        // awaits below keep idling.
        vm.requestProductData(context, "1001", 1, "")
        vm.loadShopStock(context, "1001", "9", 0)
        vm.loadWholeStock(context, "1001", "5")
        val store = ProDetailStockStore().apply { ppid = "1001" }
        vm.transferStock(context, store, "5", "7")
        vm.loadSkuStock(context, "1001", 1)
        vm.addToCart(context, "1001")
        vm.loadPromotionCouponList(context, "1001", "1001")
        // No reply is registered for the live path, so this call takes the failure path.
        vm.loadLiveAddress(context, "404")
        // Split into two waits; each polls the main looper up to 500 times with 10 ms sleeps.
        await { vm.promotionCouponInfo.value != null && vm.liveInfo.value != null && vm.resultAddToCart.value != null && vm.modelInfo.value != null }
        await { vm.staffModeStockIng.value != null && vm.staffModeWholeStock.value != null && vm.resultShopStock.value != null }

        assertEquals("Phone", vm.detailStaticEntity.value!!.data!!.name)
        assertTrue(vm.specEntity.value!!.data!!.isSpecColor)
        assertTrue(vm.resultShopStock.value!!.data!!.cityStock.isRemind)
        // The shop stock request goes out with an empty cityId.
        assertEquals("", shop.calls("/product/shopStock/v1")[0]["cityId"])
        assertEquals("1001", vm.staffModeWholeStock.value!!.data!!.first)
        // The transfer result carries back the same store object that was passed in.
        assertSame(store, vm.staffModeStockIng.value!!.data)
        // Only ppid 1002, with stock status 5, comes back.
        assertEquals(listOf(1002 to 5), vm.modelInfo.value!!.data!!.map { it.ppid to it.stockStatus })
        assertEquals("ok", vm.resultAddToCart.value!!.data)
        assertEquals("P1", vm.promotionCouponInfo.value!!.getOrThrow()[0].promotionId)
        // The unregistered path fails, and the message names the missing record.
        assertFalse(vm.liveInfo.value!!.isSucc)
        assertTrue(vm.liveInfo.value!!.msg!!.startsWith("no record for /product/live/v1"))
        // Adding to cart logs a cartProduct event with ids 1001.
        assertTrue(events().any { it.startsWith("event cartProduct ids=1001") })

        // The main id and the package ids are joined by commas: "100", "2", "3" give ids=100,2,3.
        vm.trackRecommendPackage("100", listOf("2", "3"))
        assertTrue(events().last().contains("ids=100,2,3"))
    }

    @Test
    fun productPageFollowsTheStock() {
        shop.put("/product/detail/v1", product, mapOf("name" to "Phone", "isCar" to true))
        // isRemind is false at first, so the button shows the add-to-cart label.
        shop.put("/product/stock/v1", product, mapOf("cityStock" to mapOf("isRemind" to false)))
        val intent = Intent(context, ProductDetailActivity::class.java).putExtra("ppid", "1001")
        val activity = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        await { activity.staticEntity != null && activity.noCacheEntity != null }
        val button = activity.requireViewById<TextView>(R.id.btn_cart)
        assertEquals("加入购物车", button.text.toString())

        // Replacing the stock reply and querying again makes noCacheEntity report isRemind.
        shop.put("/product/stock/v1", product, mapOf("cityStock" to mapOf("isRemind" to true)))
        activity.detailFragment!!.viewModel.queryStoreStock(activity, "1001", 0, "", "1001", "")
        await { activity.noCacheEntity!!.cityStock.isRemind }
        // CartRemindAction then switches the cart button to the reminder label.
        CartRemindAction(activity)()
        assertEquals("到货提醒", button.text.toString())
    }
}
