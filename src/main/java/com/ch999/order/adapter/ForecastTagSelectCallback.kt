package com.ch999.order.adapter

import com.ch999.order.model.bean.TagsBean
import com.ch999.order.widget.EvaluateMultiEditText

/** Puts a picked forecast tag into the review text box. */
class ForecastTagSelectCallback(private val editText: EvaluateMultiEditText) : (TagsBean) -> Unit {
    override fun invoke(tag: TagsBean) = editText.addTag(tag)
}
