package tracking

import org.json.JSONObject

/**
 * User properties gathered for one EventTracker.identify call; set returns this for chaining.
 */
class UserProperties {

    private val values = JSONObject()

    fun set(key: String, value: Any?): UserProperties {
        values.put(key, value ?: JSONObject.NULL)
        return this
    }

    override fun toString(): String = values.toString()
}
