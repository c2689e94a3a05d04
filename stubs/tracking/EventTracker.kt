/*
 * Stand-in for an outside analytics SDK's event tracker, which the first commit reaches only
 * through an obfuscated library call and no registry serves: it writes each event and identify
 * call to the log (tag EventTracker) and sends nothing anywhere.
 */
package tracking

import android.util.Log
import org.json.JSONObject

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
