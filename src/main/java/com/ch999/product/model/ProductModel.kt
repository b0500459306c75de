/*
 * Maps each product-page action to one request on one server path, all sent through the private
 * call helper. Lookups go out as GET; transferStock, addToCart, promotionCode and the two coupon
 * actions are sent as POST forms. Each request uses a new HttpClient and the API base from
 * UrlConfig, is tagged with the caller's Context, and reports to the given ResultCallback. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.ch999.product.model

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.HttpClient
import config.UrlConfig

/**
 * The product page's calls to the shop server, one request each; a null value is left out of its request.
 */
class ProductModel {
    /**
     * post chooses a form POST over GET. The path is appended to UrlConfig.getApiUrl() with no
     * separator added, and the pairs become parameters in the order given.
     */
    private fun call(post: Boolean, context: Context, path: String, callback: ResultCallback<*>, vararg params: Pair<String, Any?>) {
        val client = HttpClient()
        val builder = (if (post) client.postForm() else client.get()).url(UrlConfig.getApiUrl() + path).tag(context)
        // Each value is sent as its toString text, so an Int count of 2 goes out as "2".
        params.forEach { (name, value) -> builder.param(name, value?.toString()) }
        builder.build().execute(callback)
    }

    /**
     * get and post only fix the method flag and spread the pairs back into the vararg.
     */
    private fun get(context: Context, path: String, callback: ResultCallback<*>, vararg params: Pair<String, Any?>) =
        call(false, context, path, callback, *params)

    private fun post(context: Context, path: String, callback: ResultCallback<*>, vararg params: Pair<String, Any?>) =
        call(true, context, path, callback, *params)

    /**
     * The qid argument is sent under the name ppid and jiujiServices under services, while buyNum
     * goes as its decimal text.
     */
    fun requestProductData(context: Context, qid: String?, buyNum: Int, jiujiServices: String?, callback: ResultCallback<*>) =
        get(context, "product/detail/v1", callback, "ppid" to qid, "buyNum" to buyNum, "services" to jiujiServices)

    /**
     * The argument addressid is sent as addressId. cityId is an Int here but a String in
     * loadShopStock; both reach the server as text.
     */
    fun queryStock(context: Context, ppid: String?, cityId: Int, addressid: String?, qid: String?, position: String?, callback: ResultCallback<*>) =
        get(context, "product/stock/v1", callback, "ppid" to ppid, "cityId" to cityId, "addressId" to addressid, "qid" to qid, "position" to position)

    /**
     * The only call that sends no parameters, just the path.
     */
    fun loadDeliveryAreas(context: Context, callback: ResultCallback<*>) = get(context, "product/deliveryAreas/v1", callback)

    fun loadNearbyStores(context: Context, ppid: String, lat: String, lng: String, callback: ResultCallback<*>) =
        get(context, "product/nearbyStores/v1", callback, "ppid" to ppid, "lat" to lat, "lng" to lng)

    fun loadStaffModeStockOf(context: Context, ppid: String, areaId: String, callback: ResultCallback<*>) =
        get(context, "product/staff/stock/v1", callback, "ppid" to ppid, "areaId" to areaId)

    fun loadStaffModeStockByArea(context: Context, ppid: String, areaId: String, cityId: Int, callback: ResultCallback<*>) =
        get(context, "product/staff/areaStock/v1", callback, "ppid" to ppid, "areaId" to areaId, "cityId" to cityId)

    /**
     * A POST form naming the product and both areas, the source as areaId and the target as
     * targetAreaId.
     */
    fun transferStock(context: Context, ppid: String, areaId: String, targetAreaId: String, callback: ResultCallback<*>) =
        post(context, "product/staff/transfer/v1", callback, "ppid" to ppid, "areaId" to areaId, "targetAreaId" to targetAreaId)

    fun loadWholeStock(context: Context, ppid: String, areaId: String, callback: ResultCallback<*>) =
        get(context, "product/staff/wholeStock/v1", callback, "ppid" to ppid, "areaId" to areaId)

    fun loadSkuDetail(context: Context, ppid: String?, sid: String?, callback: ResultCallback<*>) =
        get(context, "product/sku/v1", callback, "ppid" to ppid, "sid" to sid)

