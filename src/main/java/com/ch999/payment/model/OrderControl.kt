/*
 * Fetches an order's details over HTTP and turns the server response into an
 * OrderAssembliesEntity, which holds a product list and an ordered list of title/content pay rows.
 * The result is posted to a LiveData as success or failure data. queryOrderByType sends tab 3 to
 * the second-hand endpoint and every other tab to order/detail/v2, where tab 2 is built as a
 * repair order and the rest as a normal order. The builders fill the entity in place, and rows
 * appear in the order they are added. Discount rows run through hideZeroPrice are dropped when
 * they read "0.00".
 */
package com.ch999.payment.model

import androidx.lifecycle.MutableLiveData
import config.UrlConfig
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.DataCallback
import com.ch999.jiujibase.util.ValueUtils
import com.ch999.payment.R
import com.ch999.payment.model.bean.GoodProductsEntity
import com.ch999.payment.model.bean.OrderAssembliesEntity
import com.ch999.payment.model.bean.OrderPayInfoEntity
import com.scorpio.baselib.http.HttpClient
import okhttp3.Call

/**
 * Keeps no fields; each query creates its own HttpClient and callback, so one instance can serve
 * several requests in turn.
 */
class OrderControl {

    /**
     * Fills order in place from a normal order response: contact, address and QR code first, then
     * the pay rows, then the products.
     */
    private fun buildNormalOrder(response: OrderPayInfoEntity, order: OrderAssembliesEntity) {
        order.qrCode = response.orderRecord?.qrCode
        // The if-expression sets order.address as a side effect and yields the contact line; a
        // missing address falls into the express branch, and string templates print absent parts
        // as the text null.
        order.contactPerson = if (response.address?.delivery == 1) {
            order.address = response.address?.shop?.area?.areaAddress
            "${response.address?.shop?.area?.areaName} ${response.address?.shop?.area?.areaPhone}"
        } else {
            order.address = response.address?.express?.address
            "${response.address?.express?.consignee} ${response.address?.express?.phone}"
        }

        // Starts a new list, so earlier rows are discarded; the rows come out as delivery, total,
        // count, then the optional deductions, then the description.
        order.orderPayInfo = ArrayList()
        order.orderPayInfo?.apply {
            add(OrderAssembliesEntity.PayInfoBean().apply {
                title = StringUtils.getString(R.string.distribution)
                content = response.orderRecord?.delivery
            })
        }

        order.orderPayInfo?.apply {
            add(OrderAssembliesEntity.PayInfoBean().apply {
                title = StringUtils.getString(R.string.order_total_amount)
                content = "¥${ValueUtils.formatDoublePrice(response.payInfo?.totalPriceText)}"
            })
        }

        order.orderPayInfo?.apply {
            add(OrderAssembliesEntity.PayInfoBean().apply {
                title = StringUtils.getString(R.string.product_numbers)
                // Uses the count the server sends, unlike querySecondHandDetail, which adds up the
                // product counts itself.
                content = "${response.totalCount}件"
            })
        }

        // The row appears only when the formatted value is not "0.00": for example, "0.00" becomes
        // "" and the row is skipped, while "12.50" becomes "-¥12.50".
        val recoverPrice = ValueUtils.formatDoublePrice(response.payInfo?.recoverDiscountText).hideZeroPrice()
        if (recoverPrice.isNotEmpty()) {
            order.orderPayInfo?.apply {
                add(OrderAssembliesEntity.PayInfoBean().apply {
                    title = StringUtils.getString(R.string.oldRecover)
                    content = "-¥$recoverPrice"
                })
            }
        }

        val discountPriceInfo = ValueUtils.formatDoublePrice(response.payInfo?.discountPriceText).hideZeroPrice()
        if (discountPriceInfo.isNotEmpty()) {
            order.orderPayInfo?.apply {
                add(OrderAssembliesEntity.PayInfoBean().apply {
                    title = StringUtils.getString(R.string.discount_price_title)
                    content = "-¥$discountPriceInfo"
                })
            }
        }

        val integralDiscountPriceInfo = ValueUtils.formatDoublePrice(response.payInfo?.integralDiscountText).hideZeroPrice()
        if (integralDiscountPriceInfo.isNotEmpty()) {
            order.orderPayInfo?.apply {
                add(OrderAssembliesEntity.PayInfoBean().apply {
                    title = StringUtils.getString(R.string.integral_discount_price)
                    content = "-¥$integralDiscountPriceInfo"
                })
            }
        }

        // The last row has no title and carries only the payment description.
        order.orderPayInfo?.apply {
            add(OrderAssembliesEntity.PayInfoBean().apply {
                content = response.payInfo?.payDescription
            })
        }

        // When the response has no product list, map is not called and order.productList ends up
        // null.
        val productList = response.productList?.map {
            val head = OrderAssembliesEntity.ProductInfoBean()
            head.productImg = it.image
            // Name and specifications are joined with no separator.
            head.productName = "${it.name}${it.specifications}"
            if (it.config?.isNotEmpty() == true) {
                head.productDescriptions = "配置：${it.config}"
            }
            head.productPrice = ValueUtils.formatDoublePrice(it.priceText)
            head.productNumbes = "x${it.count}"
            head.typeName = it.typeName
            head.afterSaleWarranty = it.afterSaleWarranty
            head
        }

        // Mark the last product so the list draws its closing line
        productList?.lastOrNull()?.apply {
            line = true
        }
        order.productList = productList
    }

