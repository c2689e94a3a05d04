/*
 * Logs one analytics event to each enabled internal tracker, as a suspend function run with a
 * coroutine scope. It first waits for the source's first non-empty tracker set, keeps the enabled
 * InternalEventTracker instances, and only then builds the event and its params. As a result,
 * nothing is built when no tracker would receive it.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LogEventCoroutine(
    private val source: EventSource,
    private val eventSupplier: () -> Event,
) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * Any exception from waiting, building or logging is returned as a failed Result rather than
     * thrown.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        val trackers = source.trackers
            .first(HasEventsCollector)
            .filterIsInstance<InternalEventTracker>()
            .filter { it.isInternalEventTrackingEnabled }
            .toSet()
        if (trackers.isNotEmpty()) {
            val event = eventSupplier()
            // General params come first and event params second, so on a shared key the event's
            // value wins. A null from the params supplier, as from NullSupplier, adds nothing.
            val params: Map<String, Any?> =
                source.paramsSupplier()?.let { GeneralParamsMapper.toParams(it) }.orEmpty() +
                        EventParamsMapper.toParams(event)
            val eventName = event.name
            trackers.forEach { tracker ->
                tracker.internalLogEvent(eventName, params)
            }
        }
    }
}
