/*
 * Describes a visual theme in serializable form: preview and full style resource ids, font
 * settings, text colors and free/paid flags, stored under a fixed serial name, with only isPaid
 * mutable.
 */
package theme

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solsarix.motivation.quotes.util.entity.Theme")
data class Theme(
    val id: Int,
    val previewThemeRes: Int,
    val themeRes: Int,
    val font: FontFamily,
    val textColorRes: Int,
    val authorTextColorRes: Int,
    val previewFontSize: Float,
    val fontSize: Float,
    val isFree: Boolean,
    var isPaid: Boolean,
    val textColorResButton: String
)
