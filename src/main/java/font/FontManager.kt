/*
 * Looks up a font resource id from the FontFamily name at runtime, then loads it with
 * ResourcesCompat and sets it on the view.
 */
package font

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import theme.FontFamily

/** Puts a theme's typeface on a TextView; each FontFamily name is a font in res/font. */
class FontManager(private val context: Context) {

    fun applyFont(view: TextView, font: FontFamily) {
        // getIdentifier returns 0 for an unknown name, and getFont then throws
        // Resources.NotFoundException.
        val fontRes = context.resources.getIdentifier(font.name, "font", context.packageName)
        view.typeface = ResourcesCompat.getFont(context, fontRes)
    }
}
