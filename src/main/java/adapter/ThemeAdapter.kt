/*
 * Binds each Theme to an item_theme cell: the preview image, the shared preview quote in the
 * theme's font, size and colour, a selected mark and a lock icon. Taps go straight to the listener
 * with the bound theme, and the adapter changes no state itself. The themes list is held by
 * reference, and only setting currentTheme redraws the grid, so other list changes need their own
 * notify call.
 */
package adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.domain.Quote
import app.paywall2.PaywallManager
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import font.FontManager
import theme.Theme

/**
 * A grid of theme previews, each showing the preview quote in the theme's font and colour. The
 * current theme is marked, and a locked theme shows its lock.
 */
class ThemeAdapter(
    private val context: Context,
    private val themes: ArrayList<Theme>,
    private val listener: ThemeClickListener,
    currentTheme: Theme,
    private val previewQuote: Quote,
    private val fontManager: FontManager,
    private val paywallManager: PaywallManager
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    /** The theme marked as current; setting it redraws the grid. */
    var currentTheme = currentTheme
        set(value) {
            field = value
            // Every cell is rebound, because both the newly current cell and the previously
            // current cell change their mark.
            notifyDataSetChanged()
        }

    override fun getItemCount() = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        return ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false))
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes[position]
        // Views are recycled, so every property, including both visibility states below, is set on
        // each bind. Clipping keeps the image inside the view's outline.
        holder.preview.clipToOutline = true
        holder.preview.setImageResource(theme.previewThemeRes)
        holder.text.text = previewQuote.text
        fontManager.applyFont(holder.text, theme.font)
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.previewFontSize)
        holder.text.setTextColor(ContextCompat.getColor(context, theme.textColorRes))
        // Compared by id, so a different Theme object with the same id still counts as current.
        holder.selectedIndicator.visibility = if (theme.id == currentTheme.id) View.VISIBLE else View.GONE
        // Same rule as the tap in ThemesActivity: locked unless free, paid or premium.
        val locked = !theme.isFree && !theme.isPaid && !MQApplication.instance!!.isPremiumActive()
        holder.lockIcon.visibility = if (locked) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onThemeClick(theme) }
    }

    class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each of these ids must exist in item_theme; a missing one throws when the holder is
         * built, because these properties are non-null.
         */
        val preview: ImageView = itemView.findViewById(R.id.theme_preview)
        val text: TextView = itemView.findViewById(R.id.theme_text)
        val selectedIndicator: ImageView = itemView.findViewById(R.id.theme_selected_indicator)
        val lockIcon: ImageView = itemView.findViewById(R.id.theme_lock_icon)
    }
}
