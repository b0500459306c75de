package com.ch999.product.data

/** The product's detail for a city: its promotions. */
class ProCityDetailEntity {
    var cityName: String? = null
    var promotions: List<PromotionsBean>? = null

    class PromotionsBean {
        var promotionType: Int = 0
        /** For gifts, how many may be picked (0: all are given with the product). */
        var type: Int = 0
        var title: String? = null
        var description: String? = null
        var description2: String? = null
        var price: String? = null
        var link: String? = null
        var options: List<Option> = ArrayList()
        var goodsListBeans: List<GoodsListBean> = ArrayList()

        class Option {
            var description: String? = null
            /** The member levels that see this option, comma-separated. */
            var memberLevel: String = ""
            var list: List<ListBean> = ArrayList()

            class ListBean {
                var ppid: Int = 0
                var imagePath: String? = null
                var link: String? = null
            }
        }
    }

    class GoodsListBean {
        var ppid: Int = 0
        var name: String? = null
        var picUrl: String? = null
        var reducedPrice: String? = null
    }

    class GuessYouLike
}
