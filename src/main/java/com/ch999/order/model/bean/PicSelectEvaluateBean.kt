package com.ch999.order.model.bean

/** A picture picked for a review, by its local path. */
class PicSelectEvaluateBean(var path: String? = null, var isUploadFailed: Boolean = false)