    fun loadPromotionCode(context: Context, qid: String?, phone: String?, callback: ResultCallback<*>) =
        post(context, "product/promotionCode/v1", callback, "qid" to qid, "phone" to phone)

    /**
     * Ten values in this order, of which only ppid may be null; count and type are sent as decimal
     * text.
     */
    fun addToCart(
        context: Context, ppid: String?, packageId: String, giftPpids: String, services: String, count: Int,
        activityId: String, promotionId: String, type: Int, recoverId: String, remark: String, callback: ResultCallback<*>
    ) = post(
        context, "cart/add/v1", callback, "ppid" to ppid, "packageId" to packageId, "giftPpids" to giftPpids,
        "services" to services, "count" to count, "activityId" to activityId, "promotionId" to promotionId,
        "type" to type, "recoverId" to recoverId, "remark" to remark
    )

    fun loadDeliveryStock(context: Context, ppid: String?, diy: String?, qid: String?, callback: ResultCallback<*>) =
        get(context, "product/deliveryStock/v1", callback, "ppid" to ppid, "diy" to diy, "qid" to qid)

    fun loadStockInfo(context: Context, ppid: String?, qid: String?, position: String?, callback: ResultCallback<*>) =
        get(context, "product/stockInfo/v1", callback, "ppid" to ppid, "qid" to qid, "position" to position)

    /**
     * The same parameters as queryStock, sent to the storeStock path with storeId added.
     */
    fun loadProductStock(
        context: Context, ppid: String?, cityId: Int, addressid: String?, qid: String?, position: String?, storeId: String?,
        callback: ResultCallback<*>
    ) = get(
        context, "product/storeStock/v1", callback, "ppid" to ppid, "cityId" to cityId, "addressId" to addressid,
        "qid" to qid, "position" to position, "storeId" to storeId
    )

    fun loadPromotionCouponList(context: Context, ppid: String?, qid: String?, callback: ResultCallback<*>) =
        get(context, "product/coupons/v1", callback, "ppid" to ppid, "qid" to qid)

    fun loadLiveAddress(context: Context, ppid: String?, callback: ResultCallback<*>) =
        get(context, "product/live/v1", callback, "ppid" to ppid)

    fun loadShopStock(context: Context, ppid: String?, shopId: String?, cityId: String, callback: ResultCallback<*>) =
        get(context, "product/shopStock/v1", callback, "ppid" to ppid, "shopId" to shopId, "cityId" to cityId)

    /**
     * from is passed through under the same name, next to the usual ppid, qid, city and address
     * parameters.
     */
    fun loadStockByCity(context: Context, ppid: String?, from: String?, qid: String?, cityId: Int, addressId: String?, callback: ResultCallback<*>) =
        get(context, "product/cityStock/v1", callback, "ppid" to ppid, "from" to from, "qid" to qid, "cityId" to cityId, "addressId" to addressId)

    /**
     * version is part of the path rather than a parameter: version "v2" requests
     * product/recommend/v2 under the API base.
     */
    fun loadRecommendation(context: Context, version: String, promotionId: String?, callback: ResultCallback<*>) =
        get(context, "product/recommend/$version", callback, "promotionId" to promotionId)

    /**
     * page is sent as text, so the first page given as 1 goes out as "1".
     */
    fun loadSkuStock(context: Context, ppid: String?, page: Int, callback: ResultCallback<*>) =
        get(context, "product/skuStock/v1", callback, "ppid" to ppid, "page" to page)

    /**
     * The coupon's code identifies it here, whereas exchangeIntegralCoupon sends an id; both are
     * POSTs that carry an Int type.
     */
    fun receiveCoupon(context: Context, code: String?, promotionId: String?, type: Int, callback: ResultCallback<*>) =
        post(context, "product/coupon/receive/v1", callback, "code" to code, "promotionId" to promotionId, "type" to type)

    fun exchangeIntegralCoupon(context: Context, id: String?, promotionId: String?, type: Int, callback: ResultCallback<*>) =
        post(context, "product/coupon/exchange/v1", callback, "id" to id, "promotionId" to promotionId, "type" to type)
}
