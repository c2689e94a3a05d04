/*
 * The single callback carries no data, so a listener must look up the new theme itself.
 */
package listeners

/** Told by ThemesActivity when the user applies another theme. */
interface ThemeChangedListener {
    fun onThemeChanged()
}
