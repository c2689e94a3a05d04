/*
 * Stand-in for Appodeal's InternalEventTracker (com.appodeal.ads.modules.common.internal.service):
 * a service that receives the SDK's internal analytics events.
 */
package com.appodeal.ads.modules.common.internal.service

interface InternalEventTracker {
    val isInternalEventTrackingEnabled: Boolean

    fun internalLogEvent(eventName: String, params: Map<String, Any?>)
}
