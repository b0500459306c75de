package com.ch999.order.model.bean

/** A product of the order, to be reviewed. */
class ProductCommentBean {
    var productName: String? = null
    var comment: Boolean = false
    var content: String = ""
    var localContent: String? = null
    var tags: MutableList<TagsBean>? = null
    var score: Int = 0
    var starPoint: Int = 0
    var isScoreSelect: Boolean = false
    var files: MutableList<PicSelectEvaluateBean> = mutableListOf()

    /** The star points earned: the rule's points once rated, else none. */
    fun updatePoint(pointsRule: ProductArgsBean.PointsRule?) {
        starPoint = if (score > 0) pointsRule?.star?.points ?: 0 else 0
    }
}
