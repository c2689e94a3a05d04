/*
 * Wraps a quote's trimmed text in typographic opening and closing double quotation marks.
 */
package text

/**
 * Shapes a quote's text for display outside the app, such as a notification line.
 */
object TextFormatter {
    fun format(text: String): String = "\u201C" + text.trim() + "\u201D"
}
