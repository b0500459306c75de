// Stand-in for the analytics SDK com.ch999.lib.statistics: logs each event (tag "StatisticsAgent").
package com.ch999.lib.statistics

import android.util.Log

class StatisticsAgent {
    companion object {
        private const val TAG = "StatisticsAgent"

        @JvmOverloads
        fun trackEvent(eventId: String, pageCode: String?, eventCode: String, isClick: Boolean = false, params: Map<String, Any?>? = null) {
            Log.i(TAG, "event $eventId ids=$pageCode code=$eventCode click=$isClick params=$params")
        }

        fun trackClick(eventId: String, pageCode: String?, eventCode: String) {
            Log.i(TAG, "click $eventId ids=$pageCode code=$eventCode")
        }

        fun onEvent(eventId: String, pageCode: String?, eventCode: String, map: Map<String, Any?>? = null) {
            Log.i(TAG, "event $eventId ids=$pageCode code=$eventCode params=$map")
        }
    }
}