    /**
     * Only the exact text "0.00" is hidden; any other spelling of zero is returned unchanged.
     */
    private fun String.hideZeroPrice(): String {
        if (this == "0.00") {
            return ""
        }

        return this
    }

    /**
     * Builds a repair order: exactly one product made from wxInfo, plus pay rows for the repair
     * price, the deductions and the amount due.
     */
    private fun buildRepairOrder(response: OrderPayInfoEntity, order: OrderAssembliesEntity) {
        order.qrCode = response.orderRecord?.qrCode
        val productList: MutableList<OrderAssembliesEntity.ProductInfoBean> = ArrayList()
        productList.apply {
            add(OrderAssembliesEntity.ProductInfoBean().apply {
                this.productName = response.wxInfo?.phoneModel
                this.productImg = response.wxInfo?.image
                // The warranty line is set only when warrantyStatus is non-empty; otherwise
                // productDescriptions keeps its default.
                if (response.wxInfo?.warrantyStatus?.isNotEmpty() == true) {
                    this.productDescriptions = "保修状态：${response.wxInfo?.warrantyStatus}"
                }
                if (response.wxInfo?.imei?.isNotEmpty() == true) {
                    // The IMEI is shown in the productPrice slot of the product row.
                    this.productPrice = "IMEI：${response.wxInfo?.imei}"
                }
                // The only product is also the last, so it gets the closing line directly.
                this.line = true
            })
        }


        order.productList = productList
        val orderPayInfo: MutableList<OrderAssembliesEntity.PayInfoBean> = mutableListOf()
        orderPayInfo.apply {
            add(OrderAssembliesEntity.PayInfoBean().apply {
                title = StringUtils.getString(R.string.repairPrice)
                content = "¥${ValueUtils.formatDoublePrice(response.wxInfo?.totalPrice)}"
            })
            // hideZeroPrice is not applied here, so this row appears for any non-empty formatted
            // value.
            val otherPrice = ValueUtils.formatDoublePrice(response.wxInfo?.youhuiPrice) // 已优惠
            if (otherPrice.isNotEmpty()) {
                add(OrderAssembliesEntity.PayInfoBean().apply {
                    title = "已优惠"
                    content = "-¥${otherPrice}"
                })
            }
            val servicePrice = ValueUtils.formatDoublePrice(response.wxInfo?.servicePrice) // 服务抵扣
            if (servicePrice.isNotEmpty()) {
                add(OrderAssembliesEntity.PayInfoBean().apply {
                    // The title adds a fixed suffix to the short name taken from a string
                    // resource.
                    title = "${StringUtils.getString(R.string.comp_jiuji_short_name)}服务抵扣"
                    content = "-¥${servicePrice}"
                })
            }
            add(
                OrderAssembliesEntity.PayInfoBean().apply {
                    // When there is no description, the fallback text uses the raw price, not a
                    // formatted one.
                    content = if (response.wxInfo?.payDescription.isNullOrEmpty()) "需付款：￥${response.wxInfo?.price}" else response.wxInfo?.payDescription
                }
            )
        }

        order.orderPayInfo = orderPayInfo
    }

