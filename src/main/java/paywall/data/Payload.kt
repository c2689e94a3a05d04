/*
 * Serializable paywall payload; absent switch or button_animation JSON keys decode to false and
 * null respectively.
 */
package paywall.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payload(
  val design: String?,
  val l10n: ArrayList<ButtonText>?,
  @SerialName("switch") val switchEnabled: Boolean? = false,
  @SerialName("button_animation") val buttonAnimation: String? = null
) {

  companion object {
  }

}
