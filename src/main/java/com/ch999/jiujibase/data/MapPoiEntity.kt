package com.ch999.jiujibase.data

/** The place found at a GPS fix. */
class MapPoiEntity {
    var name: String? = null
    var address: String? = null
}
