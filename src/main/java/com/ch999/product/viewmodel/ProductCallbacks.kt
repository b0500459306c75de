/*
 * Network callbacks for the product page, each bound to the fragment's view model, that turn a
 * reply into a LiveData value or an action. Two bases do most of the work. ObserverDataCallback
 * casts the reply and posts a success, or a failure carrying the exception's message, into a
 * BaseObserverData LiveData. ResultDataCallback does the same into a LiveData of Kotlin Result.
 * The other classes either name a target for one of these bases, add a step around super, or
 * extend ResultCallback directly to write a view, chain another load or open a page. Values are
 * set through LiveData.value, which LiveData accepts only on the main thread.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.ProductJumpUtils
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailStaffModeBean
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProDetailWholeStock
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShowConfigBean
import com.scorpio.baselib.http.callback.ResponseHandler
import okhttp3.Call

/** Publishes the reply, or a failure with its message, into one of the view model's LiveData. */
abstract class ObserverDataCallback<T>(
    context: Context,
    handler: ResponseHandler,
    private val target: MutableLiveData<BaseObserverData<T>>
) : ResultCallback<T>(context, handler) {
    @Suppress("UNCHECKED_CAST")
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        // The cast to T is erased and unchecked: a reply of another type is not caught here and
        // fails only when an observer uses it as its real type.
        target.value = BaseObserverData.obtainSuccData(data as T)
    }

    override fun onError(call: Call?, e: Exception, code: Int) {
        // Only the exception's message is kept, and it may be null.
        target.value = BaseObserverData.obtainFailData(e.message)
    }
}

/** Publishes the reply, or the failure, into one of the view model's LiveData of Result. */
abstract class ResultDataCallback<T>(context: Context, handler: ResponseHandler, private val target: MutableLiveData<Result<T>>) :
    ResultCallback<T>(context, handler) {
    @Suppress("UNCHECKED_CAST")
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        target.value = Result.success(data as T)
    }

    override fun onError(call: Call?, e: Exception, code: Int) {
        // Unlike the base above, this keeps the whole exception, so an observer can use getOrNull
        // and fall back on failure, as the fragment's coupon observer does.
        target.value = Result.failure(e)
    }
}

/** The product's detail, and its specs as specEntity. */
class ProductDataCallback(context: Context, private val vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<DetailStaticEntity>(context, handler, vm.detailStaticEntity) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        // The detail is published first and specEntity second, so a specEntity observer finds
        // detailStaticEntity already holding this reply. A reply without spec leaves specEntity
        // unchanged.
        super.onSucc(data, responseString, modelName, code)
        (data as DetailStaticEntity).spec?.let { vm.specEntity.value = BaseObserverData.obtainSuccData(it) }
    }
}

/** Writes the stock text into the view; a failure empties it. */
class StockViewCallback(
    context: Context, vm: ProductDetailFragmentViewModel, private val textView: TextView?, type: Int, handler: ResponseHandler
) : ResultCallback<String>(context, handler) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        // A null reply clears the text, and so does a failure; with a null view, both do nothing.
        textView?.text = data as String?
    }

    override fun onError(call: Call?, e: Exception, code: Int) {
        textView?.text = ""
    }
}

/**
 * This store stock, ProductStockCallback and CityStockByAreaCallback all write
 * detailNoCacheEntity, so observers keep whichever reply comes last.
 */
class StoreStockCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<DetailNoCacheEntity>(context, handler, vm.detailNoCacheEntity)

/** The city's detail, named after the city asked for. */
class CityStockCallback(context: Context, vm: ProductDetailFragmentViewModel, private val cityName: String?, handler: ResponseHandler) :
    ObserverDataCallback<ProCityDetailEntity>(context, handler, vm.proCityDetailEntity) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        (data as ProCityDetailEntity).cityName = cityName
        super.onSucc(data, responseString, modelName, code)
    }
}

/** The delivery areas; a failure leaves the last ones. */
class DeliveryAreasCallback(context: Context, private val vm: ProductDetailFragmentViewModel) :
    ResultCallback<Map<String, Any>>(context, ResponseHandler()) {
    @Suppress("UNCHECKED_CAST")
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        vm.resultShopAreaList.value = data as Map<String, Any>
    }

    override fun onError(call: Call?, e: Exception, code: Int) {}
}

/**
 * Nearby stores and the staff-mode stock by area share staffModeStock; the latest reply replaces
 * the earlier one.
 */
class NearbyStoresCallback(context: Context, vm: ProductDetailFragmentViewModel) :
    ObserverDataCallback<List<ProDetailStockStore>>(context, ResponseHandler(), vm.staffModeStock)

class StaffModeStockOfCallback(context: Context, vm: ProductDetailFragmentViewModel) :
    ObserverDataCallback<ProDetailStaffModeBean>(context, ResponseHandler(), vm.staffModeInfo)

class StaffModeStockByAreaCallback(context: Context, vm: ProductDetailFragmentViewModel) :
    ObserverDataCallback<List<ProDetailStockStore>>(context, ResponseHandler(), vm.staffModeStock)

