/*
 * Describes interstitial settings: a main flag, a delay value, and separate flags for the
 * widget-click and push-click triggers, each bound to a snake_case JSON key.
 */
package ads.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solsarix.motivation.quotes.util.remote.entity.Interstitial")
data class Interstitial(
    @SerialName("enable")
    val enable: Boolean,
    @SerialName("interstitial_delay")
    val interstitialDelay: Long,
    @SerialName("enable_on_widget_click")
    val enableOnWidgetClick: Boolean,
    @SerialName("enable_on_push_click")
    val enableOnPushClick: Boolean
) {
    /**
     * Labels each field by its JSON key rather than its Kotlin name.
     */
    override fun toString() =
        "Interstitial(enable=$enable, interstitial_delay=$interstitialDelay, " +
            "enable_on_widget_click=$enableOnWidgetClick, enable_on_push_click=$enableOnPushClick)"
}
