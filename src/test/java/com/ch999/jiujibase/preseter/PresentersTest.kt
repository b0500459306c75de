/*
 * Robolectric tests for `CouponPresenter` and `LocationPresenter` against the local `startShop`
 * server. `put` registers a response for a path and parameter set, and `calls` returns the
 * parameters each request sent. A request with no matching record comes back as an error starting
 * "no record for <path>". The view callbacks store the last result or error, which the tests poll
 * for with `await`.
 */
package com.ch999.jiujibase.preseter

import com.ch999.jiujibase.data.LocationCity
import com.ch999.jiujibase.data.MapPoiEntity
import com.ch999.jiujibase.model.CouponBean
import com.scorpio.mylib.utils.GpsLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.await
import testutil.startShop

@RunWith(RobolectricTestRunner::class)
class PresentersTest {
    /**
     * A fresh server is started for each test instance and stopped in `stop`.
     */
    private val shop = startShop()
    private val context = RuntimeEnvironment.getApplication()
    private var coupon: CouponBean? = null
    private var error: String? = null
    private val couponView = object : CouponContract.CouponView {
        override fun showCoupon(c: CouponBean) { coupon = c }
        override fun showError(msg: String?) { error = msg }
    }

    @After
    fun stop() = shop.stop()

    /**
     * Builds a body of the form `{"list":[{code, price:"5"},...]}`.
     */
    private fun coupons(vararg codes: String) = mapOf("list" to codes.map { mapOf("code" to it, "price" to "5") })

    @Test
    fun couponsGoThroughTheServer() {
        val add = "/youhuima/addOrSelectTmpCoupon/v1"
        val query = "/order/queryYouHuiMaList/v2"
        shop.put(add, mapOf("orderId" to "1001"), coupons("NEW10", "OLD5"))
        shop.put(query, mapOf("id" to "1001"), coupons("Q1"))
        val presenter = CouponPresenter(context, couponView)

        presenter.addOrSelectCoupon("1001", "NEW10", "", true)
        await { coupon != null }
        assertEquals(listOf("NEW10", "OLD5"), coupon!!.list.map { it.code })
        // Every parameter arrives as a string, so the boolean `true` is sent as "true".
        assertEquals(mapOf("orderId" to "1001", "code" to "NEW10", "selectCode" to "", "addFlag" to "true"), shop.calls(add)[0])

        coupon = null
        // The positional arguments map in order to `type`, `id`, `selectedCode`, `newCode`,
        // `delivery`, `area`, `addressId`, `useMemberInterest` and `selectTradeInTheOld`.
        presenter.queryCoupons("1", "1001", "S", "N", "2", "3", "4", false, 1)
        await { coupon != null }
        assertEquals("Q1", coupon!!.list[0].code)
        assertEquals(mapOf("type" to "1", "id" to "1001", "selectedCode" to "S", "newCode" to "N", "delivery" to "2",
            "area" to "3", "addressId" to "4", "useMemberInterest" to "false", "selectTradeInTheOld" to "1"), shop.calls(query)[0])

        // Order 2002 has no record, so the presenter reports it through `showError`.
        presenter.addOrSelectCoupon("2002", "X", "", false)
        await { error != null }
        assertTrue(error!!, error!!.startsWith("no record for $add"))

        error = null
        // With the server stopped, the connection failure also reaches `showError`. Its message is
        // not checked.
        shop.stop()
        presenter.addOrSelectCoupon("1001", "NEW10", "", true)
        await { error != null }
    }

    @Test
    fun locationGoesThroughTheServer() {
        var poi: MapPoiEntity? = null
        var cityError: String? = null
        // The coordinates of `GpsLocation(22.5, 114.1)` are sent as the strings "22.5" and
        // "114.1".
        shop.put("/address/poi/v1", mapOf("lat" to "22.5", "lng" to "114.1"), mapOf("name" to "Shop A"))
        val presenter = LocationPresenter(context, object : LocationPresenter.LocationView {
            override fun showPoi(p: MapPoiEntity) { poi = p }
            override fun showPoiError(msg: String?) {}
            override fun showCity(city: LocationCity?) {}
            override fun showCityError(msg: String?) { cityError = msg }
        })
        presenter.queryPoi(GpsLocation(22.5, 114.1))
        await { poi != null }
        assertEquals("Shop A", poi!!.name)

        // No record exists for the city endpoint, so `locateCity` reports the error through
        // `showCityError`.
        presenter.locateCity(context, "1.0", "2.0")
        await { cityError != null }
        assertTrue(cityError!!.startsWith("no record for /address/city/v1"))
    }
}
