/*
 * Holds the product detail screen's LiveData and starts the network calls that fill it. Most data
 * requests go to a lazily built ProductModel, while stock, promotion and goods lookups use a
 * lazily built LocationRequest. Each request receives a callback built from the Context, this view
 * model and often a new ResponseHandler, plus extras such as a city name, ppid, area id or
 * promotion id. The remaining methods send statistics events, either directly or from a click
 * listener bound to a label view. No call order is enforced here; the screen decides when each
 * load runs.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.request.LocationRequest
import com.ch999.jiujibase.util.ValueUtils
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailCostPrice
import com.ch999.product.data.ProDetailStaffModeBean
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProDetailWholeStock
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShowConfigBean
import com.ch999.product.helper.ProductModelFactory
import com.ch999.product.model.ProductModel
import com.scorpio.baselib.http.callback.ResponseHandler

class ProductDetailFragmentViewModel : ViewModel() {
    /**
     * Most results are wrapped in BaseObserverData, so observers receive the payload together with
     * whatever status that wrapper carries.
     */
    val detailStaticEntity: MutableLiveData<BaseObserverData<DetailStaticEntity>> = MutableLiveData()
    val proCityDetailEntity: MutableLiveData<BaseObserverData<ProCityDetailEntity>> = MutableLiveData()
    val detailNoCacheEntity: MutableLiveData<BaseObserverData<DetailNoCacheEntity>> = MutableLiveData()
    val specEntity: MutableLiveData<BaseObserverData<ProductSpecEntity>> = MutableLiveData()
    /**
     * These two fields and resultShopAreaList hold bare values with no wrapper.
     */
    val detailDetailEntity: MutableLiveData<ProductDetailDetailEntity> = MutableLiveData()
    val guessYouLike: MutableLiveData<ProCityDetailEntity.GuessYouLike> = MutableLiveData()
    val rushBuyRecordId: MutableLiveData<BaseObserverData<Any>> = MutableLiveData()
    val resultNotifyMe: MutableLiveData<BaseObserverData<String>> = MutableLiveData()
    val liveInfo: MutableLiveData<BaseObserverData<ProductLiveAddress>> = MutableLiveData()
    val resultShopStock: MutableLiveData<BaseObserverData<DetailNoCacheEntity>> = MutableLiveData()
    val shopStockInfoForDelivery: MutableLiveData<BaseObserverData<Map<String, Any>>> = MutableLiveData()
    val resultAddToCart: MutableLiveData<BaseObserverData<Any>> = MutableLiveData()
    val modelInfo: MutableLiveData<BaseObserverData<List<ProductSkusBean>>> = MutableLiveData()
    /**
     * Uses Kotlin's Result rather than BaseObserverData, so observers read success or failure
     * through Result's API; promotionCouponInfo does the same.
     */
    val showConfigInfo: MutableLiveData<Result<List<ShowConfigBean>>> = MutableLiveData()
    val promotionCouponInfo: MutableLiveData<Result<List<PromotionCouponBean>>> = MutableLiveData()
    val resultSendCouponCode: MutableLiveData<BaseObserverData<String>> = MutableLiveData()
    val resultExchangeCouponCode: MutableLiveData<BaseObserverData<String>> = MutableLiveData()
    val resultShopAreaList: MutableLiveData<Map<String, Any>> = MutableLiveData()
    val staffModeInfo: MutableLiveData<BaseObserverData<ProDetailStaffModeBean>> = MutableLiveData()
    val staffModeStock: MutableLiveData<BaseObserverData<List<ProDetailStockStore>>> = MutableLiveData()
    val staffModeWholeStock: MutableLiveData<BaseObserverData<Pair<String, ProDetailWholeStock>>> = MutableLiveData()
    val staffModeStockIng: MutableLiveData<BaseObserverData<ProDetailStockStore>> = MutableLiveData()
    val staffModeCostPrice: MutableLiveData<BaseObserverData<ProDetailCostPrice>> = MutableLiveData()

    /**
     * ProductModelFactory is passed as the initializer of lazy, so the model is built on first use
     * and then reused for the life of this view model.
     */
    private val modelDelegate = lazy(ProductModelFactory)
    private val model: ProductModel
        get() = modelDelegate.value

    /**
     * LocationRequest is also created on first use only; requests that never touch baseControl
     * never build it.
     */
    private val baseControlDelegate = lazy { LocationRequest() }
    private val baseControl: LocationRequest
        get() = baseControlDelegate.value

    /**
     * Only type 13 gets "v2". Every other type, including 7, gets "v1", even though isNewVersion
     * treats 7 as new.
     */
    private fun getApiVersion(type: Int): String =
        if (type == 13) "v2" else "v1"

    fun requestProductData(context: Context, qid: String?, buyNum: Int, jiujiServices: String?) {
        // The qid and jiujiServices values are forwarded unchanged, nulls included; the model
        // decides how to treat them.
        model.requestProductData(context, qid, buyNum, jiujiServices, ProductDataCallback(context, this, ResponseHandler()))
    }

    fun loadStockByView(context: Context, textView: TextView?, type: Int) {
        // This goes through baseControl, not model, and the callback keeps the TextView and type
        // so it has them when the response arrives.
        baseControl.requestStock(context, 1, StockViewCallback(context, this, textView, type, ResponseHandler()))
    }

    fun queryStoreStock(context: Context, ppid: String?, cityId: Int, addressid: String?, qid: String?, position: String?) {
        model.queryStock(context, ppid, cityId, addressid, qid, position, StoreStockCallback(context, this, ResponseHandler()))
    }

    fun queryCityStock(context: Context, ppid: String?, cityId: Int, cityName: String?, addressid: String?, qid: String?, position: String?) {
        // Uses the same model.queryStock call as queryStoreStock. Only the callback differs: this
        // one carries cityName.
        model.queryStock(context, ppid, cityId, addressid, qid, position, CityStockCallback(context, this, cityName, ResponseHandler()))
    }

    fun loadDeliveryAreas(context: Context) {
        model.loadDeliveryAreas(context, DeliveryAreasCallback(context, this))
    }

    fun loadNearbyStores(context: Context, ppid: String?) {
        // If BaseInfo has no stored location, the latitude and longitude below are sent as empty
        // strings.
        val location = BaseInfo.getInstance(context).info
        model.loadNearbyStores(
            context,
            ppid ?: "",
            location?.latStr ?: "",
            location?.lngStr ?: "",
            NearbyStoresCallback(context, this)
        )
    }

    fun loadStaffModeStockOf(context: Context, ppid: String?, areaId: String) {
        val id = ppid ?: ""
        // A null ppid becomes an empty string, so the model call always gets a non-null id.
        model.loadStaffModeStockOf(context, id, areaId, StaffModeStockOfCallback(context, this))
    }

    fun loadStaffModeStockByArea(context: Context, ppid: String?, areaId: String, cityId: Int) {
        val id = ppid ?: ""
        model.loadStaffModeStockByArea(context, id, areaId, cityId, StaffModeStockByAreaCallback(context, this))
    }

    fun transferStock(context: Context, item: ProDetailStockStore, areaId: String, targetAreaId: String) {
        // The callback keeps the item and the source areaId, so the result can be tied back to the
        // row that started the transfer.
        model.transferStock(context, item.ppid ?: "", areaId, targetAreaId, TransferStockCallback(context, item, this, areaId))
    }

    fun loadWholeStock(context: Context, ppid: String, areaId: String) {
        model.loadWholeStock(context, ppid, areaId, WholeStockCallback(context, this, ppid))
    }

    fun loadSkuDetail(context: Context, ppid: String?, sid: String?) {
        // Unlike most loads, this callback is not given the view model.
        model.loadSkuDetail(context, ppid, sid, SkuDetailCallback(context, ResponseHandler()))
    }

    fun isNewVersion(type: Int): Boolean {
        // True for 7 and 13, while getApiVersion maps only 13 to "v2".
        return type == 13 || type == 7
    }

    fun loadPromotionCode(context: Context, qid: String?, phone: String?) {
        model.loadPromotionCode(context, qid, phone, PromotionCodeCallback(context, this, ResponseHandler()))
    }

    fun addToCart(context: Context, ppid: String?) {
        // Only context, ppid and the callback vary. Every other argument is a fixed blank string
        // or a fixed number.
        model.addToCart(
            context,
            ppid,
            "",
            "",
            "",
            1,
            "",
            "",
            0,
            "",
            "",
            AddToCartCallback(context, this, ResponseHandler())
        )
        // LinkedHashMap keeps the keys in insertion order for the statistics payload.
        val sttsMap: MutableMap<String, String> = LinkedHashMap()
        sttsMap["tag"] = "productMore"
        // The event is sent from here, not from AddToCartCallback, so recording it does not depend
        // on the callback's result.
        StatisticsAgent.trackEvent(
            "cartProduct",
            ppid,
            "商品加购",
            true,
            sttsMap
        )
    }

    fun trackRecommendPackage(ppid: String?, goodsBean: List<String>?) {
        // A null or empty ppid starts the builder empty.
        val builder = if (ppid?.isNotEmpty() == true) {
            StringBuilder(ppid)
        } else {
            StringBuilder()
        }
        // Each goods id is appended after a comma. For example, ppid "100" with ["7","8"] gives
        // "100,7,8", and an empty ppid with ["7"] gives ",7".
        if (goodsBean != null) {
            for (item in goodsBean) {
                builder.append(",").append(item)
            }
        }
        StatisticsAgent.trackClick("buyRecommendPackage", builder.toString(), "推荐套餐立即购买")
    }

    // On click, reports the ppid of the checked package (or the given ppid) together with the label text
    fun bindPackageSelector(
        ppid: String?,
        mPackageList: List<ProductNewPackageBean>,
        checkedPackage: Map<String?, Int?>,
        deal: TextView?,
        listener: View.OnClickListener
    ) {
        ValueUtils.setClickListener(deal) {
            // The caller's listener runs first, and the click is reported to statistics
            // afterwards.
            listener.onClick(it)
            // The reported id falls back to ppid unless a package is checked for it.
            var dataId = ppid
            if (checkedPackage.containsKey(ppid)) {
                val checkId: Int = checkedPackage[ppid]!!
                // A value of -1 means no package is checked, so the scan is skipped. For example,
                // {"100": 5} with a package whose idCompact is 5 reports getSelectedPpid("100")
                // for that package. If no package matches, ppid is kept.
                if (checkId != -1) {
                    for (b in mPackageList) {
                        if (checkId == b.idCompact) {
                            dataId = b.getSelectedPpid(ppid)
                            break
                        }
                    }
                }
            }
            // A null label view reports an empty string as the text.
            val text = deal?.text?.toString() ?: ""
            StatisticsAgent.trackClick("specsPopupConfirm", dataId, text)
        }
    }

    fun trackSpecsPopup(ppid: String?, deal: TextView?) {
        val sttsMap = LinkedHashMap<String, String>()
        // The "type" key is added only when the view exists; otherwise the event goes out with an
        // empty map.
        deal?.let { sttsMap["type"] = it.text.toString() }
        StatisticsAgent.trackEvent("specsPopup", ppid, "规格弹窗曝光", false, sttsMap)
    }

    fun loadPromotionDetail(context: Context, ruleCode: String?, promiotionId: String?, type: Int) {
        // The promotion id and type are not sent with the request; they are held by the callback.
        baseControl.loadPromotionDetail(context, ruleCode, PromotionDetailCallback(context, this, promiotionId, type, ResponseHandler()))
    }

    fun loadDeliveryStock(context: Context, ppid: String?, diy: String?, qid: String?) {
        model.loadDeliveryStock(context, ppid, diy, qid, DeliveryStockCallback(context, this, ResponseHandler()))
    }

    fun loadGoodsDetail(context: Context, id: Int, promiotionId: String?, type: Int) {
        // Same pattern as loadPromotionDetail: only the numeric id goes to baseControl, and the
        // promotion id and type stay with GoodsDetailCallback.
        baseControl.loadGoodsDetail(context, id, GoodsDetailCallback(context, this, promiotionId, type, ResponseHandler()))
    }

    fun loadStockInfo(context: Context, ppid: String?, qid: String?, position: String?) {
        model.loadStockInfo(context, ppid, qid, position, StockInfoCallback(context, this, ResponseHandler()))
    }

    fun loadProductStock(context: Context, ppid: String?, cityId: Int, addressid: String?, qid: String?, position: String?, storeId: String?) {
        model.loadProductStock(context, ppid, cityId, addressid, qid, position, storeId, ProductStockCallback(context, this, ResponseHandler()))
    }

    fun loadPromotionCouponList(context: Context, ppid: String?, qid: String?) {
        model.loadPromotionCouponList(context, ppid, qid, PromotionCouponListCallback(context, this, ResponseHandler()))
    }

    fun loadLiveAddress(context: Context, ppid: String?) {
        model.loadLiveAddress(context, ppid, LiveAddressCallback(context, this, ResponseHandler()))
    }

    fun loadShopStock(context: Context, ppid: String?, shopId: String?, cityId: Int) {
        // A cityId of 0 is sent as an empty string; any other value is sent as its decimal text,
        // for example 12 becomes "12".
        val type = if (cityId == 0) "" else cityId.toString()
        model.loadShopStock(context, ppid, shopId, type, ShopStockCallback(context, this, ResponseHandler()))
    }

    fun loadStockByCity(context: Context, ppid: String?, from: String?, qid: String?, cityId: Int, addressId: String?) {
        // The callback class name differs from this method's name; it is CityStockByAreaCallback,
        // not a city-named callback.
        model.loadStockByCity(context, ppid, from, qid, cityId, addressId, CityStockByAreaCallback(context, this, ResponseHandler()))
    }

    fun loadRecommendation(context: Context, type: Int, promotionId: String?) {
        // The version comes from getApiVersion, so type 13 requests "v2" and any other type, such
        // as 7, requests "v1".
        val version = getApiVersion(type)
        model.loadRecommendation(context, version, promotionId, RecommendationCallback(context, this))
    }

    fun loadSkuStock(context: Context, ppid: String?, page: Int) {
        // The page number is passed through as given; any paging state lives with the caller.
        model.loadSkuStock(context, ppid, page, SkuStockCallback(context, this, ResponseHandler()))
    }
}
