package com.ch999.jiujibase.data

/** The city at a coordinate pair. */
class LocationCity {
    var cityId: Int = 0
    var cityName: String? = null
}
