/*
 * Stand-in for Explorestack's consent SDK (com.explorestack.consent), which no registry serves:
 * the user's ads consent and its JSON form. See ConsentManager.
 */
package com.explorestack.consent

import org.json.JSONObject

class Consent(val status: Status) {
    enum class Status { UNKNOWN, PERSONALIZED, NON_PERSONALIZED }

    enum class ShouldShow { TRUE, FALSE, UNKNOWN }

    fun toJSONObject(): JSONObject = JSONObject().put("status", status.name)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Consent =
            Consent(Status.values().firstOrNull { it.name == json.optString("status") } ?: Status.UNKNOWN)
    }
}
