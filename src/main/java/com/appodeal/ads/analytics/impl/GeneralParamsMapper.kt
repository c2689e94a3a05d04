/*
 * Flattens GeneralParams into a string-keyed map of the SDK version, session id and session uptime
 * in milliseconds.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.GeneralParams

internal object GeneralParamsMapper {
    fun toParams(params: GeneralParams): Map<String, Any?> = mapOf(
        "sdk_version" to params.sdkVersion,
        "session_id" to params.sessionId,
        "session_uptime" to params.sessionUptimeMs
    )
}
