package tracking

import android.util.Log
import org.json.JSONObject

/**
 * Records each analytics event and user property to the log; the app names no backend for it.
 */
class EventTracker private constructor() {

    fun logEvent(name: String) {
        Log.i(TAG, "event $name")
    }

    fun logEvent(name: String, params: JSONObject) {
        Log.i(TAG, "event $name $params")
    }

    fun identify(properties: UserProperties) {
        Log.i(TAG, "identify $properties")
    }

    companion object {
        private const val TAG = "EventTracker"
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
