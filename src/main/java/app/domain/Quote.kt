/*
 * Serializable quote record; tags may be null and adsType is mutable.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable
data class Quote(
    val text: String,
    val author : String,
    val hash : String,
    val tags: Set<String>?,
    var adsType: AdsType,
)
