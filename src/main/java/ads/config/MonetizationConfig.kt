/*
 * Groups all monetization settings into one serializable tree: a feed_config string list plus
 * nested Enabled, Interstitial and Paywall objects, decoded together from one JSON object.
 */
package ads.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present.
 */
@Serializable
@SerialName("com.solsarix.motivation.quotes.util.remote.entity.MonetizationConfig")
data class MonetizationConfig(
    @SerialName("feed_config")
    val feedConfig: ArrayList<String>,
    @SerialName("banner")
    val banner: Enabled,
    @SerialName("interstitial")
    val interstitial: Interstitial,
    @SerialName("paywall")
    val paywall: Paywall,
    @SerialName("native")
    val nativeAd: Enabled,
    @SerialName("rewarded_video")
    val rewardedVideo: Enabled
) {
    override fun toString() =
        "MonetizationConfig(feed_config=$feedConfig, banner=$banner, interstitial=$interstitial, " +
            "paywall=$paywall, native=$nativeAd, rewarded_video=$rewardedVideo)"
}
