/*
 * Holds two paywall toggles, one for onboarding and one internal, decoded from enable_onboarding
 * and enable_internal.
 */
package ads.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solsarix.motivation.quotes.util.remote.entity.Paywall")
data class Paywall(
    @SerialName("enable_onboarding")
    val enableOnboarding: Boolean,
    @SerialName("enable_internal")
    val enableInternal: Boolean
) {
    /**
     * Uses the JSON key names in its text.
     */
    override fun toString() = "Paywall(enable_onboarding=$enableOnboarding, enable_internal=$enableInternal)"
}
