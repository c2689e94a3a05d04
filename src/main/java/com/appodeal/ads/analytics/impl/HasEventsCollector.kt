/*
 * Predicate that is true for any non-empty set, whatever its element type.
 */
package com.appodeal.ads.analytics.impl

internal object HasEventsCollector : (Set<*>) -> Boolean {
    override fun invoke(value: Set<*>): Boolean = value.isNotEmpty()
}
