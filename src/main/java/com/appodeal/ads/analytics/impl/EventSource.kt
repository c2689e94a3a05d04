package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.GeneralParams
import kotlinx.coroutines.flow.Flow

/**
 * Where LogEventCoroutine takes the current tracker set and the general params of an event.
 */
internal class EventSource(
    val trackers: Flow<Set<*>>,
    val paramsSupplier: () -> GeneralParams? = NullSupplier,
)
