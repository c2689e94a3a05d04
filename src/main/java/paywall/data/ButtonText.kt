package paywall.data

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys, so renaming one changes the expected field.
 */
@Serializable
data class ButtonText(
  val locale: String,
  val button_text: String,
  val button_text_alt: String
) {
  companion object {

  }
}
