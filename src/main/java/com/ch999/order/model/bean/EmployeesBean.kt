package com.ch999.order.model.bean

/** An employee who served the order, to be rated. */
class EmployeesBean {
    var name: String? = null
    var score: Int = 0
    var comment: Boolean = false
    var notServiceMe: Boolean = false
    var scoreSelect: Boolean = false
    var scoreTypes: MutableList<ScoreType> = mutableListOf()

    class ScoreType {
        var evaluateTags: List<EvaluateTags> = emptyList()
    }

    /** The tags and description offered for one star level. */
    class EvaluateTags {
        var level: Int = 0
        var tags: List<TagsBean>? = null
        var desc: String? = null
    }
}
