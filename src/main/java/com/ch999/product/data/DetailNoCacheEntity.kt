package com.ch999.product.data

/** The product's detail that is never cached: stock, deposit steps, trade-in options and spec tips. */
class DetailNoCacheEntity {
    var cityStock: CityStockBean = CityStockBean()
    var tradeIn: TradeInBean? = null
    var skuTips: List<SkuTip>? = null

    class CityStockBean {
        /** Out of stock: the page offers an arrival reminder instead of the cart. */
        var isRemind: Boolean = false
        var depositBar: DepositBar? = null

        class DepositBar {
            var items: List<BarItem>? = null

            class BarItem {
                var text: String? = null
                var info: String? = null
                var isSelected: Boolean = false
            }
        }
    }

    class TradeInBean {
        var tradeInOption: tradeInOptionBean? = null

        class tradeInOptionBean {
            var selectRecover: List<selectRecoverBean>? = null

            class selectRecoverBean {
                var label: String? = null
                var isSelected: Boolean = false
                var isValue: Boolean = false
            }
        }
    }

    /** For a spec option's value: a label added after it, and a tip shown below. */
    class SkuTip {
        var value: String? = null
        var label: String? = null
        var tips: String? = null
    }
}
