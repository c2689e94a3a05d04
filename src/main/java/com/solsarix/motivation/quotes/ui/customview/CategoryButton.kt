/*
 * A toggleable category tile inflated from a layout holding an icon, a selection tint and a title.
 * bind stores the category, the starting state, the listener and two icon resources, then
 * refreshes the visuals. Each click flips the state, refreshes the icon and tint, and reports the
 * new state. The click handler reads the lateinit category, so bind must run before the first
 * click.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solsarix.motivation.quotes.R
import app.domain.Category
import listeners.CategoryListener

class CategoryButton(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A value of 0 means there is no image for that state; updateIcon then leaves the current
     * image in place.
     */
    var resId: Int = 0
    var resNotActiveId: Int = 0

    var ivCategory: ImageView
    var ivTintSelected: ImageView
    var tvTitle: TextView

    private var active: Boolean = false
    lateinit var category: Category
    var listener: CategoryListener? = null

    init{
        inflate(getContext(), R.layout.item_category_button, this)

        ivCategory = findViewById(R.id.ivCategory)
        ivTintSelected = findViewById(R.id.ivTintSelected)
        tvTitle = findViewById(R.id.tvTitle)

        // Cuts the icon's drawing to its outline, which by default follows the view's background
        // shape.
        ivCategory.clipToOutline = true

        // The state is flipped before the listener is told, so onCategorySelectionChanged receives the new
        // state.
        setOnClickListener {
            active = !active
            updateIcon()
            listener?.onCategorySelectionChanged(category, active)
        }
    }

    /**
     * When active, the tint is shown and the active icon is used; otherwise the tint is GONE and
     * the inactive icon is used. A zero resource id skips setImageResource.
     */
    private fun updateIcon() {
        if (active) {
            ivTintSelected.visibility = View.VISIBLE
            if (resId != 0) {
                ivCategory.setImageResource(resId)
            }
        } else {
            ivTintSelected.visibility = View.GONE
            if (resNotActiveId != 0) {
                ivCategory.setImageResource(resNotActiveId)
            }
        }
    }

    fun bind(category: Category, isActive: Boolean, listener: CategoryListener, resId: Int, resNotActiveId: Int) {
        this.category = category
        this.active = isActive
        this.listener = listener
        this.resId = resId
        this.resNotActiveId = resNotActiveId

        updateIcon()
        tvTitle.text = category.name
    }

    fun isActive() = active

    /**
     * Only stores the flag. The icon and tint change at the next updateIcon call, which happens on
     * a click, in bind, or in setVisible(true).
     */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            ivCategory.visibility = View.VISIBLE
            ivTintSelected.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            // The tint was just set to VISIBLE, and updateIcon hides it again when the button is
            // inactive.
            updateIcon()
        } else {
            ivCategory.visibility = View.GONE
            ivTintSelected.visibility = View.GONE
            tvTitle.visibility = View.GONE
        }
    }
}
