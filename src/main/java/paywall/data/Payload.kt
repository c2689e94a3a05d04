package paywall.data

import kotlinx.serialization.Serializable

/**
 * Input may omit switch and button_animation, but must include design and l10n, even as null.
 */
@Serializable
data class Payload(
  val design: String?,
  val l10n: ArrayList<ButtonText>?,
  val switch: Boolean? = false,
  val button_animation: String? = null
) {

  companion object {
  }

}
