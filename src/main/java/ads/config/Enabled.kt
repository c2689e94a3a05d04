/*
 * Holds a single on/off flag, decoded from the JSON key enable into the property enabled.
 */
package ads.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solsarix.motivation.quotes.util.remote.entity.Enabled")
data class Enabled(
    @SerialName("enable")
    val enabled: Boolean
) {
    /**
     * Prints the JSON key name rather than the Kotlin property name.
     */
    override fun toString() = "Enabled(enable=$enabled)"
}
