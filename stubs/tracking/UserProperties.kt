/*
 * Stand-in for the user properties of the outside analytics SDK that tracking.EventTracker stands
 * for: the properties gathered for one identify call; set returns this for chaining.
 */
package tracking

import org.json.JSONObject

class UserProperties {

    private val values = JSONObject()

    fun set(key: String, value: Any?): UserProperties {
        values.put(key, value ?: JSONObject.NULL)
        return this
    }

    override fun toString(): String = values.toString()
}
