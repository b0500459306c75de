package com.ch999.jiujibase.data

/** A request's outcome as LiveData publishes it: success with its data, or failure with a message. */
class BaseObserverData<T> private constructor(val isSucc: Boolean, val data: T?, val msg: String?) {
    companion object {
        @JvmStatic
        fun <T> obtainSuccData(data: T): BaseObserverData<T> = BaseObserverData(true, data, null)

        @JvmStatic
        fun <T> obtainFailData(msg: String?): BaseObserverData<T> = BaseObserverData(false, null, msg)
    }
}
