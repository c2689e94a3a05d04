package paywall.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names are the JSON keys of the remote config.
 */
@Serializable
data class ButtonText(
  val locale: String,
  @SerialName("button_text") val buttonText: String,
  @SerialName("button_text_alt") val buttonTextAlt: String
) {
  companion object {

  }
}
