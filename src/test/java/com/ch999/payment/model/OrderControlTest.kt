/*
 * Robolectric tests for `OrderControl.queryOrderByType`, which fetches an order from the local
 * `startShop` server and maps it into `OrderAssembliesEntity`. `query` posts the result into a
 * `LiveData` and waits for it. The tests check the contact, address, display price rows and
 * product rows built for normal, express, repair and second-hand orders, plus the failure result.
 */
package com.ch999.payment.model

import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.payment.model.bean.OrderAssembliesEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.await
import testutil.startShop

@RunWith(RobolectricTestRunner::class)
class OrderControlTest {
    private val shop = startShop()
    private val detail = "/order/detail/v2"

    @After
    fun stop() = shop.stop()

    /**
     * Uses a new `OrderControl` each time. Polling until the value is set covers both the success
     * and the failure result.
     */
    private fun query(orderId: String, tab: Int): BaseObserverData<OrderAssembliesEntity> {
        val live = MutableLiveData<BaseObserverData<OrderAssembliesEntity>>()
        OrderControl().queryOrderByType(orderId, tab, live)
        await { live.value != null }
        return live.value!!
    }

    /**
     * Renders each pay row as "title=content". A row with no title prints as "null=...".
     */
    private fun rows(order: OrderAssembliesEntity) = order.orderPayInfo!!.map { "${it.title}=${it.content}" }

    @Test
    fun normalOrder() {
        // Tab 1 with delivery 1 is a store pickup, so the contact and address come from the shop's
        // area fields.
        shop.put(detail, mapOf("orderId" to "1001", "tab" to "1"), mapOf(
            "orderRecord" to mapOf("qrCode" to "QR1", "delivery" to "到店自取"),
            "address" to mapOf("delivery" to 1, "shop" to mapOf("area" to mapOf("areaName" to "Shop A", "areaPhone" to "123", "areaAddress" to "Road 1"))),
            "payInfo" to mapOf("totalPriceText" to "100", "recoverDiscountText" to "0", "discountPriceText" to "5.5", "payDescription" to "Pay now"),
            "totalCount" to 2,
            "productList" to listOf(mapOf("name" to "Phone", "specifications" to " 128G", "priceText" to "90", "count" to 1, "config" to "8G"),
                mapOf("name" to "Case", "priceText" to "10", "count" to 1))))
        val result = query("1001", 1)
        assertTrue(result.isSucc)
        val order = result.data!!
        assertEquals("1001", order.orderId)
        assertEquals("QR1", order.qrCode)
        // The contact person is the shop name and phone joined by a space.
        assertEquals("Shop A 123", order.contactPerson)
        assertEquals("Road 1", order.address)
        // Prices get ¥ and two decimals, the discount is negated as -¥5.50, and the count gets the
        // 件 unit. The zero recovery discount adds no row. `payDescription` becomes a final
        // untitled row.
        assertEquals(listOf("配送方式=到店自取", "订单总额=¥100.00", "商品数量=2件", "优惠金额=-¥5.50", "null=Pay now"), rows(order))
        val products = order.productList!!
        // The name is concatenated with `specifications`, which already starts with a space. The
        // price is shown with two decimals, the count as "x1" and the config after "配置：". Only the
        // last product has `line` set.
        assertEquals(listOf("Phone 128G", "90.00", "x1", "配置：8G", "false"),
            products[0].let { listOf(it.productName, it.productPrice, it.productNumbes, it.productDescriptions, "${it.line}") })
        assertTrue(products[1].line)

        val failure = query("404", 1)
        assertFalse(failure.isSucc)
        // An unknown order yields a failed result carrying the server's error text.
        assertTrue(failure.msg!!.startsWith("no record for $detail"))
    }

    @Test
    fun expressAndRepairOrders() {
        // Delivery 2 takes the contact and address from the express consignee fields.
        shop.put(detail, mapOf("orderId" to "7", "tab" to "1"), mapOf(
            "address" to mapOf("delivery" to 2, "express" to mapOf("consignee" to "Li", "phone" to "138", "address" to "Road 2"))))
        val express = query("7", 1).data!!
        assertEquals("Li 138", express.contactPerson)
        assertEquals("Road 2", express.address)

        // Tab 2 is a repair order, built from `wxInfo` as a single product row.
        shop.put(detail, mapOf("orderId" to "8", "tab" to "2"), mapOf("orderRecord" to mapOf("qrCode" to "QR8"),
            "wxInfo" to mapOf("phoneModel" to "Phone X", "imei" to "3560", "warrantyStatus" to "保内", "totalPrice" to "80",
                "youhuiPrice" to "0", "price" to "80")))
        val repair = query("8", 2).data!!
        val product = repair.productList!!.single()
        assertEquals("IMEI：3560", product.productPrice)
        assertEquals("保修状态：保内", product.productDescriptions)
        assertTrue(product.line)
        // The repair rows show the fee and the discount even at zero. The amount to pay is the raw
        // price after "需付款：￥", with no decimals.
        assertEquals(listOf("维修费用=¥80.00", "已优惠=-¥0.00", "null=需付款：￥80"), rows(repair))
    }

    @Test
    fun secondHandOrder() {
        val path = "/hsapi/vueapi/GetSecondHandGroupSubDetail"
        // Tab 3 calls the second-hand endpoint with only `subid`.
        shop.put(path, mapOf("subid" to "55"), mapOf(
            "productList" to listOf(mapOf("name" to "Used", "count" to 2, "price" to "50"), mapOf("name" to "Pad", "count" to 3, "typeName" to "靓机")),
            "payInfo" to mapOf("totalPrice" to "250", "discountPrice" to "0", "integralDiscount" to "3")))
        val order = query("55", 3).data!!
        assertEquals(mapOf("subid" to "55"), shop.calls(path)[0])
        assertEquals("55", order.orderId)
        // A product without `typeName` gets "二手良品".
        assertEquals(listOf("二手良品", "靓机"), order.productList!!.map { it.typeName })
        // The quantity sums the product counts, 2 + 3 = 5. With no `payDescription`, the last row
        // has empty content.
        assertEquals(listOf("配送方式=null", "订单总额=¥250.00", "商品数量=5件", "积分抵扣=-¥3.00", "null="), rows(order))
    }
}
