/*
 * Serializable record pairing an id with mutable hours and minutes; @SerialName fixes the type
 * name written into serialized output.
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solsarix.domain.entity.TimePair")
data class TimePair(val id: String,
                    var hours: Int,
                    var minutes: Int) {

    companion object

}