/** The transferred store item once the transfer from areaId went through. */
class TransferStockCallback(
    context: Context, private val item: ProDetailStockStore, private val vm: ProductDetailFragmentViewModel, areaId: String
) : ResultCallback<Any>(context, ResponseHandler()) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        // The reply's body is ignored; a success publishes the item passed in, so observers learn
        // which store was transferred.
        vm.staffModeStockIng.value = BaseObserverData.obtainSuccData(item)
    }

    override fun onError(call: Call?, e: Exception, code: Int) {
        vm.staffModeStockIng.value = BaseObserverData.obtainFailData(e.message)
    }
}

/** The whole stock of ppid, paired with it. */
class WholeStockCallback(context: Context, private val vm: ProductDetailFragmentViewModel, private val ppid: String) :
    ResultCallback<ProDetailWholeStock>(context, ResponseHandler()) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        // ppid to data forms a Pair, so observers can tell which product the stock belongs to.
        vm.staffModeWholeStock.value = BaseObserverData.obtainSuccData(ppid to data as ProDetailWholeStock)
    }

    override fun onError(call: Call?, e: Exception, code: Int) {
        vm.staffModeWholeStock.value = BaseObserverData.obtainFailData(e.message)
    }
}

/** Opens the product page of the SKU that the reply names; a failure opens nothing. */
class SkuDetailCallback(context: Context, handler: ResponseHandler) : ResultCallback<ProductSkusBean>(context, handler) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        val sku = data as ProductSkusBean
        // ppid is turned into text for the page opener, a null title becomes empty, and the other
        // arguments are passed empty.
        ProductJumpUtils.openProductDetail(context, sku.ppid.toString(), "", sku.title ?: "", "", "")
    }

    override fun onError(call: Call?, e: Exception, code: Int) {}
}

/**
 * Publishes the claim's outcome into resultSendCouponCode, which the fragment turns into a coupon
 * reload or a toast.
 */
class PromotionCodeCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<String>(context, handler, vm.resultSendCouponCode)

/**
 * Publishes the exchange's outcome into resultExchangeCouponCode, which the fragment handles like
 * a claim.
 */
class ExchangeCouponCallback(context: Context, vm: ProductDetailFragmentViewModel) :
    ObserverDataCallback<String>(context, ResponseHandler(), vm.resultExchangeCouponCode)

/**
 * The reply's body is published untyped, as Any.
 */
class AddToCartCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<Any>(context, handler, vm.resultAddToCart)

/** The promotion's detail; then the goods recommended for the promotion are loaded. */
open class PromotionDetailCallback(
    context: Context,
    private val vm: ProductDetailFragmentViewModel,
    private val promotionId: String?,
    private val type: Int,
    handler: ResponseHandler
) : ResultCallback<ProductDetailDetailEntity>(context, handler) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        vm.detailDetailEntity.value = data as ProductDetailDetailEntity
        // The detail is published before the recommendation load starts; a failure publishes
        // nothing and starts no recommendation load.
        vm.loadRecommendation(context, type, promotionId)
    }

    override fun onError(call: Call?, e: Exception, code: Int) {}
}

/** A promotion's goods detail, handled as its promotion detail. */
class GoodsDetailCallback(
    context: Context, vm: ProductDetailFragmentViewModel, promotionId: String?, type: Int, handler: ResponseHandler
) : PromotionDetailCallback(context, vm, promotionId, type, handler)

class DeliveryStockCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<Map<String, Any>>(context, handler, vm.shopStockInfoForDelivery)

/**
 * Stock display settings go into showConfigInfo as a Result, which keeps the exception on failure.
 */
class StockInfoCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ResultDataCallback<List<ShowConfigBean>>(context, handler, vm.showConfigInfo)

class ProductStockCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<DetailNoCacheEntity>(context, handler, vm.detailNoCacheEntity)

/**
 * Coupons use Result, so a failure carries the exception and the fragment keeps its old list.
 */
class PromotionCouponListCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ResultDataCallback<List<PromotionCouponBean>>(context, handler, vm.promotionCouponInfo)

class LiveAddressCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<ProductLiveAddress>(context, handler, vm.liveInfo)

/**
 * Shop stock goes to its own LiveData, apart from detailNoCacheEntity, although it holds the same
 * entity type.
 */
class ShopStockCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<DetailNoCacheEntity>(context, handler, vm.resultShopStock)

class CityStockByAreaCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<DetailNoCacheEntity>(context, handler, vm.detailNoCacheEntity)

/** The goods recommended for a promotion; a failure leaves the last ones. */
class RecommendationCallback(context: Context, private val vm: ProductDetailFragmentViewModel) :
    ResultCallback<ProCityDetailEntity.GuessYouLike>(context, ResponseHandler()) {
    override fun onSucc(data: Any?, responseString: String?, modelName: String?, code: Int) {
        vm.guessYouLike.value = data as ProCityDetailEntity.GuessYouLike
    }

    override fun onError(call: Call?, e: Exception, code: Int) {}
}

/**
 * Feeds the fragment's SKU list; the fragment keeps its old list whenever a result has no data.
 */
class SkuStockCallback(context: Context, vm: ProductDetailFragmentViewModel, handler: ResponseHandler) :
    ObserverDataCallback<List<ProductSkusBean>>(context, handler, vm.modelInfo)
