package com.ch999.order.model.bean

/** Review settings: the points a rating earns and the default comment of each star level. */
class ProductArgsBean {
    var pointsRule: PointsRule? = null
    var defaultComments: List<DefaultComment>? = null

    class PointsRule {
        var star: Star? = null
    }

    class Star {
        var points: Int = 0
    }

    class DefaultComment {
        var level: Int = 0
        var name: String? = null
    }
}