    /**
     * Posts a form with subid to the second-hand detail endpoint and builds the entity inside the
     * success callback, without the shared builders.
     */
    fun querySecondHandDetail(orderId: String, orderLiveData: MutableLiveData<BaseObserverData<OrderAssembliesEntity>>) {
        HttpClient().postForm()
            .url(UrlConfig.getBaseUrl() + "/hsapi/vueapi/GetSecondHandGroupSubDetail")
            .addParam("subid", orderId)
            .attach(ActivityUtils.getTopActivity()).build().execute(object : DataCallback<GoodProductsEntity>(ActivityUtils.getTopActivity()) {
                // Runs once the request succeeds; every field of the new entity is set here before
                // it is posted.
                override fun onSucc(response: GoodProductsEntity, extra: String?, extraMsg: String?, id: Int) {
                    val entity = OrderAssembliesEntity()
                    entity.orderId = orderId
                    entity.qrCode = response.orderRecord?.qrCode
                    entity.contactPerson = if (response.address?.delivery == 1) {
                        entity.address = response.address?.shop?.area?.areaAddress
                        "${response.address?.shop?.area?.areaName} ${response.address?.shop?.area?.areaPhone}"
                    } else {
                        entity.address = response.address?.express?.address
                        "${response.address?.express?.consignee} ${response.address?.express?.phone}"
                    }

                    // quantity is summed inside map as a side effect; map runs eagerly, so the
                    // total is complete before the count row uses it. For example, counts 2 and 3
                    // give "5件". With no product list it stays 0.
                    var quantity = 0
                    val productList = response.productList?.map {
                        quantity += it.count;
                        val head = OrderAssembliesEntity.ProductInfoBean()
                        head.productImg = it.image
                        head.productName = "${it.name}${it.specifications}"
                        if (it.config?.isNotEmpty() == true) {
                            head.productDescriptions = "配置：${it.config}"
                        }
                        // A null price is passed on as an empty string.
                        head.productPrice = ValueUtils.formatDoublePrice(it.price ?: "")
                        head.productNumbes = "x${it.count}"
                        // Falls back to a fixed type label when the server sends no typeName.
                        head.typeName = if (it.typeName.isNullOrEmpty()) "二手良品" else it.typeName
                        head
                    }

                    // Mark the last product so the list draws its closing line
                    productList?.lastOrNull()?.apply {
                        line = true
                    }
                    entity.productList = productList

                    val payInfo: MutableList<OrderAssembliesEntity.PayInfoBean> = mutableListOf()
                    payInfo.apply {
                        add(OrderAssembliesEntity.PayInfoBean().apply {
                            title = StringUtils.getString(R.string.distribution)
                            content = response.orderRecord?.delivery
                        })
                        add(OrderAssembliesEntity.PayInfoBean().apply {
                            title = StringUtils.getString(R.string.order_total_amount)
                            // Unlike the normal path, the total has no zero check and always
                            // produces a row.
                            content = "¥${ValueUtils.formatDoublePrice(response.payInfo?.totalPrice ?: "")}"
                        })
                        add(OrderAssembliesEntity.PayInfoBean().apply {
                            title = StringUtils.getString(R.string.product_numbers)
                            content = "${quantity}件"
                        })

                        // Discount and points rows follow the same "0.00" rule as the normal path;
                        // this path has no trade-in row.
                        val discountPrice = ValueUtils.formatDoublePrice(response.payInfo?.discountPrice ?: "").hideZeroPrice()
                        if (discountPrice.isNotEmpty()) {
                            add(OrderAssembliesEntity.PayInfoBean().apply {
                                title = StringUtils.getString(R.string.discount_price_title)
                                content = "-¥${discountPrice}"
                            })
                        }

                        val integralDiscountPrice = ValueUtils.formatDoublePrice(response.payInfo?.integralDiscount ?: "").hideZeroPrice()
                        if (integralDiscountPrice.isNotEmpty()) {
                            add(OrderAssembliesEntity.PayInfoBean().apply {
                                title = StringUtils.getString(R.string.integral_discount_price)
                                content = "-¥${integralDiscountPrice}"
                            })
                        }

                        add(OrderAssembliesEntity.PayInfoBean().apply {
                            // A missing description gives an empty-content last row rather than
                            // null.
                            content = response.payInfo?.payDescription ?: ""
                        })
                    }

                    entity.orderPayInfo = payInfo
                    // Setting value directly is allowed only on the main thread under LiveData's
                    // rules.
                    orderLiveData.value = BaseObserverData.obtainSuccData(entity)
                }

                // Failure data carries the exception's message, which may be null.
                override fun onError(call: Call, e: Exception, id: Int) {
                    orderLiveData.value = BaseObserverData.obtainFailData(e.message)
                }
            })
    }

    /**
     * Tab 3 goes to the second-hand endpoint; every other tab, including 2, goes to
     * queryOrderDetail with the tab passed along.
     */
    fun queryOrderByType(orderId: String, tab: Int, orderLiveData: MutableLiveData<BaseObserverData<OrderAssembliesEntity>>) {
        if (tab == 3) {
            querySecondHandDetail(orderId, orderLiveData)
        } else {
            queryOrderDetail(orderId, tab, orderLiveData)
        }
    }

    /**
     * Sends a GET to order/detail/v2 with orderId and tab; the same tab later chooses the builder.
     */
    fun queryOrderDetail(orderId: String, tab: Int, orderLiveData: MutableLiveData<BaseObserverData<OrderAssembliesEntity>>) {
        HttpClient().get()
            .url(UrlConfig.getApiUrl() + "order/detail/v2")
            .addParam("orderId", orderId)
            .addParam("tab", tab)
            .attach(ActivityUtils.getTopActivity()).build().execute(object : DataCallback<OrderPayInfoEntity>(ActivityUtils.getTopActivity()) {
                override fun onSucc(response: OrderPayInfoEntity, extra: String?, extraMsg: String?, id: Int) {
                    val entity = OrderAssembliesEntity()
                    // Tab 2 gets the repair layout; every other value gets the normal layout.
                    if (tab == 2) {
                        buildRepairOrder(response, entity)
                    } else {
                        buildNormalOrder(response, entity)
                    }

                    // The builders do not set orderId, so it is set here after either branch.
                    entity.orderId = orderId
                    orderLiveData.value = BaseObserverData.obtainSuccData(entity)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    orderLiveData.value = BaseObserverData.obtainFailData(e.message)
                }
            })
    }
}
